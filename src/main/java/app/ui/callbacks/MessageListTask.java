package app.ui.callbacks;

import androidx.compose.runtime.snapshots.SnapshotStateList;

import com.brinonia.clickpro.ui.screens.SmartAssistantScreenKt;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Posts one progress line of a running agent task into the assistant's message list, on the
 * dispatcher it is launched with (CallbackDispatcher kind 7 uses the main one).
 */
public final class MessageListTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String text;
    public final SnapshotStateList messages;

    public MessageListTask(String text, SnapshotStateList messages, Continuation completion) {
        super(2, completion);
        this.text = text;
        this.messages = messages;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new MessageListTask(this.text, this.messages, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((MessageListTask) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        SmartAssistantScreenKt.appendAssistantMessage(this.messages, this.text);
        return Unit.INSTANCE;
    }
}

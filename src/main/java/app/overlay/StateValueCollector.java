/*
 * Runs a coroutine body once that reads a Boolean from a Compose state and passes it to a
 * callback. create copies the state and callback into a new instance for each run. invoke runs the
 * body at once.
 */
package app.overlay;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import com.brinonia.clickpro.service.FloatOverlayServiceKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import java.util.Set;

public final class StateValueCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public final /* synthetic */ Function1 callback;
    public final /* synthetic */ MutableState state;

    /**
     * Continuation comes first in this constructor, unlike create's (value, continuation) order.
     */
    public StateValueCollector(Continuation continuation, MutableState state, Function1 callback) {
        super(2, continuation);
        this.callback = callback;
        this.state = state;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The scope value is dropped; only the state and callback carry over.
        return new StateValueCollector(continuation, this.state, this.callback);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((StateValueCollector) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure the coroutine was resumed with is rethrown before the state is read.
        kotlin.ResultKt.throwOnFailure(result);
        State state = this.state;
        Set tapActionTypes = FloatOverlayServiceKt.tapActionTypes;
        // The state must hold a Boolean; any other type throws ClassCastException.
        Boolean value = (Boolean) state.getValue();
        // Unboxing throws NullPointerException when the state holds null, so the callback never
        // gets null.
        value.booleanValue();
        // The callback gets the value current at this moment; later changes to the state are not
        // sent.
        this.callback.invoke(value);
        return Unit.INSTANCE;
    }
}

package app.overlay;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import com.brinonia.clickpro.common.ScriptAction;
import com.brinonia.clickpro.common.ScriptItem;
import com.brinonia.clickpro.data.ScriptStorage;
import com.brinonia.clickpro.service.FloatOverlayServiceKt;

import java.util.Iterator;
import java.util.Set;

import app.editor.IntervalInputState;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that copies the selected action's delay from the saved script into the interval
 * input. It never suspends.
 */
public final class DelayLookupCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final /* synthetic */ Context context;
    public final /* synthetic */ String scriptId;
    public final /* synthetic */ IntervalInputState callback;
    public final /* synthetic */ MutableState selectedActionState;

    public DelayLookupCoroutine(Context context, String str, IntervalInputState intervalInputState, MutableState mutableState, Continuation continuation) {
        super(2, continuation);
        this.context = context;
        this.scriptId = str;
        this.callback = intervalInputState;
        this.selectedActionState = mutableState;
    }

    public final Continuation create(Object obj, Continuation continuation) {
        IntervalInputState intervalInputState = this.callback;
        MutableState mutableState = this.selectedActionState;
        return new DelayLookupCoroutine(this.context, this.scriptId, intervalInputState, mutableState, continuation);
    }

    public final Object invoke(Object obj, Object obj2) {
        DelayLookupCoroutine c = (DelayLookupCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit u = Unit.INSTANCE;
        c.invokeSuspend(u);
        return u;
    }

    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown before anything is looked up.
        kotlin.ResultKt.throwOnFailure(obj);
        Set set = FloatOverlayServiceKt.tapActionTypes;
        String selectedId = (String) this.selectedActionState.getValue();
        // With no selected id, the input keeps its current value and nothing is written.
        if (selectedId == null) {
            return Unit.INSTANCE;
        }
        // If an action is selected but the script or a matching action cannot be found, the input
        // is set to 0.
        ScriptItem script = ScriptStorage.Companion.getInstance(this.context).findScript(this.scriptId);
        int delay = 0;
        if (script != null) {
            Iterable<ScriptAction> actions = script.getActions();
            if (actions != null) {
                Iterator<ScriptAction> it = actions.iterator();
                while (true) {
                    // The loop ends with 0 when no id matches. If ids repeat, the first matching
                    // action wins.
                    if (!it.hasNext()) { delay = 0; break; }
                    Object next = it.next();
                    if (Intrinsics.areEqual(((ScriptAction) next).getId(), selectedId)) {
                        ScriptAction match = (ScriptAction) next;
                        delay = match != null ? match.getDelay() : 0;
                        break;
                    }
                }
            }
        }
        // Negative delays are clamped to 0, so -3 becomes 0. Zero and positive values pass through
        // unchanged.
        if (delay < 0) delay = 0;
        // The delay is passed to setSeconds without any unit conversion.
        this.callback.setSeconds(delay);
        return Unit.INSTANCE;
    }
}

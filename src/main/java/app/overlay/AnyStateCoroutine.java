package app.overlay;

import androidx.compose.runtime.MutableState;

import com.brinonia.clickpro.service.FloatOverlayServiceKt;

import java.util.Set;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that tells onResult whether at least one of four states holds a non-null value.
 * It never suspends.
 */
public final class AnyStateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final /* synthetic */ Function1 onResult;
    public final /* synthetic */ MutableState firstState;
    public final /* synthetic */ MutableState secondState;
    public final /* synthetic */ MutableState thirdState;
    public final /* synthetic */ MutableState fourthState;

    public AnyStateCoroutine(Function1 callback, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, Continuation continuation) {
        super(2, continuation);
        this.onResult = callback;
        this.firstState = mutableState;
        this.secondState = mutableState2;
        this.thirdState = mutableState3;
        this.fourthState = mutableState4;
    }

    public final Continuation create(Object obj, Continuation continuation) {
        MutableState mutableState = this.thirdState;
        MutableState mutableState2 = this.fourthState;
        return new AnyStateCoroutine(this.onResult, this.firstState, this.secondState, mutableState, mutableState2, continuation);
    }

    public final Object invoke(Object obj, Object obj2) {
        AnyStateCoroutine c = (AnyStateCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit u = Unit.INSTANCE;
        c.invokeSuspend(u);
        return u;
    }

    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown here, and in that case onResult is not called.
        kotlin.ResultKt.throwOnFailure(obj);
        Set set = FloatOverlayServiceKt.tapActionTypes;
        // Evaluation stops at the first non-null state. If all four states are null, the result is
        // false.
        boolean isAny = (this.firstState.getValue() != null) || (this.secondState.getValue() != null) || (this.thirdState.getValue() != null) || (this.fourthState.getValue() != null);
        // onResult is invoked exactly once per run that gets this far. The boolean is boxed to
        // Boolean because the callback is untyped.
        this.onResult.invoke(isAny);
        return Unit.INSTANCE;
    }
}

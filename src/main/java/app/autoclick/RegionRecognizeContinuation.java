package app.autoclick;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Resume frame for runAction.
 */
public final class RegionRecognizeContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ScreenOps owner;

    public RegionRecognizeContinuation(ScreenOps screenOps, ContinuationImpl continuation) {
        super(continuation);
        this.owner = screenOps;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object actionResult = this.owner.runAction(null, null, 0, 0, null, null, null, this);
        // The value of runAction is boxed as a Result here. The suspension marker is passed
        // through untouched.
        return actionResult == CoroutineSingletons.COROUTINE_SUSPENDED ? actionResult : new Result<>(actionResult);
    }
}

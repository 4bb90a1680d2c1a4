/*
 * Coroutine body that calls VipScreenKt.refreshVipStatus with a scope, three UI states and a
 * MarketRepository captured at construction. create makes a fresh copy bound to a new
 * continuation, invoke creates and runs it once, and invokeSuspend performs the refresh without
 * suspending. VipResumeObserver makes the same call with the same kinds of arguments.
 */
package app.ui.callbacks;

import androidx.compose.runtime.MutableState;

import app.core.FailureUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import com.brinonia.clickpro.data.MarketRepository;
import com.brinonia.clickpro.ui.screens.VipScreenKt;

public final class VipRefreshCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * This captured scope is the one passed to refreshVipStatus; the scope given to invoke is used
     * only to build the instance.
     */
    public final CoroutineScope scope;
    public final MutableState firstState;
    public final MutableState secondState;
    public final MutableState thirdState;
    public final MarketRepository repository;

    public VipRefreshCoroutine(CoroutineScope scope, MutableState firstState, MutableState secondState, MutableState thirdState, MarketRepository repository, Continuation continuation) {
        super(2, continuation);
        this.scope = scope;
        this.firstState = firstState;
        this.secondState = secondState;
        this.thirdState = thirdState;
        this.repository = repository;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new VipRefreshCoroutine(this.scope, this.firstState, this.secondState, this.thirdState, this.repository, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        VipRefreshCoroutine coroutine = (VipRefreshCoroutine) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown, so the refresh is skipped on failure.
        FailureUtils.throwIfFailed(result);
        VipScreenKt.refreshVipStatus(this.scope, this.firstState, this.secondState, this.thirdState, this.repository);
        return Unit.INSTANCE;
    }
}

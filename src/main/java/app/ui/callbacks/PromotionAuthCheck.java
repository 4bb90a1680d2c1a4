/*
 * Checks login before loading promotion invite data, as a coroutine body with no suspension point.
 * When the captured flag is false, the login callback gets the string "login". Otherwise
 * loadInviteData receives the scope, the page, selection and filter states, the repository and the
 * three result states.
 */
package app.ui.callbacks;

import androidx.compose.runtime.MutableState;

import com.brinonia.clickpro.data.InvitePaidRepository;
import com.brinonia.clickpro.ui.screens.PromotionScreenKt;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class PromotionAuthCheck extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableState $dataState;
    public final MutableState $filterState;
    public final MutableState $flagState;
    /**
     * Captured when the instance is built and copied by create, so a later change in login status
     * does not affect an instance already made.
     */
    public final boolean $isLoggedIn;
    public final MutableState $itemsState;
    public final Function1 $onLoginRequired;
    public final CoroutineScope $scope;
    public final MutableState $selectedState;
    public final MutableState $pageState;
    public final InvitePaidRepository promotionRepository;

    public PromotionAuthCheck(boolean isLoggedIn, Function1 onLoginRequired, CoroutineScope scope, MutableState pageState, MutableState selectedState, MutableState filterState, InvitePaidRepository repository, MutableState dataState, MutableState itemsState, MutableState flagState, Continuation continuation) {
        super(2, continuation);
        this.$isLoggedIn = isLoggedIn;
        this.$onLoginRequired = onLoginRequired;
        this.$scope = scope;
        this.$pageState = pageState;
        this.$selectedState = selectedState;
        this.$filterState = filterState;
        this.promotionRepository = repository;
        this.$dataState = dataState;
        this.$itemsState = itemsState;
        this.$flagState = flagState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Builds the instance that actually runs, carrying every captured value over and binding
        // it to the new continuation.
        return new PromotionAuthCheck(this.$isLoggedIn, this.$onLoginRequired, this.$scope, this.$pageState, this.$selectedState, this.$filterState, this.promotionRepository, this.$dataState, this.$itemsState, this.$flagState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        return ((PromotionAuthCheck) create((CoroutineScope) obj, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure the coroutine was resumed with before either branch runs.
        ResultKt.throwOnFailure(obj);
        if (!this.$isLoggedIn) {
            // Nothing is loaded for a logged-out user; the page states keep whatever values they
            // already had.
            this.$onLoginRequired.invoke("login");
        } else {
            PromotionScreenKt.loadInviteData(this.$scope, this.$pageState, this.$selectedState, this.$filterState, this.promotionRepository, this.$dataState, this.$itemsState, this.$flagState);
        }
        return Unit.INSTANCE;
    }
}

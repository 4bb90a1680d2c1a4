/*
 * Coroutine body that, when run, rebuilds an add-action callback from captured Compose states and
 * stores it in resultState, but only while showAddAction holds true. The constructor captures
 * nineteen values plus a continuation. create copies those captures onto a fresh continuation, and
 * invoke chains create with invokeSuspend, so each start runs on its own instance. The states are
 * shared by reference with whoever built this lambda, so the body reads their values as they stand
 * when it runs, not when it was built.
 */
package app.ui.callbacks;

import androidx.compose.runtime.MutableState;

import app.editor.IntervalInputState;
import app.core.FailureUtils;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import com.brinonia.clickpro.ui.screens.AddActionScreenKt;

public final class AddActionStateEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Gate read first in invokeSuspend. When it holds false, resultState keeps its previous value.
     * It must hold a Boolean: null fails on booleanValue and any other type fails the cast.
     */
    public final MutableState showAddAction;
    public final IntervalInputState navController;
    public final MutableState selectedAction;
    public final MutableState actionTitle;
    public final MutableState actionIcon;
    public final MutableState actionCondition;
    public final MutableState actionDelay;
    public final MutableState actionRepeat;
    public final MutableState actionX;
    public final MutableState actionY;
    public final MutableState actionTarget;
    public final MutableState actionTimeout;
    public final MutableState actionFlags;
    public final MutableState actionPayload;
    public final MutableState actionExtra;
    public final MutableState actionStart;
    public final MutableState actionEnd;
    public final MutableState labelState;
    /**
     * The only state this class writes. Every other field is either read as the gate or handed on
     * to createAddActionCallback.
     */
    public final MutableState resultState;

    /**
     * The arity 2 given to SuspendLambda matches the (CoroutineScope, Continuation) pair that
     * invoke receives.
     */
    public AddActionStateEffect(MutableState showAddAction, IntervalInputState navController, MutableState selectedAction, MutableState actionTitle, MutableState actionIcon, MutableState actionCondition, MutableState actionDelay, MutableState actionRepeat, MutableState actionX, MutableState actionY, MutableState actionTarget, MutableState actionTimeout, MutableState actionFlags, MutableState actionPayload, MutableState actionExtra, MutableState actionStart, MutableState actionEnd, MutableState labelState, MutableState resultState, Continuation continuation) {
        super(2, continuation);
        this.showAddAction = showAddAction;
        this.navController = navController;
        this.selectedAction = selectedAction;
        this.actionTitle = actionTitle;
        this.actionIcon = actionIcon;
        this.actionCondition = actionCondition;
        this.actionDelay = actionDelay;
        this.actionRepeat = actionRepeat;
        this.actionX = actionX;
        this.actionY = actionY;
        this.actionTarget = actionTarget;
        this.actionTimeout = actionTimeout;
        this.actionFlags = actionFlags;
        this.actionPayload = actionPayload;
        this.actionExtra = actionExtra;
        this.actionStart = actionStart;
        this.actionEnd = actionEnd;
        this.labelState = labelState;
        this.resultState = resultState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Copies every captured field by reference, so the copies share the same states. The obj
        // argument, the scope, is not kept.
        return new AddActionStateEffect(this.showAddAction, this.navController, this.selectedAction, this.actionTitle, this.actionIcon, this.actionCondition, this.actionDelay, this.actionRepeat, this.actionX, this.actionY, this.actionTarget, this.actionTimeout, this.actionFlags, this.actionPayload, this.actionExtra, this.actionStart, this.actionEnd, this.labelState, this.resultState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The arguments must be a CoroutineScope and a Continuation, or the casts throw
        // ClassCastException. The new instance starts with Unit as its resume value.
        return ((AddActionStateEffect) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // This marker is never returned, so the body always finishes in this single step without
        // suspending.
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        FailureUtils.throwIfFailed(obj);
        // Only rebuild the result while the add-action flag is set
        if (((Boolean) this.showAddAction.getValue()).booleanValue()) {
            // navController goes first and labelState last, and showAddAction and resultState are
            // left out. Whatever the helper returns replaces resultState's previous value, which
            // triggers recomposition of its readers.
            this.resultState.setValue(AddActionScreenKt.createAddActionCallback(this.navController, this.selectedAction, this.actionTitle, this.actionIcon, this.actionCondition, this.actionDelay, this.actionRepeat, this.actionX, this.actionY, this.actionTarget, this.actionTimeout, this.actionFlags, this.actionPayload, this.actionExtra, this.actionStart, this.actionEnd, this.labelState));
        }
        return Unit.INSTANCE;
    }
}

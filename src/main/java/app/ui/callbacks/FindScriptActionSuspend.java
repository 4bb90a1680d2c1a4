/*
 * Coroutine body that looks up a script by scriptId in ScriptStorage and returns the first of its
 * actions whose id equals actionId. It yields null when the script is missing, when the script has
 * no action list, or when no action matches. The lookup runs in a single step without suspending.
 */
package app.ui.callbacks;

import com.brinonia.clickpro.common.ScriptAction;
import com.brinonia.clickpro.common.ScriptItem;
import com.brinonia.clickpro.data.ScriptStorage;

import app.core.FailureUtils;

import kotlin.jvm.internal.Intrinsics;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class FindScriptActionSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ScriptStorage scriptStorage;
    public final String scriptId;
    public final String actionId;

    public FindScriptActionSuspend(ScriptStorage scriptStorage, String scriptId, String actionId, Continuation continuation) {
        super(2, continuation);
        this.scriptStorage = scriptStorage;
        this.scriptId = scriptId;
        this.actionId = actionId;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new FindScriptActionSuspend(this.scriptStorage, this.scriptId, this.actionId, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FindScriptActionSuspend) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        FailureUtils.throwIfFailed(obj);
        ScriptItem findScript = this.scriptStorage.findScript(this.scriptId);
        // Stays null unless the loop finds a match. That null is what the no-action-list and
        // no-match cases return.
        Object obj2 = null;
        if (findScript == null) {
            return null;
        }
        Iterable<ScriptAction> actions = findScript.getActions();
        if (actions != null) {
            for (ScriptAction scriptAction : actions) {
                // areEqual is a null-safe equals, so a null actionId matches an action whose id is
                // also null.
                if (Intrinsics.areEqual(scriptAction.getId(), this.actionId)) {
                    obj2 = scriptAction;
                    // Stops at the first match, so if ids repeat, the earliest action in iteration
                    // order wins.
                    break;
                }
            }
            obj2 = (ScriptAction) obj2;
        }
        return obj2;
    }
}

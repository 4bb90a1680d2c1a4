/*
 * Coroutine body that refreshes an observable Compose list with every condition rule from
 * ConditionRuleStorage. It never suspends. It rethrows a failed resume result, clears the list,
 * and then adds the rules from getAll().
 */
package app.ui.callbacks;

import androidx.compose.runtime.snapshots.SnapshotStateList;

import app.core.FailureUtils;
import com.brinonia.clickpro.data.ConditionRuleStorage;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/** Replaces the list contents with all condition rules from storage. */
public final class LoadItemsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SnapshotStateList items;
    public final ConditionRuleStorage source;

    public LoadItemsCoroutine(SnapshotStateList items, ConditionRuleStorage source, Continuation continuation) {
        super(2, continuation);
        this.items = items;
        this.source = source;
    }

    /**
     * Makes a fresh instance for each start, bound to the given continuation. The incoming value
     * is not used.
     */
    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new LoadItemsCoroutine(items, source, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Creates a new coroutine and runs its body at once with Unit as the resume value. Since
        // the body never suspends, Unit is returned directly.
        LoadItemsCoroutine coroutine = (LoadItemsCoroutine) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the coroutine was resumed with a failure, the exception is thrown here, before the
        // list is touched.
        FailureUtils.throwIfFailed(result);
        SnapshotStateList list = items;
        // Clearing first means that afterwards the list holds exactly the rules getAll() returned,
        // with nothing left over from an earlier load.
        list.clear();
        list.addAll(source.getAll());
        return Unit.INSTANCE;
    }
}

/*
 * Coroutine body that refills an observable Compose list with the scripts from
 * ScriptStorage.loadScripts(). It runs straight through without suspending. It rethrows a failed
 * resume result, empties the list, and then adds the loaded scripts.
 */
package app.ui.callbacks;

import androidx.compose.runtime.snapshots.SnapshotStateList;

import app.core.FailureUtils;
import com.brinonia.clickpro.data.ScriptStorage;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/** Replaces the list contents with the scripts loaded from storage. */
public final class ReloadItemsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SnapshotStateList items;
    public final ScriptStorage source;

    public ReloadItemsCoroutine(SnapshotStateList items, ScriptStorage source, Continuation continuation) {
        super(2, continuation);
        this.items = items;
        this.source = source;
    }

    /**
     * Each start gets its own instance tied to the given continuation. The value argument is
     * ignored.
     */
    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ReloadItemsCoroutine(items, source, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Builds a new coroutine and runs its body immediately with Unit as the resume value. The
        // body has no suspension point, so Unit comes back directly.
        ReloadItemsCoroutine coroutine = (ReloadItemsCoroutine) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown here, before the list is modified.
        FailureUtils.throwIfFailed(result);
        SnapshotStateList list = items;
        // The list is emptied first, so afterwards it matches loadScripts() exactly instead of
        // adding to earlier contents.
        list.clear();
        list.addAll(source.loadScripts());
        return Unit.INSTANCE;
    }
}

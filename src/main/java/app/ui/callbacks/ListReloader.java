/*
 * Reloads a snapshot list from storage as a coroutine body: invoke builds a fresh copy bound to
 * the given continuation and runs invokeSuspend, which replaces the list contents with
 * RunLogStorage.getAll().
 */
package app.ui.callbacks;

import androidx.compose.runtime.snapshots.SnapshotStateList;

import com.brinonia.clickpro.data.RunLogStorage;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ListReloader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SnapshotStateList items;
    public final RunLogStorage repository;

    public ListReloader(SnapshotStateList list, RunLogStorage storage, Continuation continuation) {
        super(2, continuation);
        this.items = list;
        this.repository = storage;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ListReloader(this.items, this.repository, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        return ((ListReloader) create((CoroutineScope) obj, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure the coroutine was resumed with; there is no suspension point, so the
        // body runs to the end in one step.
        kotlin.ResultKt.throwOnFailure(obj);
        SnapshotStateList list = this.items;
        // Clearing first leaves the list holding exactly what getAll returned, not old and new
        // entries together.
        list.clear();
        list.addAll(this.repository.getAll());
        return Unit.INSTANCE;
    }
}

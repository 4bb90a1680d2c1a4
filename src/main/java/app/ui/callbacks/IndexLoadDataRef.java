/*
 * Function reference that re-runs the index screen's data load. invoke forwards the six captured
 * values to IndexScreenKt.refreshScriptList and returns Unit. FunctionReferenceImpl supplies only
 * the descriptive metadata (arity, name and signature). The call itself is fixed in invoke.
 */
package app.ui.callbacks;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import com.brinonia.clickpro.data.MarketRepository;
import com.brinonia.clickpro.data.ScriptStorage;
import com.brinonia.clickpro.ui.screens.IndexScreenKt;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlin.jvm.internal.Intrinsics;

public final class IndexLoadDataRef extends FunctionReferenceImpl implements Function0 {
    public final SnapshotStateList scriptList;
    public final ScriptStorage scriptStorage;
    public final MutableState loadingState;
    public final CoroutineScope scope;
    public final MutableState errorState;
    public final MarketRepository marketRepository;

    public IndexLoadDataRef(SnapshotStateList scriptList, ScriptStorage scriptStorage, MutableState loadingState, CoroutineScope scope, MutableState errorState, MarketRepository marketRepository) {
        // Arity 0 matches Function0. The name and signature strings describe the referenced
        // function for reflection and reference equality. They do not change what invoke calls.
        super(0, Intrinsics.Kotlin.class, "loadData", "IndexScreen$loadData(Landroidx/compose/runtime/snapshots/SnapshotStateList;Lcom/brinonia/clickpro/data/ScriptStorage;Landroidx/compose/runtime/MutableState;Lkotlinx/coroutines/CoroutineScope;Landroidx/compose/runtime/MutableState;Lcom/brinonia/clickpro/data/MarketRepository;)V", 0);
        this.scriptList = scriptList;
        this.scriptStorage = scriptStorage;
        this.loadingState = loadingState;
        this.scope = scope;
        this.errorState = errorState;
        this.marketRepository = marketRepository;
    }

    @Override
    public final Object invoke() {
        // Arguments go in field order, which is also the order of the types in the signature
        // string above. Keep all three in step when parameters change.
        IndexScreenKt.refreshScriptList(this.scriptList, this.scriptStorage, this.loadingState, this.scope, this.errorState, this.marketRepository);
        return Unit.INSTANCE;
    }
}

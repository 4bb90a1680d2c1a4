/*
 * Starts a market script download when invoked, then clears the pending selection. invoke passes
 * every captured dependency to IndexScreenKt.downloadMarketScript, with the script moved from
 * first constructor argument to last call argument, and afterwards sets pendingScript to null. The
 * MutableState and SnapshotStateList arguments are the caller's own objects, so whatever
 * downloadMarketScript writes into them is visible to the screen that built this action.
 */
package app.ui.callbacks;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import com.brinonia.clickpro.data.MarketRepository;
import com.brinonia.clickpro.data.OrderPoller;
import com.brinonia.clickpro.data.ScriptStorage;
import com.brinonia.clickpro.data.api.model.ScriptMarketVo;
import com.brinonia.clickpro.ui.screens.IndexScreenKt;

public final class MarketScriptAction implements kotlin.jvm.functions.Function0 {
    public final ScriptMarketVo script;
    public final Context context;
    /**
     * onResult is a one-argument callback that is handed on to downloadMarketScript; this class
     * never calls it itself.
     */
    public final kotlin.jvm.functions.Function1 onResult;
    public final kotlinx.coroutines.CoroutineScope scope;
    public final MarketRepository marketRepository;
    public final MutableState downloadState;
    public final SnapshotStateList scripts;
    public final ScriptStorage scriptStorage;
    public final MutableState statusState;
    public final MutableState detailState;
    public final OrderPoller orderPoller;
    public final MutableState outcomeState;
    public final MutableState pendingScript;

    public MarketScriptAction(ScriptMarketVo script, Context context, kotlin.jvm.functions.Function1 onResult, kotlinx.coroutines.CoroutineScope scope,
            MarketRepository marketRepository, MutableState downloadState, SnapshotStateList scripts,
            ScriptStorage scriptStorage, MutableState statusState, MutableState detailState,
            OrderPoller orderPoller, MutableState outcomeState, MutableState pendingScript) {
        this.script = script;
        this.context = context;
        this.onResult = onResult;
        this.scope = scope;
        this.marketRepository = marketRepository;
        this.downloadState = downloadState;
        this.scripts = scripts;
        this.scriptStorage = scriptStorage;
        this.statusState = statusState;
        this.detailState = detailState;
        this.orderPoller = orderPoller;
        this.outcomeState = outcomeState;
        this.pendingScript = pendingScript;
    }

    @Override
    public final Object invoke() {
        IndexScreenKt.downloadMarketScript(this.context, this.onResult, this.scope, this.marketRepository, this.downloadState, this.scripts, this.scriptStorage, this.statusState, this.detailState, this.orderPoller, this.outcomeState, this.script);
        // pendingScript is cleared only after downloadMarketScript returns normally. If that call
        // throws, the pending value stays set.
        this.pendingScript.setValue(null);
        return kotlin.Unit.INSTANCE;
    }
}

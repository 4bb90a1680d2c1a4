/*
 * Callback that takes a PayResult and hands it, together with every captured dependency, to a new
 * ScriptPurchaseJob coroutine launched on the captured scope. It returns Unit at once. Handling of
 * the result happens later inside that job. The captures are shared by reference, so the job sees
 * the same list and states that the screen holds.
 */
package app.ui.callbacks;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import com.brinonia.clickpro.data.MarketRepository;
import com.brinonia.clickpro.data.OrderPoller;
import com.brinonia.clickpro.data.ScriptStorage;
import com.brinonia.clickpro.data.api.model.ScriptMarketVo;

import kotlinx.coroutines.CoroutineScope;

import app.pay.PayResult;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class DownloadLaunchAction implements Function1 {
    public final CoroutineScope scope;
    public final OrderPoller payRepository;
    public final String scriptName;
    public final Context context;
    public final MarketRepository marketRepository;
    public final ScriptMarketVo selectedVo;
    public final SnapshotStateList scriptList;
    public final ScriptStorage scriptStorage;
    public final MutableState purchasedState;
    public final MutableState downloadState;
    public final MutableState errorState;

    public DownloadLaunchAction(CoroutineScope scope, OrderPoller payRepository, String scriptName, Context context, MarketRepository marketRepository, ScriptMarketVo selectedVo, SnapshotStateList scriptList, ScriptStorage scriptStorage, MutableState purchasedState, MutableState downloadState, MutableState errorState) {
        this.scope = scope;
        this.payRepository = payRepository;
        this.scriptName = scriptName;
        this.context = context;
        this.marketRepository = marketRepository;
        this.selectedVo = selectedVo;
        this.scriptList = scriptList;
        this.scriptStorage = scriptStorage;
        this.purchasedState = purchasedState;
        this.downloadState = downloadState;
        this.errorState = errorState;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a PayResult. Anything else throws ClassCastException before any
        // coroutine starts.
        PayResult payResult = (PayResult) obj;
        // Handle the payment result in a new coroutine on the same scope
        kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ScriptPurchaseJob(payResult, this.payRepository, this.scriptName, this.context, this.marketRepository, this.selectedVo, this.scriptList, this.scriptStorage, this.purchasedState, this.scope, this.downloadState, this.errorState));
        return Unit.INSTANCE;
    }
}

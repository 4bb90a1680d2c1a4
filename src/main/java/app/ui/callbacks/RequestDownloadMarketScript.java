/*
 * Handler for tapping a market script. It chooses between asking the user to log in, selecting an
 * already purchased script, and starting the download flow. It reads login status from AuthStorage
 * and purchased ids from purchasedIds. The only state it writes itself is selectedVo; the download
 * branch passes the rest on to IndexScreenKt.downloadMarketScript. An item without an id is
 * ignored.
 */
package app.ui.callbacks;

import android.content.Context;
import android.widget.Toast;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import com.brinonia.clickpro.data.AuthStorage;
import com.brinonia.clickpro.data.MarketRepository;
import com.brinonia.clickpro.data.OrderPoller;
import com.brinonia.clickpro.data.ScriptStorage;
import com.brinonia.clickpro.data.api.model.ScriptMarketVo;
import com.brinonia.clickpro.ui.screens.IndexScreenKt;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlin.jvm.internal.Intrinsics;

import java.util.Set;

public final class RequestDownloadMarketScript extends FunctionReferenceImpl implements Function1 {
    public final Context context;
    public final Function1 onLogin;
    public final MutableState purchasedIds;
    public final MutableState selectedVo;
    public final CoroutineScope scope;
    public final MarketRepository marketRepository;
    public final MutableState downloadingState;
    public final SnapshotStateList scriptList;
    public final ScriptStorage scriptStorage;
    public final MutableState pendingState;
    public final OrderPoller payRepository;
    public final MutableState errorState;

    public RequestDownloadMarketScript(Context context, Function1 onLogin, MutableState purchasedIds, MutableState selectedVo, CoroutineScope scope, MarketRepository marketRepository, MutableState downloadingState, SnapshotStateList scriptList, ScriptStorage scriptStorage, MutableState pendingState, OrderPoller payRepository, MutableState errorState) {
        // Arity 1 matches Function1. The signature string lists the referenced function's
        // parameters, with the tapped ScriptMarketVo last.
        super(1, Intrinsics.Kotlin.class, "requestDownloadMarketScript", "IndexScreen$requestDownloadMarketScript(Landroid/content/Context;Lkotlin/jvm/functions/Function1;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;Lkotlinx/coroutines/CoroutineScope;Lcom/brinonia/clickpro/data/MarketRepository;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/snapshots/SnapshotStateList;Lcom/brinonia/clickpro/data/ScriptStorage;Landroidx/compose/runtime/MutableState;Lcom/brinonia/clickpro/data/OrderPoller;Landroidx/compose/runtime/MutableState;Lcom/brinonia/clickpro/data/api/model/ScriptMarketVo;)V", 0);
        this.context = context;
        this.onLogin = onLogin;
        this.purchasedIds = purchasedIds;
        this.selectedVo = selectedVo;
        this.scope = scope;
        this.marketRepository = marketRepository;
        this.downloadingState = downloadingState;
        this.scriptList = scriptList;
        this.scriptStorage = scriptStorage;
        this.pendingState = pendingState;
        this.payRepository = payRepository;
        this.errorState = errorState;
    }

    @Override
    public final Object invoke(Object obj) {
        ScriptMarketVo scriptMarketVo = (ScriptMarketVo) obj;
        // A null item throws here, before the login check runs.
        Intrinsics.checkNotNullParameter(scriptMarketVo, "p0");
        Context appContext = AuthStorage.appContext;
        Context context = this.context;
        // When logged out, the handler shows a short toast and invokes onLogin with "login".
        // Nothing is selected or downloaded.
        if (!AuthStorage.isLoggedIn()) {
            Toast.makeText(context, "请先登录后再下载脚本", Toast.LENGTH_SHORT).show();
            this.onLogin.invoke("login");
        } else {
            Long id = scriptMarketVo.getId();
            // A null id cannot be matched against purchases, so the tap does nothing beyond
            // returning Unit.
            if (id != null) {
                // Already purchased scripts are only selected, others go through the download flow
                if (((Set) this.purchasedIds.getValue()).contains(id)) {
                    this.selectedVo.setValue(scriptMarketVo);
                } else {
                    // selectedVo is not passed on, purchasedIds moves to just after pendingState,
                    // and the tapped item goes last. Keep this order in step with
                    // downloadMarketScript.
                    IndexScreenKt.downloadMarketScript(context, this.onLogin, this.scope, this.marketRepository, this.downloadingState, this.scriptList, this.scriptStorage, this.pendingState, this.purchasedIds, this.payRepository, this.errorState, scriptMarketVo);
                }
            }
        }
        return Unit.INSTANCE;
    }
}

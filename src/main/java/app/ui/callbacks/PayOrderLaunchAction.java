/*
 * Receives a payment result through a one-argument callback. It hands that result to a
 * WeChatPayResultHandler coroutine launched in the captured scope, together with the order, both
 * repositories, the context, the strings and several UI states captured at construction. invoke
 * returns at once, and all further handling happens inside that coroutine.
 */
package app.ui.callbacks;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import app.pay.PayResult;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;

import com.brinonia.clickpro.data.MarketRepository;
import com.brinonia.clickpro.data.VipPayRepository;
import com.brinonia.clickpro.data.api.model.VipWeChatPayOrderVo;
import com.brinonia.clickpro.ui.localization.SubPageStrings;

public final class PayOrderLaunchAction implements Function1 {
    /**
     * Used both to launch the handler and as one of the handler's own arguments.
     */
    public final CoroutineScope scope;
    public final VipPayRepository payRepository;
    public final VipWeChatPayOrderVo order;
    public final Context context;
    public final SubPageStrings strings;
    public final MutableState phoneState;
    /**
     * Kept separately from order, and both are passed to the handler.
     */
    public final String orderId;
    public final MutableState loadingState;
    public final MutableState resultState;
    public final MutableState statusState;
    public final MarketRepository vipRepository;
    public final MutableState dialogState;

    public PayOrderLaunchAction(CoroutineScope scope, VipPayRepository payRepository, VipWeChatPayOrderVo order, Context context, SubPageStrings strings, MutableState phoneState, String orderId, MutableState loadingState, MutableState resultState, MutableState statusState, MarketRepository vipRepository, MutableState dialogState) {
        this.scope = scope;
        this.payRepository = payRepository;
        this.order = order;
        this.context = context;
        this.strings = strings;
        this.phoneState = phoneState;
        this.orderId = orderId;
        this.loadingState = loadingState;
        this.resultState = resultState;
        this.statusState = statusState;
        this.vipRepository = vipRepository;
        this.dialogState = dialogState;
    }

    @Override
    public final Object invoke(Object value) {
        // The argument is cast to PayResult; a value of another type fails here with a
        // ClassCastException before anything is launched.
        PayResult payResult = (PayResult) value;
        // The launch uses the scope's own context with default start. Nothing waits for the
        // result, so the caller gets Unit straight away.
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new WeChatPayResultHandler(payResult, this.payRepository, this.order, this.context, this.strings, this.phoneState, this.orderId, this.scope, this.loadingState, this.resultState, this.statusState, this.vipRepository, this.dialogState));
        return Unit.INSTANCE;
    }
}

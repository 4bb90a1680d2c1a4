/*
 * Click handler that starts the yearly VIP flow through a VipScreenKt helper. It passes the
 * localized strings, context, scope, selection state, billing repository, the price, trial,
 * loading and error states, and the market repository. The product key is fixed to "yearly_vip",
 * the success message comes from SubPageStrings.getPaySuccessYearly, and the last argument is
 * always true.
 */
package app.ui.callbacks;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import com.brinonia.clickpro.data.MarketRepository;
import com.brinonia.clickpro.data.VipPayRepository;
import com.brinonia.clickpro.ui.localization.SubPageStrings;
import com.brinonia.clickpro.ui.screens.VipScreenKt;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class VipYearlySubscribeAction implements Function0 {
    public final int kind;
    public final SubPageStrings strings;
    public final Context context;
    public final CoroutineScope scope;
    public final MutableState selectedState;
    /**
     * Only passed through to the helper as its fifth argument. This class calls nothing on it.
     */
    public final VipPayRepository billingClient;
    public final MutableState priceState;
    public final MutableState trialState;
    public final MutableState loadingState;
    public final MutableState errorState;
    public final MarketRepository repository;

    public VipYearlySubscribeAction(SubPageStrings strings, Context context, CoroutineScope scope, MutableState selectedState, VipPayRepository billingClient, MutableState priceState, MutableState trialState, MutableState loadingState, MutableState errorState, MarketRepository repository, int kind) {
        this.kind = kind;
        this.strings = strings;
        this.context = context;
        this.scope = scope;
        this.selectedState = selectedState;
        this.billingClient = billingClient;
        this.priceState = priceState;
        this.trialState = trialState;
        this.loadingState = loadingState;
        this.errorState = errorState;
        this.repository = repository;
    }

    @Override
    public final Object invoke() {
        // Both branches build the same arguments, so the call is identical whatever kind holds.
        if (this.kind != 0) {
            SubPageStrings subPageStrings = this.strings;
            // The message is read on every click, not at construction, so it reflects the strings
            // object as it stands at that moment.
            String paySuccessYearly = subPageStrings.getPaySuccessYearly();
            VipScreenKt.joinWechatGroup(subPageStrings, this.context, this.scope, this.selectedState, this.billingClient, this.priceState, this.trialState, this.loadingState, this.errorState, this.repository, "yearly_vip", paySuccessYearly, true);
        } else {
            SubPageStrings subPageStrings = this.strings;
            String paySuccessYearly = subPageStrings.getPaySuccessYearly();
            VipScreenKt.joinWechatGroup(subPageStrings, this.context, this.scope, this.selectedState, this.billingClient, this.priceState, this.trialState, this.loadingState, this.errorState, this.repository, "yearly_vip", paySuccessYearly, true);
        }
        return Unit.INSTANCE;
    }
}

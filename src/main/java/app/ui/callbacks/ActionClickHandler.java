/*
 * Handles a click on one action option: when isRunning is set it only shows a short toast,
 * otherwise it forwards the option's type together with the display metrics and states stateB to
 * stateH. Choosing OCR_RECOGNIZE or FIND_IMAGE while no action is selected and the overlay is not
 * ready goes through a gate. There the work is wrapped in an AddActionLambda, which runs at once
 * under VIP or is otherwise handed with a reward ad request to RewardAdState. Every other click
 * calls AddActionScreenKt.onActionTypeSelected directly.
 */
package app.ui.callbacks;

import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.Toast;

import androidx.compose.runtime.MutableState;

import com.brinonia.clickpro.common.ActionType;
import com.brinonia.clickpro.service.FloatOverlayService;
import com.brinonia.clickpro.ui.localization.SubPageStrings;
import com.brinonia.clickpro.ui.screens.AddActionScreenKt;

import app.ads.AdResultHandler;
import app.ads.RewardAdState;
import app.overlay.OverlayController;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

/**
 * Every field is final, so each click acts on the values and state objects captured when the
 * handler was built; only the contents of the MutableState objects can change between clicks.
 */
public final class ActionClickHandler implements Function0 {
    public final ActionOption actionInfo;
    public final DisplayMetrics metrics;
    /**
     * Read as a Boolean on each click; true skips the overlay gate whatever the type, so the
     * choice goes straight to the direct call.
     */
    public final MutableState stateA;
    public final MutableState stateB;
    public final MutableState stateC;
    public final MutableState stateD;
    public final MutableState stateE;
    public final MutableState stateF;
    public final MutableState stateG;
    public final MutableState stateH;
    public final String featureName;
    /**
     * When true, every click only shows a toast and no state is touched.
     */
    public final boolean isRunning;
    /**
     * Used twice: false is one condition of the gate, and the same value is passed on to whichever
     * path runs.
     */
    public final boolean overlayReady;
    public final Context context;
    public final SubPageStrings strings;
    
    public ActionClickHandler(
            boolean isRunning,
            Context context,
            String featureName,
            SubPageStrings strings,
            ActionOption actionInfo,
            boolean overlayReady,
            MutableState stateA,
            MutableState stateB,
            MutableState stateC,
            MutableState stateD,
            DisplayMetrics metrics,
            MutableState stateE,
            MutableState stateF,
            MutableState stateG,
            MutableState stateH
    ) {
        this.isRunning = isRunning;
        this.context = context;
        this.featureName = featureName;
        this.strings = strings;
        this.actionInfo = actionInfo;
        this.overlayReady = overlayReady;
        this.stateA = stateA;
        this.stateB = stateB;
        this.stateC = stateC;
        this.stateD = stateD;
        this.metrics = metrics;
        this.stateE = stateE;
        this.stateF = stateF;
        this.stateG = stateG;
        this.stateH = stateH;
    }

    @Override
    public Object invoke() {
        Context context = this.context;
        
        if (isRunning) {
            // A non-null featureName is itself the toast text; only null falls back to the
            // localized unavailable message from strings.
            String featureUnavailableMessage = featureName;
            if (featureUnavailableMessage == null) {
                SubPageStrings strings = this.strings;
                featureUnavailableMessage = strings.getFeatureUnavailable();
            }
            Toast.makeText(context, featureUnavailableMessage, Toast.LENGTH_SHORT).show();
        } else {
            ActionOption info = actionInfo;
            boolean hasSelectedAction = (Boolean) stateA.getValue();
            
            MutableState stateB = this.stateB;
            ActionType type = info.type;
            
            boolean overlayReady = this.overlayReady;
            MutableState stateC = this.stateC;
            MutableState stateD = this.stateD;
            DisplayMetrics metrics = this.metrics;
            MutableState stateE = this.stateE;
            MutableState stateF = this.stateF;
            MutableState stateG = this.stateG;
            MutableState stateH = this.stateH;
            
            // Example: stateA false, overlayReady false and type FIND_IMAGE give true and go
            // through the gate; any other type, or either flag true, gives false.
            boolean needsOverlayCheck = !hasSelectedAction && !overlayReady 
                    && (type == ActionType.OCR_RECOGNIZE || type == ActionType.FIND_IMAGE);
            
            // The block is built with the same arguments, in the same order, as the direct call in
            // the else branch.
            if (needsOverlayCheck) {
                // 创建需要执行的代码块
                AddActionLambda lambda = new AddActionLambda(
                        metrics,
                        stateB,
                        stateC,
                        stateD,
                        stateE,
                        stateF,
                        stateG,
                        stateH,
                        type,
                        overlayReady
                );
                
                OverlayController overlayController = FloatOverlayService.overlayController;
                // VIP is checked at click time, separately from the overlayReady captured at
                // construction. When it fails, the lambda is handed to the reward ad result
                // handler instead of running now.
                if (OverlayController.isVipActive()) {
                    lambda.invoke();
                } else {
                    RewardAdState.show(context, true, new AdResultHandler(lambda, 0));
                }
            } else {
                AddActionScreenKt.onActionTypeSelected(
                        metrics,
                        stateB,
                        stateC,
                        stateD,
                        stateE,
                        stateF,
                        stateG,
                        stateH,
                        type,
                        overlayReady
                );
            }
        }
        
        return Unit.INSTANCE;
    }
}

/*
 * Composable lambda that renders one of five items chosen by kind, passing the two captured values
 * and the captured changed and defaults flags; obj is the Composer and obj2 is never read. Which
 * field holds which type depends on the kind. Kinds 0, 1 and the default pass first as the leading
 * argument, but kinds 2 and 3 pass second first, so the caller must fill the fields to suit the
 * kind.
 */
package app.overlay;

import androidx.compose.runtime.Composer;

import app.agent.SmartChatMessage;

import kotlin.Unit;

import com.brinonia.clickpro.data.api.model.ScriptMarketVo;
import com.brinonia.clickpro.service.FloatOverlayServiceKt;
import com.brinonia.clickpro.ui.screens.IndexScreenKt;
import com.brinonia.clickpro.ui.screens.PlaySettingsScreenKt;
import com.brinonia.clickpro.ui.screens.SmartAssistantScreenKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.ui.Modifier;

public final class ScreenContentDispatcher implements Function2 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final int changed;
    public final int defaults;

    public ScreenContentDispatcher(Object first, Object second, int changed, int defaults, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.changed = changed;
        this.defaults = defaults;
    }

    /** Same as the other constructor but with the two values in reverse order. */
    public ScreenContentDispatcher(Object second, Object first, int changed, int defaults, int kind, boolean swapped) {
        this.kind = kind;
        this.second = second;
        this.first = first;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        Composer composer = (Composer) obj;
        // changed and defaults are forwarded exactly as captured; unlike OverlayComposable, no
        // force bit is added here.
        int changed = this.changed;
        switch (kind) {
            case 0:
                {
                    int defaults = this.defaults;
                    FloatOverlayServiceKt.OverlayContainer((Function2) first, (Function0) second, composer, changed, defaults);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    int defaults = this.defaults;
                    IndexScreenKt.MarketScriptItem((ScriptMarketVo) first, (Modifier) second, composer, changed, defaults);
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    int defaults = this.defaults;
                    IndexScreenKt.ActionButton((Function0) second, (Modifier) first, composer, changed, defaults);
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    int defaults = this.defaults;
                    PlaySettingsScreenKt.SettingsCard((Modifier) second, (Function2) first, composer, changed, defaults);
                    return Unit.INSTANCE;
                }
            default:
                {
                    int defaults = this.defaults;
                    SmartAssistantScreenKt.ChatMessageBubble((SmartChatMessage) first, (Function0) second, composer, changed, defaults);
                    return Unit.INSTANCE;
                }
        }
    }
}

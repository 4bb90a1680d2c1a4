/*
 * Draws a screen body that needs no captured data besides its changed flags. Kind 0 calls
 * SmartAssistantScreenKt.SmartAssistantContent, and any other kind calls
 * VipScreenKt.monthlyTrialColonDisplay. The Integer argument is unboxed in both branches but not
 * used, and the method always returns Unit.
 */
package app.ui.callbacks;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.brinonia.clickpro.ui.screens.SmartAssistantScreenKt;
import com.brinonia.clickpro.ui.screens.VipScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * 屏幕内容构造 lambda。case0 = SmartAssistantContent；其他 = VipScreenKt 内容。
 */
public final class ScreenContent implements Function2 {
    public final int kind;
    public final int changedFlags;

    public ScreenContent(int changedFlags, int kind) {
        this.kind = kind;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer;
        Integer intValue;
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                composer = (Composer) obj;
                intValue = (Integer) obj2;
                intValue.intValue();
                // Forces the low bit before updateChangedFlags: stored flags of 0 become 1, and 6
                // become 7.
                SmartAssistantScreenKt.SmartAssistantContent(composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                break;
            default:
                composer = (Composer) obj;
                intValue = (Integer) obj2;
                intValue.intValue();
                // This branch passes the stored flags as given, without the extra bit and without
                // updateChangedFlags.
                VipScreenKt.monthlyTrialColonDisplay(composer, changedFlags);
                break;
        }
        return unit;
    }
}

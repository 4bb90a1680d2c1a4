/*
 * Re-invokes one of three composable screen functions, using the arguments captured at
 * construction and the Composer it is called with. variant picks the target: 0 is the position
 * overlay, 1 is the add-action screen, and any other value is the script settings dialog. The
 * Object fields and the second Function0 are cast to whatever each target expects, so the
 * constructor and the values passed must match the chosen variant.
 */
package app.overlay;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.brinonia.clickpro.common.ScriptItem;
import com.brinonia.clickpro.service.FloatOverlayServiceKt;
import com.brinonia.clickpro.ui.screens.AddActionScreenKt;
import com.brinonia.clickpro.ui.screens.ScriptSettingsDialogKt;

public final class ComposeScreenLambda implements kotlin.jvm.functions.Function2 {
    public final Object primary;
    public final kotlin.jvm.functions.Function0 callback;
    public final Object secondary;
    public final kotlin.jvm.functions.Function1 listener;
    public final int changedFlags;
    public final int defaultFlags;
    public final int variant;

    /**
     * This constructor always sets variant to 1, so it always builds a call to the add-action
     * screen, with the two strings in primary and secondary.
     */
    public ComposeScreenLambda(String bodyLabelTitle, String bodyDesc, kotlin.jvm.functions.Function0 bodyDismiss, kotlin.jvm.functions.Function1 bodyTap,
                               int changedFlags, int defaultFlags) {
        this.variant = 1;
        this.primary = bodyLabelTitle;
        this.secondary = bodyDesc;
        this.callback = bodyDismiss;
        this.listener = bodyTap;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * The caller chooses variant, and the types passed must suit it. Variant 0 needs a String
     * primary and a Function0 secondary. Any variant other than 0 or 1 needs a ScriptItem primary
     * and a Function0 secondary.
     */
    public ComposeScreenLambda(Object perStep, kotlin.jvm.functions.Function0 callback,
                               kotlin.jvm.functions.Function0 secondary, kotlin.jvm.functions.Function1 listener, int changedFlags,
                               int defaultFlags, int variant) {
        this.variant = variant;
        this.primary = perStep;
        this.callback = callback;
        this.secondary = secondary;
        this.listener = listener;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public Object invoke(Object obj, Object changed) {
        // The changed argument is unboxed and then dropped; the stored changedFlags is what gets
        // forwarded.
        Composer composer = (Composer) obj; ((Integer) changed).intValue();
        switch (variant) {
            case 0: {
                int i = this.changedFlags;
                int i2 = this.defaultFlags;
                // changedFlags, with its lowest bit set, goes through the runtime's
                // updateChangedFlags before the call. defaultFlags is passed through unchanged.
                FloatOverlayServiceKt.showPositionOverlay(
                        (String) this.primary,
                        this.callback,
                        (kotlin.jvm.functions.Function0) this.secondary,
                        (kotlin.jvm.functions.Function1) this.listener,
                        (Composer) composer,
                        RecomposeScopeImplKt.updateChangedFlags(i | 1), i2);
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                int i3 = this.defaultFlags;
                int i4 = this.changedFlags;
                // Unlike the other two cases, secondary is a second String here rather than a
                // Function0, and callback is the third argument.
                AddActionScreenKt.AddActionScreen(
                        (String) this.primary,
                        (String) this.secondary,
                        this.callback,
                        this.listener,
                        (Composer) composer,
                        RecomposeScopeImplKt.updateChangedFlags(i4 | 1),
                        i3);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                int i5 = this.defaultFlags;
                int i6 = this.changedFlags;
                // Every variant other than 0 or 1 lands here. An unexpected variant still tries to
                // show the settings dialog and fails with a ClassCastException if primary is not a
                // ScriptItem.
                ScriptSettingsDialogKt.ScriptSettingsDialog(
                        (ScriptItem) this.primary,
                        this.callback,
                        (kotlin.jvm.functions.Function0) this.secondary,
                        (kotlin.jvm.functions.Function1) this.listener,
                        (Composer) composer,
                        RecomposeScopeImplKt.updateChangedFlags(i6 | 1),
                        i5);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}

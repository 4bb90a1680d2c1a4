/*
 * Packs the arguments of one of two composable calls into shared fields and replays them when
 * Compose invokes it with a Composer. Selector 0 calls showInputTextEditOverlay with a list, an
 * optional Integer and four callbacks. Selector 1 calls invokePermissionGuideItem with four
 * Strings, a Function0 and a Modifier. The constructor used fixes the selector, and invoke casts
 * each shared field back to the type that constructor stored.
 */
package app.overlay;

import androidx.compose.runtime.Composer;

import com.brinonia.clickpro.service.FloatOverlayServiceKt;
import com.brinonia.clickpro.ui.components.PermissionGuideDialogKt;

import java.util.List;

public final class DialogContentLambda implements kotlin.jvm.functions.Function2 {
    /**
     * payload, subtitle, description, footer and onAction are untyped slots whose meaning depends
     * on selector; a wrong type only fails at the cast in invoke.
     */
    public final Object payload;
    public final boolean enabled;
    public final Object subtitle;
    public final Object description;
    public final Object footer;
    public final kotlin.jvm.functions.Function0 onDismiss;
    public final Object onAction;
    /**
     * changedFlags and defaultFlags are handed unchanged to the called composable, after the
     * Composer.
     */
    public final int changedFlags;
    public final int defaultFlags;
    public final int selector;

    /**
     * Builds selector 1. The four texts go into payload, subtitle, description and footer, and
     * onAction holds a androidx.compose.ui.Modifier.
     */
    public DialogContentLambda(String title, boolean active, String message, String confirmLabel, String cancelLabel, kotlin.jvm.functions.Function0 onDismiss, androidx.compose.ui.Modifier onAction, int changed, int defaults) {
        this.selector = 1;
        this.payload = title;
        this.enabled = active;
        this.subtitle = message;
        this.description = confirmLabel;
        this.footer = cancelLabel;
        this.onDismiss = onDismiss;
        this.onAction = onAction;
        this.changedFlags = changed;
        this.defaultFlags = defaults;
    }

    /**
     * Builds selector 0. description and footer hold the two kotlin.jvm.functions.Function1 callbacks, and selected may be
     * null because the Integer cast accepts null.
     */
    public DialogContentLambda(boolean enabled, List items, Integer selected, kotlin.jvm.functions.Function1 onSelect, kotlin.jvm.functions.Function1 onChange, kotlin.jvm.functions.Function0 onDismiss, kotlin.jvm.functions.Function0 onAction, int changed, int defaults) {
        this.selector = 0;
        this.enabled = enabled;
        this.payload = items;
        this.subtitle = selected;
        this.description = onSelect;
        this.footer = onChange;
        this.onDismiss = onDismiss;
        this.onAction = onAction;
        this.changedFlags = changed;
        this.defaultFlags = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.selector) {
            case 0:
                {
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).intValue();
                    // The Integer argument is unboxed only as a type check; the stored
                    // changedFlags and defaultFlags go to showInputTextEditOverlay instead.
                    FloatOverlayServiceKt.showInputTextEditOverlay(enabled, (List) payload, (Integer) subtitle, (kotlin.jvm.functions.Function1) description, (kotlin.jvm.functions.Function1) footer, onDismiss, (kotlin.jvm.functions.Function0) onAction, composer, changedFlags, defaultFlags);
                    return kotlin.Unit.INSTANCE;
                }
            // Only selector 1 reaches here, since the constructors set no other value.
            default:
                {
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).intValue();
                    // Casting null to String succeeds, so null texts reach
                    // invokePermissionGuideItem without any check here.
                    PermissionGuideDialogKt.invokePermissionGuideItem((String) payload, enabled, (String) subtitle, (String) description, (String) footer, onDismiss, (androidx.compose.ui.Modifier) onAction, composer, changedFlags, defaultFlags);
                    return kotlin.Unit.INSTANCE;
                }
        }
    }
}

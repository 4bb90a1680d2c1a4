/*
 * Binds every argument of one MoreFunctionsScreenKt.renderMenuRow call so it can be made as a
 * two-argument function given only a Composer. Each call passes the same captured texts, flags,
 * callbacks and the changed and defaults values, and returns kotlin.Unit.
 */
package app.ui.callbacks;

import androidx.compose.runtime.Composer;

import com.brinonia.clickpro.ui.screens.MoreFunctionsScreenKt;

public final class MoreFunctionsLambda implements kotlin.jvm.functions.Function2 {

    public final String title;

    public final String subtitle;

    public final String detail;

    public final boolean enabled;

    public final boolean checked;

    public final kotlin.jvm.functions.Function1 onToggle;

    public final kotlin.jvm.functions.Function0 onClick;

    public final int changed;

    public final int defaults;

    public MoreFunctionsLambda(String title, String subtitle, String detail, boolean enabled, boolean checked, kotlin.jvm.functions.Function1 onToggle, kotlin.jvm.functions.Function0 onClick, int changed, int defaults) {
        this.title = title;
        this.subtitle = subtitle;
        this.detail = detail;
        this.enabled = enabled;
        this.checked = checked;
        this.onToggle = onToggle;
        this.onClick = onClick;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer p0 = (Composer) obj;
        ((Integer) obj2).getClass();
        // The int argument is only cast and checked above, which throws on null or a non-Integer;
        // renderMenuRow gets the captured changed and defaults values instead.
        MoreFunctionsScreenKt.renderMenuRow(this.title, this.subtitle, this.detail, this.enabled, this.checked, this.onToggle, this.onClick, p0, this.changed, this.defaults);
        return kotlin.Unit.INSTANCE;
    }
}

package app.ui.callbacks;

import androidx.compose.runtime.Composer;

import com.brinonia.clickpro.ui.screens.MoreFunctionsScreenKt;

/**
 * Renders renderMenuRow with the captured row values and the Composer passed to invoke.
 */
public final class MoreFunctionsLambda implements k2.n_2 {

    public final String title;

    public final String subtitle;

    public final String detail;

    public final boolean enabled;

    public final boolean checked;

    public final k2.k_2 onToggle;

    public final k2.a_2 onClick;

    public final int changed;

    public final int defaults;

    public MoreFunctionsLambda(String title, String subtitle, String detail, boolean enabled, boolean checked, k2.k_2 onToggle, k2.a_2 onClick, int changed, int defaults) {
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
        MoreFunctionsScreenKt.renderMenuRow(this.title, this.subtitle, this.detail, this.enabled, this.checked, this.onToggle, this.onClick, p0, this.changed, this.defaults);
        return V1.t_2.a;
    }
}

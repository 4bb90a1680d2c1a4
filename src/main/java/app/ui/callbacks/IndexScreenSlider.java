/*
 * Compose content lambda that forwards to IndexScreenKt.drawMineMenuItem. Invoked with a Composer
 * and an Integer of changed bits, it unboxes and drops the Integer. It then calls the item with
 * its stored title, subtitle, checked and visible flags, the Function1 onChange, the Function0
 * onAction and two int flag words.
 */
package app.ui.callbacks;

import androidx.compose.runtime.Composer;

import com.brinonia.clickpro.ui.screens.IndexScreenKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class IndexScreenSlider implements Function2 {
    public final String title;
    public final String subtitle;
    public final boolean checked;
    public final boolean visible;
    public final Function1 onChange;
    public final Function0 onAction;
    public final int flags;
    public final int extraFlags;
    
    public IndexScreenSlider(String title, String subtitle, boolean checked, boolean visible, Function1 onChange, Function0 onAction, int flags, int extraFlags) {

        this.title = title;
        this.subtitle = subtitle;
        this.checked = checked;
        this.visible = visible;
        this.onChange = onChange;
        this.onAction = onAction;
        this.flags = flags;
        this.extraFlags = extraFlags;
    }

    @Override
    public Object invoke(Object composer, Object flagBits) {
        Composer innerComposer = ((Composer) composer);
        ((Integer) flagBits).intValue();
        // flags and extraFlags go in last, after the composer, in constructor order; both come
        // from construction, not from the bits passed to invoke.
        IndexScreenKt.drawMineMenuItem(
                this.title,
                this.subtitle,
                this.checked,
                this.visible,
                this.onChange,
                this.onAction,
                innerComposer,
                this.flags,
                this.extraFlags
        );
        return kotlin.Unit.INSTANCE;
    }
}

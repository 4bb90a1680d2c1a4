/*
 * Composable lambda that redraws the scriptEditorPart section of the editor with the title,
 * subtitle, color and content captured at construction. Apart from the Composer, the arguments it
 * receives go unused.
 */
package app.ui.callbacks;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.brinonia.clickpro.ui.screens.ScriptEditorScreenKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function2;

public final class ScriptEditorComposable implements Function2 {
    public final String title;
    public final String subtitle;
    /**
     * Colour kept as a long, the packed 64-bit form Compose uses for colours.
     */
    public final long color;
    public final Function0 content;
    public final int changed;
    /**
     * Passed on unchanged, unlike changed, which gets the force bit first.
     */
    public final int changedFlags;

    public ScriptEditorComposable(String title, String subtitle, long color, Function0 content, int changed, int changedFlags) {
        this.title = title;
        this.subtitle = subtitle;
        this.color = color;
        this.content = content;
        this.changed = changed;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The Integer argument is only null-checked. The stored changed, with the force bit, and
        // changedFlags are passed in its place.
        ScriptEditorScreenKt.scriptEditorPart(this.title, this.subtitle, this.color, this.content, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.changedFlags);
        return Unit.INSTANCE;
    }
}

/*
 * Compose content lambda that forwards to IndexScreenKt.showHomeScriptEmptyButton. It receives a
 * Composer and an Integer of changed bits. The Integer is unboxed and discarded, and the call gets
 * the title, the subtitle, three colours held as packed long values, onAction and the flags stored
 * at construction.
 */
package app.ui.callbacks;

import androidx.compose.runtime.Composer;

import com.brinonia.clickpro.ui.screens.IndexScreenKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class IndexScreenContent2 implements Function2 {
    public final long colorPrimary;
    public final long colorSecondary;
    public final long colorTertiary;
    public final String subtitle;
    public final String title;
    public final Function0 onAction;
    public final int flags;
    
    public IndexScreenContent2(
            String title,
            String subtitle,
            long colorPrimary,
            long colorSecondary,
            long colorTertiary,
            Function0 onAction,
            int flags
    ) {
        this.title = title;
        this.subtitle = subtitle;
        this.colorPrimary = colorPrimary;
        this.colorSecondary = colorSecondary;
        this.colorTertiary = colorTertiary;
        this.onAction = onAction;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object composer, Object flagBits) {
        Composer innerComposer = ((Composer) composer);
        ((Integer) flagBits).intValue();
        // The flags passed are fixed at construction, so every recomposition hands the callee the
        // same value regardless of the bits it was invoked with.
        IndexScreenKt.showHomeScriptEmptyButton(
                this.title,
                this.subtitle,
                this.colorPrimary,
                this.colorSecondary,
                this.colorTertiary,
                this.onAction,
                innerComposer,
                this.flags
        );
        return Unit.INSTANCE;
    }
}

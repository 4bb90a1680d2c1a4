/*
 * Captures the arguments for HomeScriptHeaderAction and replays them when invoked with a Composer
 * and an int, passing the stored title, subtitle, id, click callback, modifier and both flag ints,
 * then returning Unit.
 */
package app.ui.callbacks;

import androidx.compose.runtime.Composer;

import com.brinonia.clickpro.ui.screens.IndexScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class IndexSectionContent implements Function2 {
    public final String title;
    public final String subtitle;
    public final long itemId;
    public final Function0 onClick;
    public final androidx.compose.ui.Modifier modifier;
    public final int changedFlags;
    public final int changedFlagsNext;

    public IndexSectionContent(String title, String subtitle, long value, Function0 onClick, androidx.compose.ui.Modifier modifier, int changedFlags, int changedFlagsNext) {
        this.title = title;
        this.subtitle = subtitle;
        this.itemId = value;
        this.onClick = onClick;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
        this.changedFlagsNext = changedFlagsNext;
    }

    @Override
    public final Object invoke(Object obj, Object flags) {
        Composer localComposer = (Composer) obj;
        ((Number) flags).intValue();
        IndexScreenKt.HomeScriptHeaderAction(this.title, this.subtitle, this.itemId, this.onClick, this.modifier, localComposer, this.changedFlags, this.changedFlagsNext);
        return Unit.INSTANCE;
    }
}

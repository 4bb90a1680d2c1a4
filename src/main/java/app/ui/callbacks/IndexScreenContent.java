/*
 * Replays a call to IndexScreenKt.IndexScreen with the callback, selection and flags captured at
 * construction, supplying only the Composer it is invoked with. The Integer argument is unboxed
 * and otherwise ignored.
 */
package app.ui.callbacks;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.brinonia.clickpro.ui.screens.IndexScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * IndexScreenKt.IndexScreen 的重组 lambda。
 */
public final class IndexScreenContent implements Function2 {
    public final Function1 onAction;
    public final int selection;
    public final int changedFlags;
    public final int extra;

    /**
     * The constructor order (selection, changedFlags, extra, onAction) differs from the call in
     * invoke, where onAction comes first.
     */
    public IndexScreenContent(int selection, int changedFlags, int extra, Function1 onAction) {
        this.onAction = onAction;
        this.selection = selection;
        this.changedFlags = changedFlags;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The low bit is forced on before updateChangedFlags: stored flags of 4 become 5, and 5
        // stays 5. extra, by contrast, is passed through unchanged.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        IndexScreenKt.IndexScreen(onAction, selection, composer, updateChangedFlags, extra);
        return Unit.INSTANCE;
    }
}

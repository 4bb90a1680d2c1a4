package app.overlay;

import androidx.compose.runtime.Composer;

import com.brinonia.clickpro.service.FloatOverlayServiceKt;

import kotlin.jvm.functions.Function3;

/**
 * Lazy-list item lambda that forwards its three arguments to progressItem. The second argument
 * must be a Composer and the third an Integer, or a ClassCastException is thrown.
 */
public final class ListItemComposable implements Function3 {
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        FloatOverlayServiceKt.progressItem((androidx.compose.foundation.lazy.LazyItemScope) obj, (Composer) obj2, (Integer) obj3);
        return kotlin.Unit.INSTANCE;
    }
}

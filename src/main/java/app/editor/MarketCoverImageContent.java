package app.editor;

import V1.t_2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.brinonia.clickpro.ui.components.MarketCoverImageKt;
import com.brinonia.clickpro.ui.screens.AddActionScreenKt;

public final class MarketCoverImageContent implements k2.n_2 {
    public final int kind;
    public final String url;
    public final Object extra;
    public final boolean enabled;
    public final u.q_2 modifier;
    public final int changedBits;
    public final int defaultBits;

    /**
     * This constructor sets kind 0, and extra holds a String. Note that the String comes before
     * the boolean here, the reverse of the other constructor.
     */
    public MarketCoverImageContent(String url, String extra, boolean enabled, u.q_2 modifier, int changedBits, int defaultBits) {
        this.kind = 0;
        this.url = url;
        this.extra = extra;
        this.enabled = enabled;
        this.modifier = modifier;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    /**
     * This constructor sets kind 1, and extra holds the click callback. The constructor used
     * decides the type of extra, so the casts in invoke rely on kind.
     */
    public MarketCoverImageContent(String url, boolean enabled, k2.a_2 onClick, u.q_2 modifier, int changedBits, int defaultBits) {
        this.kind = 1;
        this.url = url;
        this.enabled = enabled;
        this.extra = onClick;
        this.modifier = modifier;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    @Override
    public final Object invoke(Object rawComposer, Object rawChanged) {
        t_2 unit = t_2.a;
        Object obj3 = this.extra;
        if (this.kind == 0) {
            Composer composer = (Composer) rawComposer;
            ((Integer) rawChanged).intValue();
            P3.x_2 client = MarketCoverImageKt.httpClient;
            MarketCoverImageKt.MarketCoverImage(this.url, (String) obj3, this.enabled, this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1), this.defaultBits);
            return unit;
        }
        Composer composer = (Composer) rawComposer;
        ((Integer) rawChanged).intValue();
        k2.a_2 onClick = (k2.a_2) obj3;
        // This branch passes changedBits unmodified, while the kind 0 branch adds the force bit
        // through updateChangedFlags.
        AddActionScreenKt.OcrJumpOpChipUpdated(this.url, this.enabled, onClick, this.modifier, composer, this.changedBits, this.defaultBits);
        return unit;
    }
}

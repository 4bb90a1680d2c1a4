/*
 * Builds a font family request from a new provider and a query that carries the device's font
 * weight adjustment.
 */
package app.core;

import android.content.Context;
import android.os.Build;

public abstract class FontRequestFactory {
    public static final U.g_2 createFontRequestFamily(Context context) {
        q3.d_2 provider = new q3.d_2();
        context.getApplicationContext();
        // The configuration field exists only from API 31, so older devices use 0.
        int fontWeightAdjustment = Build.VERSION.SDK_INT >= 31
                ? context.getResources().getConfiguration().fontWeightAdjustment
                : 0;
        U.a_2 query = new U.a_2(fontWeightAdjustment);
        return new U.g_2(provider, query);
    }
}

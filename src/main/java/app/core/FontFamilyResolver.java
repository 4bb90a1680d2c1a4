package app.core;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Creates a typeface family holder for a named system font family or the default family.
 */
public abstract class FontFamilyResolver {
    /**
     * Only U.n_2 and U.b_2 are accepted. Any other resolver throws F0.c_2.
     */
    public static X.a_2 createFontFamily(Context context, U.f resolver) {
        l2.i_2.f(context, "context");
        if (resolver instanceof U.n_2) {
            U.n_2 typeface = (U.n_2) resolver;
            X.a_2 family = new X.a_2();
            // Style 0 is Typeface.NORMAL.
            Typeface systemTypeface = Typeface.create(typeface.d, 0);
            l2.i_2.c(systemTypeface);
            return family;
        }
        if (resolver instanceof U.b_2) {
            return new X.a_2();
        }
        throw new F0.c_2();
    }
}

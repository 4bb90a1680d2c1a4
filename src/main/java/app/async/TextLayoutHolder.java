package app.async;

import J2.g0_2;

import P.B_2;

import android.content.res.AssetManager;
import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.List;
import java.util.concurrent.Executor;

import app.core.TextStyleHelper;
import kotlin.jvm.internal.Intrinsics;

/**
 * Serves two modes whose fields share slots: text layout (first constructor) and font loading
 * (second). Each field name lists what it holds in each mode.
 */
public final class TextLayoutHolder {

    public final Object textOrExecutor;

    public final Object styleOrCallback;

    public boolean flag;
    public final Object densityOrVersion;
    public Object fontFamilyResolver;

    public final Object placeholdersOrFile;

    public Object paragraphOrName;

    public Serializable layoutDirection;

    public TextLayoutHolder(P.e_2 text, B_2 style, boolean flag, b0.b_2 density, U.e_2 fontFamilyResolver, List placeholders) {
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(style, "style");
        Intrinsics.checkNotNullParameter(density, "density");
        Intrinsics.checkNotNullParameter(fontFamilyResolver, "fontFamilyResolver");
        Intrinsics.checkNotNullParameter(placeholders, "placeholders");
        this.textOrExecutor = text;
        this.styleOrCallback = style;
        this.flag = flag;
        this.densityOrVersion = density;
        this.fontFamilyResolver = fontFamilyResolver;
        this.placeholdersOrFile = placeholders;
    }

    /**
     * The paragraph is rebuilt when none exists, when the direction differs (compared by
     * reference) or when paragraph.b() is true. Otherwise the cached one is kept.
     */
    public final void updateLayoutDirection(b0.j_2 layoutDirection) {
        Intrinsics.checkNotNullParameter(layoutDirection, "layoutDirection");
        g0_2 paragraph = (g0_2) this.paragraphOrName;
        if (paragraph == null || layoutDirection != (b0.j_2) this.layoutDirection || paragraph.b()) {
            this.layoutDirection = layoutDirection;
            B_2 resolvedStyle = TextStyleHelper.resolveDefaults((B_2) this.styleOrCallback, layoutDirection);
            b0.b_2 density = (b0.b_2) this.densityOrVersion;
            U.e_2 resolver = (U.e_2) this.fontFamilyResolver;
            List list = (List) this.placeholdersOrFile;
            paragraph = new g0_2((P.e_2) this.textOrExecutor, resolvedStyle, list, density, resolver);
        }
        this.paragraphOrName = paragraph;
    }

    /**
     * assetManager is not stored.
     */
    public TextLayoutHolder(AssetManager assetManager, Executor executor, FontResultCallback fontResultCallback, String name, File file) {
        byte[] version = null;
        this.flag = false;
        this.textOrExecutor = executor;
        this.styleOrCallback = fontResultCallback;
        this.paragraphOrName = name;
        this.placeholdersOrFile = file;
        // Version bytes exist only for API 26 to 33. For example, API 29 uses versionApi28, and
        // API 25 or 34 leaves the field null.
        int sdk = Build.VERSION.SDK_INT;
        if (sdk <= 33) {
            switch (sdk) {
                case 26:
                    version = TargetResolver.versionApi26;
                    break;
                case 27:
                    version = TargetResolver.versionApi27;
                    break;
                case 28:
                case 29:
                case 30:
                    version = TargetResolver.versionApi28;
                    break;
                case 31:
                case 32:
                case 33:
                    version = TargetResolver.versionApi31;
                    break;
                default:
                    break;
            }
        }
        this.densityOrVersion = version;
    }

    /**
     * Returns null rather than throwing when the asset is missing; other IO errors propagate.
     */
    public FileInputStream openFontStream(AssetManager assetManager, String str) throws IOException {
        try {
            return assetManager.openFd(str).createInputStream();
        } catch (FileNotFoundException e) {
            String message = e.getMessage();
            // openFd cannot open a compressed asset, and the callback is told before null is
            // returned.
            if (message != null && message.contains("compressed")) {
                ((FontResultCallback) this.styleOrCallback).onCompressed();
            }
            return null;
        }
    }

    /**
     * The callback runs on the stored executor, through WeChatShareTask type 0.
     */
    public void postResult(int code, Serializable serializable) {
        ((Executor) this.textOrExecutor).execute(new WeChatShareTask(code, this.styleOrCallback, 0, serializable));
    }
}

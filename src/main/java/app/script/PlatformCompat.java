/*
 * Thin static wrappers around Android package-manager flag objects and text-layout APIs. Callers
 * reach LineBreakConfig, the newer BoringLayout overloads and the flag types through these few
 * methods, so none of these calls appear at the call sites.
 */
package app.script;

import android.content.pm.PackageManager;
import android.graphics.text.LineBreakConfig;
import android.text.BoringLayout;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;

public abstract class PlatformCompat {
    public static PackageManager.PackageInfoFlags defaultPackageInfoFlags() {
        // A value of 0 requests no optional package information.
        return PackageManager.PackageInfoFlags.of(0L);
    }

    public static PackageManager.ResolveInfoFlags defaultResolveInfoFlags() {
        // The raw bitmask 131072 is passed through unchanged as the resolve flags.
        return PackageManager.ResolveInfoFlags.of(131072L);
    }

    public static LineBreakConfig.Builder newLineBreakConfigBuilder() {
        return new LineBreakConfig.Builder();
    }

    public static BoringLayout.Metrics createBoringMetrics(CharSequence charSequence, TextPaint textPaint, TextDirectionHeuristic textDirectionHeuristic) {
        // Returns null when the text cannot be laid out as boring single-line text. The true
        // argument enables fallback line spacing, and passing null metrics makes the platform
        // allocate a new Metrics object.
        return BoringLayout.isBoring(charSequence, textPaint, textDirectionHeuristic, true, null);
    }

    public static BoringLayout createBoringLayout(CharSequence charSequence, TextPaint textPaint, int width, Layout.Alignment alignment, float spacingMult, float spacingAdd, BoringLayout.Metrics metrics, boolean includePad, boolean useFallbackLineSpacing, TextUtils.TruncateAt truncateAt, int ellipsizedWidth) {
        // The argument order differs from this method's own signature: useFallbackLineSpacing
        // moves from before truncateAt to the final position, so swapping the two would pass
        // mismatched types.
        return new BoringLayout(charSequence, textPaint, width, alignment, spacingMult, spacingAdd, metrics, includePad, truncateAt, ellipsizedWidth, useFallbackLineSpacing);
    }

    public static void applyLineBreakConfig(StaticLayout.Builder builder, LineBreakConfig lineBreakConfig) {
        // Mutates the given builder in place; nothing is returned.
        builder.setLineBreakConfig(lineBreakConfig);
    }

}

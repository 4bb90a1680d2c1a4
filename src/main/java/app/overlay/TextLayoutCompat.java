/*
 * Static helpers, each of which forwards one framework call for precomputed text, static layout or
 * window params.
 */
package app.overlay;

import android.text.PrecomputedText;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.WindowManager;

public abstract class TextLayoutCompat {
   public static PrecomputedText.Params.Builder createParamsBuilder(TextPaint paint) {
      return new PrecomputedText.Params.Builder(paint);
   }

   public static void buildParams(PrecomputedText.Params.Builder builder) {
      builder.build();
   }

   public static void setLineSpacingFallbacks(StaticLayout.Builder builder, boolean useFallbacks) {
      builder.setUseLineSpacingFromFallbacks(useFallbacks);
   }

   public static void enableCutoutOverlay(WindowManager.LayoutParams params) {
      // 1 is LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES, which lets the window extend into the
      // cutout area on the short edges.
      params.layoutInDisplayCutoutMode = 1;
   }
}

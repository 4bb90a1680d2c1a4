package app.autoclick;

import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

/**
 * Runs once the run panel is laid out: when its content (down to the stop button) is taller than
 * the window, the window grows to show it, with 4 dp to spare.
 */
public final class OverlayLayoutAdjuster implements Runnable {
   public final float density;
   public final View stopButton;
   public final LinearLayout layout;

   public OverlayLayoutAdjuster(float density, View stopButton, LinearLayout layout) {
      this.density = density;
      this.stopButton = stopButton;
      this.layout = layout;
   }

   public final void run() {
      WindowManager.LayoutParams params = OverlayManager.layoutParams;
      WindowManager windowManager = OverlayManager.windowManager;
      if(params == null || windowManager == null || !this.layout.isAttachedToWindow()) {
         return;
      }

      int needed = this.stopButton.getBottom() + this.layout.getPaddingBottom() + (int)(4 * this.density);
      if(needed > params.height) {
         params.height = needed;
         try {
            windowManager.updateViewLayout(this.layout, params);
         } catch (Exception ignored) {
         }
      }
   }
}

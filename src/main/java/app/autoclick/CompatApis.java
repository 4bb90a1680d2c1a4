/*
 * Static wrappers around platform calls that exist only from Android 11 (API 30). They build
 * window-insets animation objects, take an accessibility screenshot, and drive a window-insets
 * animation controller.
 */
package app.autoclick;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityService.TakeScreenshotCallback;
import android.graphics.Insets;
import android.os.CancellationSignal;
import android.view.WindowInsetsAnimation;
import android.view.WindowInsetsAnimationControlListener;
import android.view.WindowInsetsAnimationController;
import android.view.WindowInsetsController;
import android.view.animation.Interpolator;

import java.util.concurrent.ExecutorService;

public abstract class CompatApis {
   public static WindowInsetsAnimation.Bounds createBounds(Insets lowerBound, Insets upperBound) {
      return new WindowInsetsAnimation.Bounds(lowerBound, upperBound);
   }

   public static WindowInsetsAnimation createAnimation(int typeMask, Interpolator interpolator, long durationMillis) {
      return new WindowInsetsAnimation(typeMask, interpolator, durationMillis);
   }

   public static void noop() {
   }

   public static void takeScreenshot(AccessibilityService service, ExecutorService executor, TakeScreenshotCallback callback) {
      // Display id 0 is the default display. The callback is invoked on the given executor.
      service.takeScreenshot(0, executor, callback);
   }

   public static void setInsetsAndAlpha(WindowInsetsAnimationController controller, Insets insets) {
      // Alpha is fixed at fully opaque and the animation fraction at 0.
      controller.setInsetsAndAlpha(insets, 1.0F, 0.0F);
   }

   public static void controlInsetsAnimation(WindowInsetsController controller, int types, CancellationSignal signal, WindowInsetsAnimationControlListener listener) {
      // A duration of -1 means the animation has no predetermined length. The null interpolator
      // leaves progress to the caller, who drives it through the controller.
      controller.controlWindowInsetsAnimation(types, -1L, null, signal, listener);
   }
}

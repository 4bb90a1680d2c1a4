/*
 * Serves either as a Compose content lambda or as a drag handler for one overlay window, with the
 * constructor's parameter order choosing the role. The order (params, service, view) gives mode 1,
 * which moves the window. The order (service, params, view) gives mode 0, which composes the
 * control content.
 */
package app.overlay;

import android.view.ViewManager;
import android.view.WindowManager;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.platform.ComposeView;

import com.brinonia.clickpro.service.FloatOverlayService;

public final class OverlayDragCallback implements kotlin.jvm.functions.Function2 {
   public final int mode;
   public final WindowManager.LayoutParams params;
   public final FloatOverlayService service;
   public final ComposeView view;

   public OverlayDragCallback(WindowManager.LayoutParams params, FloatOverlayService service, ComposeView view) {
      this.mode = 1;
      this.params = params;
      this.service = service;
      this.view = view;
   }

   public OverlayDragCallback(FloatOverlayService service, WindowManager.LayoutParams params, ComposeView view) {
      this.mode = 0;
      this.service = service;
      this.params = params;
      this.view = view;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      ComposeView view = this.view;
      FloatOverlayService service = this.service;
      WindowManager.LayoutParams params = this.params;
      switch (this.mode) {
         case 0:
            Composer composer = (Composer)p1;
            Integer changed = (Integer)p2;
            FloatOverlayService.controlContent(service, params, view, composer, changed);
            return kotlin.Unit.INSTANCE;
         default:
            float dx = (Float)p1;
            float dy = (Float)p2;
            OverlayController controller = FloatOverlayService.overlayController;
            // Each delta is truncated to whole pixels on its own: x = 100 with dx = 12.7 becomes
            // 112, and repeated drags of 0.9 never move the window.
            params.x += (int)dx;
            params.y += (int)dy;
            ViewManager windowManager = service.windowManager;
            // Without a window manager the params still change, but the view is not laid out
            // again.
            if (windowManager != null) {
               windowManager.updateViewLayout(view, params);
            }

            return kotlin.Unit.INSTANCE;
      }
   }
}

/*
 * Process-wide static state for the floating panel: its view, window manager, layout params, four
 * integer position fields and the status text view. It also holds a Handler bound to the main
 * looper for posting UI updates. removePanel detaches the panel and nulls the references that
 * other code checks before touching it.
 */
package app.autoclick;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewManager;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinonia.clickpro.accessibility.AutoClickAccessibilityService;

public abstract class PanelDragState {
   public static final Handler mainHandler = new Handler(Looper.getMainLooper());
   public static LinearLayout panelView;
   public static WindowManager windowManager;
   public static WindowManager.LayoutParams layoutParams;
   public static int viewX;
   public static int viewY;
   public static int touchDownX;
   public static int touchDownY;
   public static TextView statusView;

   public static void removePanel(AutoClickAccessibilityService service) {
      View panel = panelView;
      // With no panel there is nothing to remove, and the other fields are left unchanged.
      if(panel == null) {
         return;
      }

      ViewManager manager = windowManager;
      // Falls back to the service's own WindowManager when no stored one is available.
      if(manager == null) {
         manager = (WindowManager)service.getSystemService(WindowManager.class);
      }

      try {
         // Removing a view that is not attached would throw, so only an attached panel is removed.
         // Any other failure is swallowed, and the references below are cleared regardless.
         if(panel.isAttachedToWindow()) {
            manager.removeView(panel);
         }
      } catch (Exception ignored) {
      }

      panelView = null;
      windowManager = null;
      statusView = null;
   }
}

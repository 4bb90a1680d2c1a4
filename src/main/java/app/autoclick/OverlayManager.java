package app.autoclick;

import android.view.View;
import android.view.ViewManager;
import android.view.WindowManager;
import android.widget.TextView;

import com.brinonia.clickpro.accessibility.AutoClickAccessibilityService;

/**
 * Static state of the floating run panel that shows the running script, so only one is on screen.
 */
public abstract class OverlayManager {
   public static WindowManager windowManager;
   public static WindowManager.LayoutParams layoutParams;
   public static View overlayRoot;
   public static TextView scriptNameView;
   public static TextView statusView;

   /**
    * The run panel takes the place of the smart-task panel, so that one is removed first.
    */
   public static void prepare(AutoClickAccessibilityService service) {
      PanelDragState.removePanel(service);
   }

   /**
    * Returns at once when no panel is shown; removal errors are swallowed so the references are
    * always cleared.
    */
   public static void removeOverlay(AutoClickAccessibilityService service) {
      View root = overlayRoot;
      if(root == null) {
         return;
      }

      ViewManager manager = windowManager;
      if(manager == null) {
         manager = (WindowManager)service.getSystemService(WindowManager.class);
      }

      try {
         if(root.isAttachedToWindow()) {
            manager.removeView(root);
         }
      } catch (Exception ignored) {
      }

      overlayRoot = null;
      scriptNameView = null;
      statusView = null;
   }
}

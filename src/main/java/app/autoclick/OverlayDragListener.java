package app.autoclick;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

/**
 * Drags a floating panel by its handle: kind 0 moves the run panel, any other kind the smart-task
 * panel. The start position and touch point are kept in PanelDragState.
 */
public final class OverlayDragListener implements View.OnTouchListener {
   public final WindowManager.LayoutParams params;
   public final WindowManager windowManager;
   public final int kind;

   public OverlayDragListener(WindowManager.LayoutParams params, WindowManager windowManager, int kind) {
      this.params = params;
      this.windowManager = windowManager;
      this.kind = kind;
   }

   public final boolean onTouch(View view, MotionEvent event) {
      View panel = this.kind == 0 ? OverlayManager.overlayRoot : PanelDragState.panelView;
      switch(event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
         PanelDragState.viewX = this.params.x;
         PanelDragState.viewY = this.params.y;
         PanelDragState.touchDownX = (int)event.getRawX();
         PanelDragState.touchDownY = (int)event.getRawY();
         return true;
      case MotionEvent.ACTION_MOVE:
         this.params.x = PanelDragState.viewX + ((int)event.getRawX() - PanelDragState.touchDownX);
         this.params.y = PanelDragState.viewY + ((int)event.getRawY() - PanelDragState.touchDownY);
         // A panel removed in the meantime is left alone.
         if(panel != null && panel.isAttachedToWindow()) {
            try {
               this.windowManager.updateViewLayout(panel, this.params);
            } catch (Exception ignored) {
            }
         }
         return true;
      default:
         return true;
      }
   }
}

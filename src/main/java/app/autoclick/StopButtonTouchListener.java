package app.autoclick;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.brinonia.clickpro.accessibility.AutoClickAccessibilityService;

/**
 * The run panel's stop button. The panel window is not focusable, so the press is taken from the
 * touch itself: it shows pressed on down and stops the running script on up inside the button.
 */
public final class StopButtonTouchListener implements View.OnTouchListener {
   public final AutoClickAccessibilityService service;

   public StopButtonTouchListener(AutoClickAccessibilityService service) {
      this.service = service;
   }

   public final boolean onTouch(View view, MotionEvent event) {
      switch(event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
         view.setPressed(true);
         return true;
      case MotionEvent.ACTION_UP:
         view.setPressed(false);
         if(event.getX() >= 0 && event.getY() >= 0 && event.getX() <= view.getWidth() && event.getY() <= view.getHeight()) {
            this.service.stopExecution();
            TextView status = OverlayManager.statusView;
            if(status != null) {
               status.setText("正在停止…");
            }
         }
         return true;
      case MotionEvent.ACTION_CANCEL:
         view.setPressed(false);
         return true;
      default:
         return true;
      }
   }
}

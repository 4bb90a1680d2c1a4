package app.autoclick;

import android.view.View;

import com.brinonia.clickpro.accessibility.AutoClickAccessibilityService;

/**
 * Asks the running service to stop by setting its stop flag. Does nothing when no service
 * instance exists.
 */
public final class OverlayClickListener implements View.OnClickListener {
   public final void onClick(View view) {
      AutoClickAccessibilityService current = AutoClickAccessibilityService.instance;
      AutoClickAccessibilityService service = AutoClickAccessibilityService.instance;
      if(service != null) {
         service.stopRequested = true;
      }

   }
}

package app.autoclick;

import android.view.View;

import app.overlay.OverlayController;
import com.brinonia.clickpro.accessibility.AutoClickAccessibilityService;

/**
 * The run panel's switch button: opens the overlay's quick script picker, whose choice switches
 * the running script.
 */
public final class SwitchScriptClickListener implements View.OnClickListener {
   public final AutoClickAccessibilityService service;
   public final int kind;

   public SwitchScriptClickListener(AutoClickAccessibilityService service, int kind) {
      this.service = service;
      this.kind = kind;
   }

   public final void onClick(View view) {
      OverlayController.showScriptPicker(this.service);
   }
}

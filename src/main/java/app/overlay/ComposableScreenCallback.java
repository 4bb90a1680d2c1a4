package app.overlay;

import androidx.compose.runtime.Composer;

import com.brinonia.clickpro.data.api.model.InvitePaidUserVo;
import com.brinonia.clickpro.service.FloatOverlayService;
import com.brinonia.clickpro.service.FloatOverlayServiceKt;
import com.brinonia.clickpro.ui.components.CustomInputTextLinesEditorKt;
import com.brinonia.clickpro.ui.screens.PromotionScreenKt;

/**
 * The payload's type must match the mode: 0 FloatOverlayService, 1 k2.o_2, 2 k2.k_2, any other
 * InvitePaidUserVo. A mismatch throws ClassCastException.
 */
public final class ComposableScreenCallback implements k2.n_2 {
   public final int mode;
   public final Object payload;
   public final int flags;

   public ComposableScreenCallback(int flags, int mode, Object payload) {
      this.mode = mode;
      this.payload = payload;
      this.flags = flags;
   }

   public ComposableScreenCallback(int flags, FloatOverlayService service) {
      this.mode = 0;
      this.flags = flags;
      this.payload = service;
   }

   @Override
   public final Object invoke(Object o, Object o1) {
      int mode = this.mode;
      Composer composer = (Composer)o;
      Integer changed = (Integer)o1;
      switch (mode) {
         case 0:
            // Unboxing throws NullPointerException if the change value is null.
            int changedValue = changed;
            return FloatOverlayService.countdownContent(flags, (FloatOverlayService)payload, composer, changedValue);
         case 1:
            changed.getClass();
            FloatOverlayServiceKt.showRecordingCapture((k2.o_2)payload, composer, flags);
            return V1.t_2.a;
         case 2:
            changedValue = changed;
            return CustomInputTextLinesEditorKt.renderLineLabel((k2.k_2)payload, flags, composer, changedValue);
         default:
            changed.getClass();
            PromotionScreenKt.renderPaidUserItem((InvitePaidUserVo)payload, composer, flags);
            return V1.t_2.a;
      }
   }
}

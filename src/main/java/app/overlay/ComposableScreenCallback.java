/*
 * Acts as a Compose content lambda whose mode, fixed at construction, picks one of four
 * composables. Each composable is fed the single payload plus the stored flags.
 */
package app.overlay;

import androidx.compose.runtime.Composer;

import com.brinonia.clickpro.data.api.model.InvitePaidUserVo;
import com.brinonia.clickpro.service.FloatOverlayService;
import com.brinonia.clickpro.service.FloatOverlayServiceKt;
import com.brinonia.clickpro.ui.components.CustomInputTextLinesEditorKt;
import com.brinonia.clickpro.ui.screens.PromotionScreenKt;

/**
 * The payload's type must match the mode: 0 FloatOverlayService, 1 kotlin.jvm.functions.Function3, 2 kotlin.jvm.functions.Function1, any other
 * InvitePaidUserVo. A mismatch throws ClassCastException.
 */
public final class ComposableScreenCallback implements kotlin.jvm.functions.Function2 {
   public final int mode;
   public final Object payload;
   public final int flags;

   /**
    * The flags come first and the mode second; passing them in the other order selects a different
    * branch.
    */
   public ComposableScreenCallback(int flags, int mode, Object payload) {
      this.mode = mode;
      this.payload = payload;
      this.flags = flags;
   }

   /**
    * Shorthand for mode 0 with a FloatOverlayService payload.
    */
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
            // Modes 0 and 2 unbox the Integer and pass it on beside the flags, while modes 1 and 3
            // only check it for null and pass the flags alone. A null Integer throws in every
            // mode.
            int changedValue = changed;
            FloatOverlayService.countdownContent(flags, (FloatOverlayService)payload, composer, changedValue);
            return kotlin.Unit.INSTANCE;
         case 1:
            changed.getClass();
            FloatOverlayServiceKt.showRecordingCapture((kotlin.jvm.functions.Function3)payload, composer, flags);
            return kotlin.Unit.INSTANCE;
         case 2:
            changedValue = changed;
            // Mode 2 returns whatever renderLineLabel returns, not Unit.
            return CustomInputTextLinesEditorKt.renderLineLabel((kotlin.jvm.functions.Function1)payload, flags, composer, changedValue);
         default:
            changed.getClass();
            PromotionScreenKt.renderPaidUserItem((InvitePaidUserVo)payload, composer, flags);
            return kotlin.Unit.INSTANCE;
      }
   }
}

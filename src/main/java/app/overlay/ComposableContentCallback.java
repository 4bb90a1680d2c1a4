/*
 * Acts as a two-argument Compose content lambda: when it receives a Composer and an Integer, it
 * calls one composable with the values it captured. The constructor that was used fixes which
 * composable runs. The overload taking the Function0 before the Modifier sets mode 0 and calls
 * ShowFloatActionCell. The overload taking the Modifier first sets mode 1 and calls
 * renderActionButton. Both paths pass the default bits through unchanged and return Unit.
 */
package app.overlay;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.brinonia.clickpro.service.FloatOverlayServiceKt;
import com.brinonia.clickpro.ui.screens.PromotionScreenKt;

public final class ComposableContentCallback implements kotlin.jvm.functions.Function2 {
   public final int mode;
   public final String name;
   public final String description;
   public final kotlin.jvm.functions.Function0 action;
   public final androidx.compose.ui.Modifier data;
   public final int changedBits;
   public final int defaultBits;

   public ComposableContentCallback(final String name, final String description, final kotlin.jvm.functions.Function0 action, final androidx.compose.ui.Modifier data, final int changedBits, final int defaultBits) {
      this.mode = 0;
      this.name = name;
      this.description = description;
      this.action = action;
      this.data = data;
      this.changedBits = changedBits;
      this.defaultBits = defaultBits;
   }

   public ComposableContentCallback(final String name, final String description, final androidx.compose.ui.Modifier data, final kotlin.jvm.functions.Function0 action, final int changedBits, final int defaultBits) {
      this.mode = 1;
      this.name = name;
      this.description = description;
      this.data = data;
      this.action = action;
      this.changedBits = changedBits;
      this.defaultBits = defaultBits;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      switch (this.mode) {
         case 0:
            Composer composer = (Composer)p1;
            ((Integer)p2).getClass();
            String name = this.name;
            String description = this.description;
            kotlin.jvm.functions.Function0 action = this.action;
            androidx.compose.ui.Modifier data = this.data;
            // Bit 1 is forced on before updateChangedFlags recomputes the flags, so stored bits of
            // 6 go in as 7.
            int changedBits = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
            int defaultBits = this.defaultBits;
            FloatOverlayServiceKt.ShowFloatActionCell(name, description, action, data, composer, changedBits, defaultBits);
            break;
         default:
            composer = (Composer)p1;
            ((Integer)p2).getClass();
            PromotionScreenKt.renderActionButton(this.name, this.description, this.action, this.data, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1), this.defaultBits);
      }

      return kotlin.Unit.INSTANCE;
   }
}

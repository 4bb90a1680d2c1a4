package app.overlay;

import androidx.compose.runtime.Composer;

import com.brinonia.clickpro.service.FloatOverlayServiceKt;
import com.brinonia.clickpro.ui.screens.PromotionScreenKt;

/**
 * The mode comes from argument order: action before data gives mode 0 (ShowFloatActionCell), data
 * before action gives mode 1 (renderActionButton). Both get the same six values.
 */
public final class ComposableContentCallback implements k2.n_2 {
   public final int mode;
   public final String name;
   public final String description;
   public final k2.a_2 action;
   public final u.q_2 data;
   public final int changedBits;
   public final int defaultBits;

   public ComposableContentCallback(final String name, final String description, final k2.a_2 action, final u.q_2 data, final int changedBits, final int defaultBits) {
      this.mode = 0;
      this.name = name;
      this.description = description;
      this.action = action;
      this.data = data;
      this.changedBits = changedBits;
      this.defaultBits = defaultBits;
   }

   public ComposableContentCallback(final String name, final String description, final u.q_2 data, final k2.a_2 action, final int changedBits, final int defaultBits) {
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
            k2.a_2 action = this.action;
            u.q_2 data = this.data;
            int changedBits = this.changedBits;
            int defaultBits = this.defaultBits;
            FloatOverlayServiceKt.ShowFloatActionCell(name, description, action, data, composer, changedBits, defaultBits);
            break;
         default:
            composer = (Composer)p1;
            ((Integer)p2).getClass();
            PromotionScreenKt.renderActionButton(this.name, this.description, this.action, this.data, composer, this.changedBits, this.defaultBits);
      }

      return V1.t_2.a;
   }
}

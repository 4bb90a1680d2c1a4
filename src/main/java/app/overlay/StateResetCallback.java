/*
 * Sets one MutableState to a fixed value chosen by the mode, for use as a no-argument callback.
 * Modes 0 to 3, 8, 9, 13 and 19 store null. Modes 12, 17, 26 and 27 store true. Mode 28 only reads
 * the state. Every other mode, including values above 28 or below 0, stores false. Only mode 28
 * reads the state, so its earlier contents matter only there.
 */
package app.overlay;

import androidx.compose.runtime.MutableState;

import com.brinonia.clickpro.accessibility.AutoClickAccessibilityService;
import com.brinonia.clickpro.service.FloatOverlayServiceKt;

import java.util.Set;

public final class StateResetCallback implements kotlin.jvm.functions.Function0 {
   public final int mode;
   public final MutableState state;

   /**
    * The mode comes first, then the state; depending on the mode, the same state receives either
    * null or a Boolean.
    */
   public StateResetCallback(int mode, MutableState state) {
      this.mode = mode;
      this.state = state;
   }

   @Override
   public final Object invoke() {
      switch (this.mode) {
         // Modes 0 to 3 behave identically and clear the state to null.
         case 0: {
            Set actionTypes = FloatOverlayServiceKt.tapActionTypes;
            this.state.setValue(null);
            return kotlin.Unit.INSTANCE;
         }
         case 1: {
            Set actionTypes = FloatOverlayServiceKt.tapActionTypes;
            this.state.setValue(null);
            return kotlin.Unit.INSTANCE;
         }
         case 2: {
            Set actionTypes = FloatOverlayServiceKt.tapActionTypes;
            this.state.setValue(null);
            return kotlin.Unit.INSTANCE;
         }
         case 3: {
            Set actionTypes = FloatOverlayServiceKt.tapActionTypes;
            this.state.setValue(null);
            return kotlin.Unit.INSTANCE;
         }
         // Modes 4 to 7 all write false.
         case 4:
            this.state.setValue(Boolean.FALSE);
            return kotlin.Unit.INSTANCE;
         case 5:
            this.state.setValue(Boolean.FALSE);
            return kotlin.Unit.INSTANCE;
         case 6:
            this.state.setValue(Boolean.FALSE);
            return kotlin.Unit.INSTANCE;
         case 7:
            this.state.setValue(Boolean.FALSE);
            return kotlin.Unit.INSTANCE;
         case 8:
            this.state.setValue(null);
            return kotlin.Unit.INSTANCE;
         case 9:
            this.state.setValue(null);
            return kotlin.Unit.INSTANCE;
         case 10:
            this.state.setValue(Boolean.FALSE);
            return kotlin.Unit.INSTANCE;
         case 11:
            this.state.setValue(Boolean.FALSE);
            return kotlin.Unit.INSTANCE;
         case 12:
            // Mode 12 is one of only four modes that write true.
            this.state.setValue(Boolean.TRUE);
            return kotlin.Unit.INSTANCE;
         case 13:
            this.state.setValue(null);
            return kotlin.Unit.INSTANCE;
         case 14:
            this.state.setValue(Boolean.FALSE);
            return kotlin.Unit.INSTANCE;
         case 15:
            this.state.setValue(Boolean.FALSE);
            return kotlin.Unit.INSTANCE;
         case 16:
            this.state.setValue(Boolean.FALSE);
            return kotlin.Unit.INSTANCE;
         case 17:
            this.state.setValue(Boolean.TRUE);
            return kotlin.Unit.INSTANCE;
         case 18:
            this.state.setValue(Boolean.FALSE);
            return kotlin.Unit.INSTANCE;
         case 19:
            this.state.setValue(null);
            return kotlin.Unit.INSTANCE;
         case 20:
            this.state.setValue(Boolean.FALSE);
            return kotlin.Unit.INSTANCE;
         case 21:
            this.state.setValue(Boolean.FALSE);
            return kotlin.Unit.INSTANCE;
         case 22:
            this.state.setValue(Boolean.FALSE);
            return kotlin.Unit.INSTANCE;
         case 23:
            this.state.setValue(Boolean.FALSE);
            return kotlin.Unit.INSTANCE;
         case 24:
            this.state.setValue(Boolean.FALSE);
            return kotlin.Unit.INSTANCE;
         case 25:
            this.state.setValue(Boolean.FALSE);
            return kotlin.Unit.INSTANCE;
         case 26:
            // Modes 26 and 27 write true, like 12 and 17.
            this.state.setValue(Boolean.TRUE);
            return kotlin.Unit.INSTANCE;
         case 27:
            this.state.setValue(Boolean.TRUE);
            return kotlin.Unit.INSTANCE;
         case 28:
            // Mode 28 only reads the state, and a null value throws on unboxing. When it is true
            // and a service instance exists, the service gets its stop flag set.
            if ((Boolean)this.state.getValue()) {
               AutoClickAccessibilityService current = AutoClickAccessibilityService.instance;
               AutoClickAccessibilityService service = AutoClickAccessibilityService.instance;
               // When no service instance exists, the call does nothing.
               if (service != null) {
                  service.stopRequested = true;
               }
            }

            return kotlin.Unit.INSTANCE;
         default:
            // Mode 29 and above, or any negative mode, falls through to here and writes false.
            this.state.setValue(Boolean.FALSE);
            return kotlin.Unit.INSTANCE;
      }
   }
}

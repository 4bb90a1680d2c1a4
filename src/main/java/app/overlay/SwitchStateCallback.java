/*
 * Updates one state from a one-argument callback and, in some modes, seeds or resets a second
 * state as a side effect. Modes 0 and 1 store the Boolean and, when it is true and the list is
 * empty, put a single empty string in the list. Mode 2 stores a String and sets the second state
 * to false. Every other mode stores the Boolean and, when it is true, fills an empty set with the
 * default weekdays.
 */
package app.overlay;

import androidx.compose.runtime.MutableState;

import com.brinonia.clickpro.service.FloatOverlayServiceKt;

import java.util.List;
import java.util.Set;

import app.script.ScriptUtils;

public final class SwitchStateCallback implements kotlin.jvm.functions.Function1 {
   public final int mode;
   public final MutableState flagState;
   public final MutableState listState;

   public SwitchStateCallback(MutableState flagState, MutableState listState, int mode) {
      this.mode = mode;
      this.flagState = flagState;
      this.listState = listState;
   }

   @Override
   public final Object invoke(Object obj) {
      kotlin.Unit unit = kotlin.Unit.INSTANCE;
      MutableState listState = this.listState;
      MutableState flagState = this.flagState;
      switch (this.mode) {
         case 0:
            Boolean value = (Boolean)obj;
            boolean enabled = value;
            Set actionTypes = FloatOverlayServiceKt.tapActionTypes;
            flagState.setValue(value);
            if (enabled) {
               Object current = listState.getValue();

               // The loop breaks after one pass, so it acts as an if: a non-empty list is left
               // alone.
               while(((List)current).isEmpty()) {
                  listState.setValue(kotlin.collections.CollectionsKt.listOf(""));
                  break;
               }
            }
            break;
         case 1:
            value = (Boolean)obj;
            enabled = value;
            flagState.setValue(value);
            if (enabled) {
               Object current = listState.getValue();

               while(((List)current).isEmpty()) {
                  listState.setValue(kotlin.collections.CollectionsKt.listOf(""));
                  break;
               }
            }
            break;
         case 2:
            String text = (String)obj;
            // A null string throws before either state changes.
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(text, "it");
            flagState.setValue(text);
            listState.setValue(Boolean.FALSE);
            break;
         default:
            value = (Boolean)obj;
            enabled = value;
            flagState.setValue(value);
            if (enabled) {
               Set selected = (Set)listState.getValue();

               while(selected.isEmpty()) {
                  // The weekday defaults are converted with toSet before being stored.
                  listState.setValue(kotlin.collections.CollectionsKt.toSet(ScriptUtils.defaultWeekdays));
                  break;
               }
            }
      }

      return unit;
   }
}

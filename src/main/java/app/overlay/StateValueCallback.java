/*
 * Writes the single argument of a one-argument callback into one MutableState, with the mode
 * choosing the argument's type and any filtering. Most modes store a String, List or Boolean as
 * given. Modes 3 and 17 store true whatever Offset arrives, and mode 7 skips a null Uri. Mode 14
 * removes one entry by index, and modes 23 and 26 keep digits from short input. Modes 27 and 28
 * also persist the Boolean in SharedPreferences before storing it. An argument of the wrong type
 * throws ClassCastException.
 */
package app.overlay;

import android.content.SharedPreferences;
import android.net.Uri;

import androidx.compose.runtime.MutableState;

import com.qq.e.comm.managers.setting.GlobalSetting;
import com.brinonia.clickpro.data.AppContextHolder;
import com.brinonia.clickpro.data.LoginState;
import com.brinonia.clickpro.service.FloatOverlayServiceKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * The mode, fixed at construction, picks which input rule applies before the value goes into the
 * single state. Most modes store the argument unchanged after passing it to checkNotNullParameter.
 */
public final class StateValueCallback implements kotlin.jvm.functions.Function1 {
   public final int mode;
   public final MutableState state;

   /**
    * The mode must agree with what the caller passes; for example, mode 14 needs an Integer and a
    * state that already holds a List of Pairs.
    */
   public StateValueCallback(int mode, MutableState state) {
      this.mode = mode;
      this.state = state;
   }

   @Override
   public final Object invoke(Object p1) {
      kotlin.Unit unit = kotlin.Unit.INSTANCE;
      MutableState state = this.state;
      switch (this.mode) {
         case 0: {
            List list = (List)p1;
            Set actionTypes = FloatOverlayServiceKt.tapActionTypes;
            // A null list throws, naming the parameter it, before the state changes.
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "it");
            state.setValue(list);
            break;
         }
         case 1: {
            String text = (String)p1;
            Set actionTypes = FloatOverlayServiceKt.tapActionTypes;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(text, "it");
            state.setValue(text);
            break;
         }
         case 2: {
            String text = (String)p1;
            Set actionTypes = FloatOverlayServiceKt.tapActionTypes;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(text, "it");
            state.setValue(text);
            break;
         }
         case 3: {
            // Modes 3 and 17 ignore the Offset argument and always store true.
            androidx.compose.ui.geometry.Offset action = (androidx.compose.ui.geometry.Offset)p1;
            Set actionTypes = FloatOverlayServiceKt.tapActionTypes;
            state.setValue(true);
            break;
         }
         case 4: {
            Boolean value = (Boolean)p1;
            // Unboxing makes a null Boolean throw NullPointerException, so in modes 4, 25 and the
            // default the state never receives null.
            value.booleanValue();
            state.setValue(value);
            return unit;
         }
         case 5: {
            String text = (String)p1;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(text, "it");
            state.setValue(text);
            break;
         }
         case 6: {
            String text = (String)p1;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(text, "it");
            state.setValue(text);
            break;
         }
         case 7: {
            Uri uri = (Uri)p1;
            // A null Uri leaves the state holding its previous value.
            if (uri != null) {
               state.setValue(uri);
            }
            break;
         }
         case 8: {
            String text = (String)p1;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(text, "it");
            state.setValue(text);
            break;
         }
         case 9: {
            String text = (String)p1;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(text, "it");
            state.setValue(text);
            break;
         }
         case 10: {
            String text = (String)p1;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(text, "it");
            state.setValue(text);
            break;
         }
         case 11: {
            String text = (String)p1;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(text, "it");
            state.setValue(text);
            break;
         }
         case 12: {
            List list = (List)p1;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "it");
            state.setValue(list);
            break;
         }
         case 13: {
            String text = (String)p1;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(text, "it");
            state.setValue(text);
            break;
         }
         case 14: {
            // drop the entry at the given index
            int index = (Integer)p1;
            // Builds a new list of every entry except the one at index: for [a, b, c] and index 1
            // the state becomes [a, c], and an index outside the list stores an unchanged copy.
            Iterable items = (List)state.getValue();
            Collection remaining = (Collection)(new ArrayList());
            int position = 0;

            for(Iterator iterator = items.iterator(); iterator.hasNext(); ++position) {
               Object item = iterator.next();
               // position goes negative only after int overflow, which makes the loop throw
               // instead of comparing wrong indexes.
               if (position < 0) {
                  kotlin.collections.CollectionsKt.throwIndexOverflow();
                  throw null;
               }

               // Each entry is cast to Pair, so a list holding other types throws
               // ClassCastException here.
               kotlin.Pair pair = (kotlin.Pair)item;
               if (position != index) {
                  remaining.add(item);
               }
            }

            state.setValue((List)remaining);
            break;
         }
         case 15: {
            List list = (List)p1;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "it");
            state.setValue(list);
            break;
         }
         case 16: {
            String text = (String)p1;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(text, "it");
            state.setValue(text);
            break;
         }
         case 17: {
            androidx.compose.ui.geometry.Offset action = (androidx.compose.ui.geometry.Offset)p1;
            state.setValue(true);
            break;
         }
         case 18: {
            String text = (String)p1;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(text, "it");
            state.setValue(text);
            break;
         }
         case 19: {
            String text = (String)p1;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(text, "it");
            state.setValue(text);
            break;
         }
         case 20: {
            String text = (String)p1;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(text, "it");
            state.setValue(text);
            break;
         }
         case 21: {
            String text = (String)p1;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(text, "it");
            state.setValue(text);
            break;
         }
         case 22: {
            String text = (String)p1;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(text, "it");
            state.setValue(text);
            break;
         }
         case 23: {
            String text = (String)p1;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(text, "it");
            // accept at most 6 characters and keep only the digits
            if (text.length() <= 6) {
               // The length test runs before filtering. 12a34 becomes 1234, but 12-34-56 has 8
               // characters and is rejected even though it holds 6 digits, leaving the old value
               // in place.
               StringBuilder digits = new StringBuilder();
               int i = 0;
               int length = text.length();

               while(i < length) {
                  char c = text.charAt(i);
                  if (Character.isDigit(c)) {
                     digits.append(c);
                  }

                  ++i;
               }

               String filtered = digits.toString();
               state.setValue(filtered);
            }
            break;
         }
         case 24: {
            String text = (String)p1;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(text, "it");
            state.setValue(text);
            break;
         }
         case 25: {
            Boolean value = (Boolean)p1;
            value.booleanValue();
            state.setValue(value);
            return unit;
         }
         case 26: {
            String text = (String)p1;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(text, "it");
            // accept at most 11 characters and keep only the digits
            if (text.length() <= 11) {
               // Same rule with 11 characters: 1234567890a becomes 1234567890, while 123-456-7890
               // has 12 characters and is rejected.
               StringBuilder digits = new StringBuilder();
               int i = 0;
               int length = text.length();

               while(i < length) {
                  char c = text.charAt(i);
                  if (Character.isDigit(c)) {
                     digits.append(c);
                  }

                  ++i;
               }

               String filtered = digits.toString();
               state.setValue(filtered);
            }
            break;
         }
         case 27: {
            Boolean enabled = (Boolean)p1;
            // Unboxing happens first, so a null Boolean throws before anything is saved.
            boolean isEnabled = enabled;
            ((SharedPreferences)AppContextHolder.appLazy.getValue()).edit()
               .putBoolean("personalized_ad_enabled", isEnabled).apply();
            // The preference is written first. GlobalSetting then receives 0 when enabled and 1
            // when disabled, and only after that does the state change.
            GlobalSetting.setPersonalizedState(isEnabled ? 0 : 1);
            state.setValue(enabled);
            return unit;
         }
         case 28: {
            Boolean enabled = (Boolean)p1;
            boolean isEnabled = enabled;
            // Persisting and the flow update happen only when LoginState has a context; without
            // one, the state still gets the new value.
            if (LoginState.appContext != null) {
               ((SharedPreferences)LoginState.loggedInLazy.getValue()).edit()
                  .putBoolean("advanced_features_enabled", isEnabled).apply();
               kotlinx.coroutines.flow.MutableStateFlow flow = LoginState.loggedInFlow;
               flow.getClass();
               // The flow receives the same Boolean, so collectors of loggedInFlow see the change.
               flow.setValue(enabled);
            }

            state.setValue(enabled);
            return unit;
         }
         default: {
            // Any mode above 28 or below 0 expects a Boolean here.
            Boolean value = (Boolean)p1;
            value.booleanValue();
            state.setValue(value);
         }
      }

      return unit;
   }
}

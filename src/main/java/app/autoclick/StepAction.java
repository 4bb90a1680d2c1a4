/*
 * Two-argument function whose meaning depends on kind. Kind 0 handles a numbered log line from a
 * script run. Kinds 1 to 4 each render one piece of Compose UI from two captured objects plus the
 * (Composer, changed) pair that Compose passes in. Both captured objects are stored untyped and
 * cast inside each branch, so a StepAction built with captures of the wrong types fails with
 * ClassCastException only when invoked.
 */
package app.autoclick;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import com.brinonia.clickpro.common.ScriptItem;
import com.brinonia.clickpro.data.RunLogStorage;
import com.brinonia.clickpro.data.api.model.ScriptMarketVo;
import com.brinonia.clickpro.ui.localization.AppStrings;
import com.brinonia.clickpro.ui.screens.AddActionScreenKt;
import com.brinonia.clickpro.ui.screens.IndexScreenKt;
import com.brinonia.clickpro.ui.screens.RunLogScreenKt;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

public final class StepAction implements Function2 {
   public final int kind;
   public final Object delegate;
   public final Object executionCoroutine;

   /**
    * For kind 0, delegate must be a ClickLoopContinuation and executionCoroutine an ArrayList. The
    * other kinds expect the types cast in their own cases.
    */
   public StepAction(int kind, Object delegate, Object executionCoroutine) {
      this.kind = kind;
      this.delegate = delegate;
      this.executionCoroutine = executionCoroutine;
   }

   public final Object invoke(Object first, Object second) {
      switch(this.kind) {
      case 0:
         ((Number)first).intValue();
         String line = (String)second;
         ((ClickLoopContinuation)this.delegate).invoke(line);
         // Lines starting with the run prefix are also collected as completed steps, with the
         // prefix swapped for a check mark. For example, "执行：tap" is stored as "✓ tap". The match
         // is case-sensitive.
         if(StringsKt.startsWith(line, "执行：", false)) {
            String done = "✓ ".concat(StringsKt.removePrefix(line, (CharSequence) "执行："));
            ((ArrayList)this.executionCoroutine).add(done);
         }

         return Unit.INSTANCE;
      case 1: {
         Composer composer = (Composer)first;
         // changed carries Compose's change bits and is passed through unmodified.
         int changed = ((Number)second).intValue();
         return AddActionScreenKt.addActionCounterSection((MutableIntState)this.delegate, (AppStrings)this.executionCoroutine, composer, changed);
      }
      case 2: {
         Composer composer = (Composer)first;
         int changed = ((Number)second).intValue();
         return IndexScreenKt.homeScriptItem((AppStrings)this.delegate, (ScriptItem)this.executionCoroutine, composer, changed);
      }
      case 3: {
         Composer composer = (Composer)first;
         int changed = ((Number)second).intValue();
         ScriptMarketVo script = (ScriptMarketVo)this.executionCoroutine;
         return IndexScreenKt.scriptMarketLambda77((AppStrings)this.delegate, script, composer, changed);
      }
      // Kind 4, and any value above 4, renders the trash icon from the run-log storage and list.
      default: {
         Composer composer = (Composer)first;
         int changed = ((Number)second).intValue();
         return RunLogScreenKt.renderTrashIcon((RunLogStorage)this.delegate, (SnapshotStateList)this.executionCoroutine, composer, changed);
      }
      }
   }
}

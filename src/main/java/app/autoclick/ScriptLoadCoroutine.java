/*
 * Coroutine that shows a long toast, with the service as its context, using the current localized
 * message that asks for a model. The body never suspends, so invoke runs it immediately and
 * returns Unit.
 */
package app.autoclick;

import android.widget.Toast;

import kotlin.ResultKt;
import com.brinonia.clickpro.accessibility.AutoClickAccessibilityService;
import com.brinonia.clickpro.ui.localization.SubPageStringsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;

public final class ScriptLoadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final AutoClickAccessibilityService service;

   public ScriptLoadCoroutine(AutoClickAccessibilityService service, Continuation continuation) {
      super(2, continuation);
      this.service = service;
   }

   /**
    * Only the service is captured; the value argument is ignored.
    */
   public final Continuation create(Object value, Continuation continuation) {
      return new ScriptLoadCoroutine(this.service, continuation);
   }

   public final Object invoke(Object scope, Object continuation) {
      ScriptLoadCoroutine coroutine = (ScriptLoadCoroutine)this.create((CoroutineScope)scope, (Continuation)continuation);
      Unit unit = Unit.INSTANCE;
      coroutine.invokeSuspend(unit);
      return unit;
   }

   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // A failed result is rethrown before the toast is built.
      ResultKt.throwOnFailure(result);
      // The strings are looked up when the body runs, so the message follows whatever language is
      // current at that moment.
      String message = SubPageStringsKt.currentSubPageStrings().getAiNeedsModelToast();
      // Toast.makeText needs a thread with a Looper, so this coroutine has to run on such a
      // thread, such as the main thread.
      Toast toast = Toast.makeText(this.service, message, Toast.LENGTH_LONG);
      toast.show();
      return Unit.INSTANCE;
   }
}

package app.autoclick;

import app.core.FailureUtils;
import app.ui.callbacks.SmartAssistantResultHandler;
import continuations.Scope;
import coroutines.Continuation;
import functions.BiFunction;
import intrinsics.CoroutineSingletons;
import lang.ButtonLabel;
import lang.Unit;
import scopes.CoroutineScope;

/**
 * Coroutine that passes the label's icon, enabled flag and text, plus the boolean, to the handler
 * in one call. It never suspends.
 */
public final class ResultDispatchCoroutine extends Scope implements BiFunction {
   public final SmartAssistantResultHandler flag;
   public final ButtonLabel state;
   public final boolean inputId;

   public ResultDispatchCoroutine(SmartAssistantResultHandler flag, ButtonLabel state, boolean inputId, Continuation continuation) {
      super(2, continuation);
      this.flag = flag;
      this.state = state;
      this.inputId = inputId;
   }

   public final Continuation create(Object value, Continuation continuation) {
      return new ResultDispatchCoroutine(this.flag, this.state, this.inputId, continuation);
   }

   /**
    * Runs the body at once on the calling thread and always returns Unit.
    */
   public final Object invoke(Object scope, Object continuation) {
      ResultDispatchCoroutine coroutine = (ResultDispatchCoroutine)this.create((CoroutineScope)scope, (Continuation)continuation);
      Unit unit = Unit.INSTANCE;
      coroutine.invokeSuspend(unit);
      return unit;
   }

   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // Rethrows a failed resume result, so the handler is not called.
      FailureUtils.throwIfFailed(result);
      this.flag.invoke(this.state.icon, this.state.enabled, this.state.text, Boolean.valueOf(this.inputId));
      return Unit.INSTANCE;
   }
}

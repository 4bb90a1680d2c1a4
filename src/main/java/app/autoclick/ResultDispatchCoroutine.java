/*
 * The body never suspends, so invoke() builds a fresh copy bound to the given continuation and
 * runs it at once. The handler is therefore called synchronously on the calling thread, and
 * invoke() always returns Unit.
 */
package app.autoclick;

import app.ui.callbacks.SmartAssistantResultHandler;
import kotlin.ResultKt;
import kotlin.Triple;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine that passes a finished smart task's (success, message, steps), plus whether it was
 * stopped, to the handler in one call. It never suspends.
 */
public final class ResultDispatchCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final SmartAssistantResultHandler flag;
   public final Triple state;
   public final boolean inputId;

   public ResultDispatchCoroutine(SmartAssistantResultHandler flag, Triple state, boolean inputId, Continuation continuation) {
      // Arity 2 matches the (scope, continuation) pair that invoke receives.
      super(2, continuation);
      this.flag = flag;
      this.state = state;
      this.inputId = inputId;
   }

   /**
    * The value argument is ignored; only the captured handler, triple and flag are copied into the
    * new instance.
    */
   public final Continuation create(Object value, Continuation continuation) {
      return new ResultDispatchCoroutine(this.flag, this.state, this.inputId, continuation);
   }

   public final Object invoke(Object scope, Object continuation) {
      ResultDispatchCoroutine coroutine = (ResultDispatchCoroutine)this.create((CoroutineScope)scope, (Continuation)continuation);
      Unit unit = Unit.INSTANCE;
      coroutine.invokeSuspend(unit);
      return unit;
   }

   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // A failed result passed in is rethrown here, before the handler is called.
      ResultKt.throwOnFailure(result);
      // Arguments go in triple order (first, second, third), followed by the boxed flag.
      this.flag.invoke(this.state.getFirst(), this.state.getSecond(), this.state.getThird(), Boolean.valueOf(this.inputId));
      return Unit.INSTANCE;
   }
}

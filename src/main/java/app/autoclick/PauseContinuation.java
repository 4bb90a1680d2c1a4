/*
 * Resume frame for the service's suspending pressHome. invokeSuspend keeps the delivered result,
 * sets the sign bit of state to mark a resumption, and calls pressHome again with this frame.
 */
package app.autoclick;

import com.brinonia.clickpro.accessibility.AutoClickAccessibilityService;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PauseContinuation extends ContinuationImpl {
   public Object delegate;
   public int state;
   public final AutoClickAccessibilityService service;

   public PauseContinuation(AutoClickAccessibilityService service, ContinuationImpl continuation) {
      super(continuation);
      this.service = service;
   }

   public final Object invokeSuspend(Object result) {
      this.delegate = result;
      this.state |= Integer.MIN_VALUE;
      return this.service.pressHome(this);
   }
}

/*
 * Resume frame for the service's suspending tryTap. invokeSuspend stores the result, sets the
 * resumption bit in state, and re-enters tryTap with this frame.
 */
package app.autoclick;

import com.brinonia.clickpro.accessibility.AutoClickAccessibilityService;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ServiceContinuation extends ContinuationImpl {
   public Object delegate;
   public int state;
   public final AutoClickAccessibilityService service;

   public ServiceContinuation(AutoClickAccessibilityService service, ContinuationImpl continuation) {
      super(continuation);
      this.service = service;
   }

   public final Object invokeSuspend(Object result) {
      this.delegate = result;
      this.state |= Integer.MIN_VALUE;
      return this.service.tryTap(0, 0, this);
   }
}

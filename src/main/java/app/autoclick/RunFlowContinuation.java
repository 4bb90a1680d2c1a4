/*
 * Resume frame for the service's suspending pressBack. invokeSuspend stores the result, marks a
 * resumption in the sign bit of state, and calls pressBack again with this frame.
 */
package app.autoclick;

import com.brinonia.clickpro.accessibility.AutoClickAccessibilityService;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RunFlowContinuation extends ContinuationImpl {
   public Object delegate;
   public int state;
   public final AutoClickAccessibilityService service;

   public RunFlowContinuation(AutoClickAccessibilityService service, ContinuationImpl continuation) {
      super(continuation);
      this.service = service;
   }

   public final Object invokeSuspend(Object result) {
      this.delegate = result;
      this.state |= Integer.MIN_VALUE;
      return this.service.pressBack(this);
   }
}

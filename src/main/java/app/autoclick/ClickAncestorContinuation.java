/*
 * Resume frame for the service's suspending swipeGesture. invokeSuspend stores the delivered
 * result and calls swipeGesture again with this frame, so the call continues where it suspended.
 */
package app.autoclick;

import com.brinonia.clickpro.accessibility.AutoClickAccessibilityService;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ClickAncestorContinuation extends ContinuationImpl {
   public Object delegate;
   public int state;
   public final AutoClickAccessibilityService service;

   public ClickAncestorContinuation(AutoClickAccessibilityService service, ContinuationImpl continuation) {
      super(continuation);
      this.service = service;
   }

   public final Object invokeSuspend(Object result) {
      this.delegate = result;
      // Setting the sign bit tells the called method it is resuming with this frame rather than
      // starting a new call.
      this.state |= Integer.MIN_VALUE;
      return this.service.swipeGesture(0, 0, 0, 0, 0, this);
   }
}

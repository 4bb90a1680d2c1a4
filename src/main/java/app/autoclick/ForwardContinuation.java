/*
 * Resume frame for ScreenOps.clickTextNode. invokeSuspend saves the incoming result, flags the
 * frame as resuming, and re-enters clickTextNode with it.
 */
package app.autoclick;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ForwardContinuation extends ContinuationImpl {
   public Object delegate;
   public int state;
   public final ScreenOps service;

   public ForwardContinuation(ScreenOps service, ContinuationImpl continuation) {
      super(continuation);
      this.service = service;
   }

   public final Object invokeSuspend(Object result) {
      this.delegate = result;
      this.state |= Integer.MIN_VALUE;
      return this.service.clickTextNode(null, null, null, this);
   }
}

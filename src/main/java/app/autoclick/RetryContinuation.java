/*
 * Resume frame for ScreenOps.pasteIntoField. invokeSuspend stores the result, flags the frame as
 * resuming via the sign bit, and re-enters pasteIntoField with this frame.
 */
package app.autoclick;

import android.accessibilityservice.AccessibilityService;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RetryContinuation extends ContinuationImpl {
   public AccessibilityService screenOps;
   public Object delegate;
   public int state;
   public final ScreenOps service;

   public RetryContinuation(ScreenOps service, ContinuationImpl continuation) {
      super(continuation);
      this.service = service;
   }

   public final Object invokeSuspend(Object result) {
      this.delegate = result;
      this.state |= Integer.MIN_VALUE;
      return this.service.pasteIntoField(null, 0, 0, 0, this);
   }
}

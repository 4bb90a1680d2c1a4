/*
 * Resume frame for ScreenOps.findInputNear. It holds a service, a callback and int fields across
 * suspension, and invokeSuspend re-enters findInputNear with this frame.
 */
package app.autoclick;

import android.accessibilityservice.AccessibilityService;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function3;

public final class SwipeContinuation extends ContinuationImpl {
   public AccessibilityService screenOps;
   public Function3 layoutParams;
   public int x;
   public int y;
   public int left;
   public int top;
   public int bottom;
   public Object delegate;
   public int state;
   public final ScreenOps service;

   public SwipeContinuation(ScreenOps service, ContinuationImpl continuation) {
      super(continuation);
      this.service = service;
   }

   public final Object invokeSuspend(Object result) {
      this.delegate = result;
      // The sign bit marks a resumption, so findInputNear continues from its saved label.
      this.state |= Integer.MIN_VALUE;
      return this.service.findInputNear(null, 0, 0, 0, 0, 0, null, this);
   }
}

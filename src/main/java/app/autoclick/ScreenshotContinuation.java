/*
 * Resume frame for ScreenOps.findFocusableNear. It holds a service, a list and several counters
 * across suspension points, and invokeSuspend re-enters the method with this frame.
 */
package app.autoclick;

import android.accessibilityservice.AccessibilityService;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.List;

public final class ScreenshotContinuation extends ContinuationImpl {
   public AccessibilityService layoutParams;
   public List inputId;
   public int index;
   public int text;
   public int uiMode;
   public int x;
   public int y;
   public int count;
   public int step;
   public Object delegate;
   public int state;
   public final ScreenOps service;

   public ScreenshotContinuation(ScreenOps service, ContinuationImpl continuation) {
      super(continuation);
      this.service = service;
   }

   public final Object invokeSuspend(Object result) {
      this.delegate = result;
      // The sign bit tells findFocusableNear that it is resuming from its saved label.
      this.state |= Integer.MIN_VALUE;
      return this.service.findFocusableNear(null, 0, 0, 0, 0, 0, this);
   }
}

/*
 * Resume frame for ScreenOps.inputAndConfirm. When the awaited step finishes, invokeSuspend saves
 * the result, flags the frame as resuming, and re-enters inputAndConfirm with it. The public
 * fields give that method somewhere to keep values between suspension points.
 */
package app.autoclick;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityNodeInfo;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function3;

public final class FindNodeContinuation extends ContinuationImpl {
   public AccessibilityService layoutParams;
   public AccessibilityNodeInfo node;
   public String inputId;
   public Function3 callback;
   public int index;
   public int x;
   public int y;
   public Object delegate;
   public int state;
   public final ScreenOps service;

   public FindNodeContinuation(ScreenOps service, ContinuationImpl continuation) {
      super(continuation);
      this.service = service;
   }

   public final Object invokeSuspend(Object result) {
      this.delegate = result;
      // The sign bit tells inputAndConfirm this is a resumption rather than a fresh call.
      this.state |= Integer.MIN_VALUE;
      return this.service.inputAndConfirm(null, null, null, 0, 0, 0, null, this);
   }
}

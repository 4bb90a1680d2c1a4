/*
 * Resume frame for ScreenOps.clearFocusedInput. It holds a node plus int and float fields across
 * suspension, and invokeSuspend re-enters clearFocusedInput with this frame after saving the
 * result.
 */
package app.autoclick;

import android.view.accessibility.AccessibilityNodeInfo;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class NodeScanContinuation extends ContinuationImpl {
   public AccessibilityNodeInfo node;
   public int x;
   public int y;
   public int left;
   public int top;
   public int bottom;
   public float text;
   public float inputId;
   public float scale;
   public Object delegate;
   public int state;
   public final ScreenOps service;

   public NodeScanContinuation(ScreenOps service, ContinuationImpl continuation) {
      super(continuation);
      this.service = service;
   }

   public final Object invokeSuspend(Object result) {
      this.delegate = result;
      // The sign bit marks a resumption rather than a new call.
      this.state |= Integer.MIN_VALUE;
      return this.service.clearFocusedInput(null, 0, 0, this);
   }
}

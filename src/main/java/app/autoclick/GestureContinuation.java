/*
 * Resume frame for ScreenOps.executeSteps. Its many public fields give that method places to keep
 * ints, floats, nodes, a delay and a callback across suspension points. invokeSuspend stores the
 * result delivered on resumption and calls executeSteps again with this frame.
 */
package app.autoclick;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityNodeInfo;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function3;

public final class GestureContinuation extends ContinuationImpl {
   public AccessibilityService service;
   public String touchDownX;
   public Integer count;
   public Integer panelX;
   public Function3 layoutParams;
   public AccessibilityNodeInfo screenOps;
   public AccessibilityNodeInfo targetNode;
   public int inputId;
   public int touchDownY;
   public int uiMode;
   public int viewX;
   public int viewY;
   public long delayMillis;
   public float text;
   public float callback;
   public float panelY;
   public Object delegate;
   public int state;
   public final ScreenOps node;

   public GestureContinuation(ScreenOps node, ContinuationImpl continuation) {
      super(continuation);
      this.node = node;
   }

   public final Object invokeSuspend(Object result) {
      this.delegate = result;
      // Setting the sign bit of state marks the call as a resumption, so executeSteps continues
      // from its saved label.
      this.state |= Integer.MIN_VALUE;
      return this.node.executeSteps(null, 0, 0, null, null, null, 0L, null, this);
   }
}

/*
 * Resume frames for two of the service's suspending methods: the outer class serves runActions and
 * the nested ExecuteAction serves executeAction. Each invokeSuspend saves the incoming value and
 * sets the sign bit of its marker field to signal a resumption. It then calls its method again
 * with itself, so execution picks up from the saved label. The public fields give those methods
 * places to keep settings, lists and counters across suspension.
 */
package app.autoclick;

import android.os.Parcelable;
import com.brinonia.clickpro.common.ScriptAction;

import com.brinonia.clickpro.accessibility.AutoClickAccessibilityService;
import com.brinonia.clickpro.common.ScriptPlaySettings;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.List;

public final class ScriptPlayContinuation extends ContinuationImpl {
   public String text;
   public ScriptPlaySettings scriptSettings;
   public List scriptRegistrations;
   public int count;
   public int index;
   public int step;
   public Object delegate;
   public int state;
   public final AutoClickAccessibilityService service;

   public ScriptPlayContinuation(AutoClickAccessibilityService service, ContinuationImpl continuation) {
      super(continuation);
      this.service = service;
   }

   public final Object invokeSuspend(Object result) {
      this.delegate = result;
      // In the outer frame the marker is state and the saved value goes to delegate.
      this.state |= Integer.MIN_VALUE;
      AutoClickAccessibilityService current = AutoClickAccessibilityService.instance;
      return this.service.runActions(null, null, null, this);
   }

    /**
     * In this frame the marker is label and the incoming value goes to lastResult; its fields
     * named state and result are not touched here.
     */
    public static final class ExecuteAction extends ContinuationImpl {
        public ScriptAction action;
        public String scriptId;
        public int index;
        public int total;
        public int repeat;
        public int count;
        public int step;

        public Object result, state, lastResult;
        public Object extra;
        public long timestamp;
        public boolean flag;
        public int label;
        public final AutoClickAccessibilityService service;
        public Parcelable parcel;
        public List items;
        public ScriptPlaySettings settings;

        public ExecuteAction(AutoClickAccessibilityService service, ContinuationImpl completion) {
            super(completion);
            this.service = service;
        }

        @Override
        public final Object invokeSuspend(Object o) {
            this.lastResult = o;
            this.label |= Integer.MIN_VALUE;
            return this.service.executeAction(null, null, 0, null, null, this);
        }
    }
}

package app.autoclick;

import com.brinonia.clickpro.accessibility.AutoClickAccessibilityService;
import com.brinonia.clickpro.common.ScriptPlaySettings;
import continuations.BaseContinuation;

import java.util.List;

/**
 * Holds the saved locals of a suspended runActions call.
 */
public final class ScriptPlayContinuation extends BaseContinuation {
   public String text;
   public ScriptPlaySettings scriptSettings;
   public List scriptRegistrations;
   public int count;
   public int index;
   public int step;
   public Object delegate;
   public int state;
   public final AutoClickAccessibilityService service;

   public ScriptPlayContinuation(AutoClickAccessibilityService service, BaseContinuation continuation) {
      super(continuation);
      this.service = service;
   }

   public final Object invokeSuspend(Object result) {
      this.delegate = result;
      // Integer.MIN_VALUE is 0x80000000, so this sets only the sign bit and keeps the lower bits
      // of state.
      this.state |= Integer.MIN_VALUE;
      AutoClickAccessibilityService current = AutoClickAccessibilityService.instance;
      return this.service.runActions(null, null, null, this);
   }
}

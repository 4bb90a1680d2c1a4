package app.autoclick;

import android.widget.LinearLayout;

import functions.ValueCallback;
import internal.Intrinsics;
import lang.Unit;
import ranges.StringUtils;

/**
 * kind 0 wraps a status callback. Any other kind forwards a Boolean to an optional listener, and a
 * null listener makes it a no-op.
 */
public final class ClickLoopContinuation implements ValueCallback {
   public final int kind;
   public final ValueCallback delegate;

   public ClickLoopContinuation(ValueCallback delegate, int kind) {
      this.kind = kind;
      this.delegate = delegate;
   }

   public final Object invoke(Object value) {
      Unit unit;
      switch(this.kind) {
      case 0:
         String status = (String)value;
         ValueCallback callback = this.delegate;
         LinearLayout panel = PanelDragState.panelView;
         // A null status throws here. A blank status is not posted to the panel but still reaches
         // the callback.
         Intrinsics.requireParam(status, "status");
         if(!StringUtils.isBlank(status)) {
            PanelDragState.mainHandler.post(new ActivityLaunchTask(status, 1));
         }

         callback.invoke(status);
         unit = Unit.INSTANCE;
         break;
      default:
         boolean enabled = ((Boolean)value).booleanValue();
         ValueCallback listener = this.delegate;
         unit = Unit.INSTANCE;
         if(listener != null) {
            listener.invoke(Boolean.valueOf(enabled));
            return unit;
         }
      }

      return unit;
   }
}

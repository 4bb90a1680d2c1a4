/*
 * Adapts a one-argument callback in two ways, chosen by kind. Kind 0 shows a non-blank status
 * string on the floating panel via the main-looper handler and then forwards the string. Any other
 * kind unboxes a Boolean and forwards it to a listener that may be null. The nested PathRetry
 * class is the resume frame for the service's dispatchPathWithRetry.
 */
package app.autoclick;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.brinonia.clickpro.accessibility.AutoClickAccessibilityService;

import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.text.StringsKt;

public final class ClickLoopContinuation implements Function1 {
   public final int kind;
   public final Function1 delegate;

   public ClickLoopContinuation(Function1 delegate, int kind) {
      this.kind = kind;
      this.delegate = delegate;
   }

   public final Object invoke(Object value) {
      Unit unit;
      switch(this.kind) {
      case 0:
         String status = (String)value;
         Function1 callback = this.delegate;
         LinearLayout panel = PanelDragState.panelView;
         Intrinsics.checkNotNullParameter(status, "status");
         // The status is forwarded to the callback even when it is blank; only the panel update is
         // skipped.
         if(!StringsKt.isBlank(status)) {
            // Posted to the main looper because the view must be updated on the UI thread. The
            // view reference is read when the post runs, so if the panel was removed in between,
            // nothing is shown.
            PanelDragState.mainHandler.post(() -> {
               TextView statusView = PanelDragState.statusView;
               if(statusView != null) {
                  statusView.setText(status);
               }
            });
         }

         callback.invoke(status);
         unit = Unit.INSTANCE;
         break;
      default:
         // The cast fails if value is not a Boolean. A null listener makes this branch a no-op
         // that still returns Unit.
         boolean enabled = ((Boolean)value).booleanValue();
         Function1 listener = this.delegate;
         unit = Unit.INSTANCE;
         if(listener != null) {
            listener.invoke(Boolean.valueOf(enabled));
            return unit;
         }
      }

      return unit;
   }

    public static final class PathRetry extends ContinuationImpl {
        public final AutoClickAccessibilityService service;
        public int x, y, count, label;
        public long endTime, startTime;
        public Object result;

        public PathRetry(AutoClickAccessibilityService service, ContinuationImpl completion) {
            super(completion);
            this.service = service;
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            result = obj;
            // The sign bit marks the frame as resuming, so dispatchPathWithRetry continues from
            // its saved label instead of starting over.
            label |= Integer.MIN_VALUE;
            return service.dispatchPathWithRetry(null, 0, this);
        }
    }
}

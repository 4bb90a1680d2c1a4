/*
 * Turns a one-argument callback into one of three actions on the stored Context, chosen by the
 * mode given at construction. Modes 0 and 2 open the script picker. Modes 1 and 3 persist the name
 * for the service's current script id. These four modes require an Offset argument. Mode 4 and
 * every other mode take a ShareResult and report it with a short toast. Every path returns Unit.
 */
package app.overlay;

import android.content.Context;
import android.widget.Toast;

import com.brinonia.clickpro.service.FloatOverlayService;
import com.brinonia.clickpro.service.FloatOverlayServiceKt;

import app.share.ShareCancelled;
import app.share.ShareFailure;
import app.share.ShareResult;
import app.share.ShareSuccess;

public final class ContextActionCallback implements kotlin.jvm.functions.Function1 {
   public final int mode;
   public final Context context;

   /**
    * The mode comes after the context; any value outside 0 to 3 lands in the share-result
    * handling.
    */
   public ContextActionCallback(Context context, int mode) {
      this.mode = mode;
      this.context = context;
   }

   @Override
   public final Object invoke(Object p1) {
      ShareCancelled cancelled = ShareCancelled.INSTANCE;
      ShareSuccess success = ShareSuccess.INSTANCE;
      kotlin.Unit unit = kotlin.Unit.INSTANCE;
      Context context = this.context;
      switch (this.mode) {
         case 0: {
            // A non-Offset argument throws ClassCastException here, before the picker opens.
            androidx.compose.ui.geometry.Offset action = (androidx.compose.ui.geometry.Offset)p1;
            OverlayController controller = FloatOverlayService.overlayController;
            OverlayController.showScriptPicker(context);
            break;
         }
         case 1: {
            androidx.compose.ui.geometry.Offset action = (androidx.compose.ui.geometry.Offset)p1;
            // The current script id is read from the service class at call time, so whatever id is
            // set when the callback fires gets persisted.
            FloatOverlayServiceKt.persistScriptName(context, FloatOverlayService.currentScriptId);
            break;
         }
         case 2: {
            androidx.compose.ui.geometry.Offset action = (androidx.compose.ui.geometry.Offset)p1;
            OverlayController controller = FloatOverlayService.overlayController;
            OverlayController.showScriptPicker(context);
            break;
         }
         case 3: {
            androidx.compose.ui.geometry.Offset action = (androidx.compose.ui.geometry.Offset)p1;
            FloatOverlayServiceKt.persistScriptName(context, FloatOverlayService.currentScriptId);
            break;
         }
         case 4: {
            ShareResult result = (ShareResult)p1;
            // A null result is rejected with an exception naming the parameter result, before any
            // toast appears.
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(result, "result");
            // a cancelled share shows nothing
            if (result.equals(success)) {
               Toast.makeText(context, "\u5206\u4eab\u6210\u529f", Toast.LENGTH_SHORT).show();
            } else if (!result.equals(cancelled)) {
               // Any ShareResult other than success, cancelled or ShareFailure throws kotlin.NoWhenBranchMatchedException
               // instead of being ignored.
               if (!(result instanceof ShareFailure)) {
                  throw new kotlin.NoWhenBranchMatchedException();
               }

               // A failure shows its own message text for the short duration.
               Toast.makeText(context, ((ShareFailure)result).message, Toast.LENGTH_SHORT).show();
            }
            break;
         }
         default: {
            // Same handling as mode 4: success gets the fixed message, cancelled gets nothing,
            // ShareFailure gets its message, and anything else throws.
            ShareResult result = (ShareResult)p1;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(result, "result");
            if (result.equals(success)) {
               Toast.makeText(context, "\u5206\u4eab\u6210\u529f", Toast.LENGTH_SHORT).show();
            } else if (!result.equals(cancelled)) {
               if (!(result instanceof ShareFailure)) {
                  throw new kotlin.NoWhenBranchMatchedException();
               }

               Toast.makeText(context, ((ShareFailure)result).message, Toast.LENGTH_SHORT).show();
            }
         }
      }

      return unit;
   }
}

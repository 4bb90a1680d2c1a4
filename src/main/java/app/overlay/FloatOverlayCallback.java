/*
 * Runs one of seven no-argument overlay actions on the stored FloatOverlayService, chosen by the
 * mode. Mode 0 ends a recording. It tears down the recording and timer views, saves or discards
 * the recorded actions in ScriptStorage, tells the user by toast and returns to the control
 * overlay. Modes 1, 5 and the default each detach one overlay view. Modes 2 and 3 send hide
 * intents back to the service. Mode 4 posts a task to the main handler.
 */
package app.overlay;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.compose.ui.platform.ComposeView;

import com.brinonia.clickpro.common.ScriptAction;
import com.brinonia.clickpro.common.ScriptItem;
import com.brinonia.clickpro.data.ScriptStorage;
import com.brinonia.clickpro.service.FloatOverlayService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.core.ThemeInitializer;
import app.strings.LocalizedStrings;

public final class FloatOverlayCallback implements kotlin.jvm.functions.Function0 {
   public final int mode;
   public final FloatOverlayService service;

   public FloatOverlayCallback(int mode, FloatOverlayService service) {
      this.mode = mode;
      this.service = service;
   }

   @Override
   public final Object invoke() {
      kotlin.Unit unit = kotlin.Unit.INSTANCE;
      FloatOverlayService service = this.service;
      switch (this.mode) {
         case 0:
            // The teardown runs only while at least one recording view is set; the fields are
            // nulled below, so a second call does nothing.
            if (service.recordingOverlayView != null || service.timerView != null) {
               LocalizedStrings strings = ThemeInitializer.localizedStrings();
               ComposeView rec = service.recordingOverlayView;
               ComposeView timer = service.timerView;
               service.recordingOverlayView = null;
               service.timerView = null;
               service.recordingParams = null;
               service.stateDirty = false;
               service.removeOverlayView(rec);
               service.removeOverlayView(timer);
               FloatOverlayService.recordingShown.setValue(Boolean.FALSE);
               ArrayList actions = service.recordedActions;
               int actionCount = actions.size();
               ScriptStorage storage = ScriptStorage.Companion.getInstance((Context)service);
               // With no recorded actions, the script stored under a non-empty recordingId is
               // removed instead of being saved with no actions.
               if (actionCount <= 0) {
                  CharSequence recordingId = (CharSequence)service.recordingId;
                  if (recordingId.length() > 0) {
                     storage.removeScript(service.recordingId);
                  }

                  Toast.makeText(service, strings.noActionsMessage, Toast.LENGTH_SHORT).show();
               } else {
                  // A snapshot is needed because the recorded list is cleared further down; the
                  // update function returns this copy and ignores the old actions.
                  List actionList = kotlin.collections.CollectionsKt.toList(actions);
                  storage.updateActions(service.recordingId, (kotlin.jvm.functions.Function1<List<ScriptAction>, List<ScriptAction>>) old -> actionList);
                  ScriptItem item = storage.findScript(service.recordingId);
                  String name = item != null ? item.getName() : null;
                  // A missing script or name falls back to an empty string in the message.
                  if (name == null) {
                     name = "";
                  }

                  strings.getClass();
                  // The format receives the name and then the count; for example, name A with 3
                  // actions fills the two slots with A and 3.
                  String message = String.format(strings.savedMessageFormat, Arrays.copyOf(new Object[]{name, actionCount}, 2));
                  Toast.makeText(service, message, Toast.LENGTH_LONG).show();
               }

               actions.clear();
               OverlayController controller = FloatOverlayService.overlayController;
               OverlayController.incrementCounter();
               // The id is kept before recordingId is reset. When actions were stored, it becomes
               // currentScriptId after showControl runs; with zero actions, currentScriptId is
               // left as it was.
               String savedScriptId = service.recordingId;
               service.recordingId = "";
               service.showControl();
               if (actionCount > 0) {
                  service.currentScriptId = savedScriptId;
               }
            }
            break;
         case 1:
            OverlayController controller = FloatOverlayService.overlayController;
            ComposeView picker = service.scriptPickerView;
            service.scriptPickerView = null;
            service.removeOverlayView(picker);
            break;
         case 2:
            controller = FloatOverlayService.overlayController;
            service.getClass();
            // Modes 2 and 3 ask the service itself to act, by delivering an intent whose action is
            // hide_position or hide_all.
            Intent hidePosition = new Intent((Context)service, (Class)FloatOverlayService.class);
            hidePosition.setAction("hide_position");
            service.startService(hidePosition);
            break;
         case 3:
            controller = FloatOverlayService.overlayController;
            service.getClass();
            Intent hideAll = new Intent((Context)service, (Class)FloatOverlayService.class);
            hideAll.setAction("hide_all");
            service.startService(hideAll);
            break;
         case 4:
            // The task is posted, not run here, so it executes in a later message on the handler's
            // thread.
            service.mainHandler.post((Runnable)(new OverlayServiceTask(0, service)));
            break;
         case 5:
            controller = FloatOverlayService.overlayController;
            ComposeView actionsView = service.actionsView;
            // Each detaching mode nulls its field before calling removeOverlayView, so the service
            // holds no reference to the view once removal starts.
            service.actionsView = null;
            service.removeOverlayView(actionsView);
            break;
         default:
            controller = FloatOverlayService.overlayController;
            ComposeView extra = service.extraView;
            service.extraView = null;
            service.removeOverlayView(extra);
      }

      return unit;
   }
}

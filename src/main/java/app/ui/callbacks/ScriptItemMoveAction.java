/*
 * Edits a script's action list in place and saves it. Operation 0 removes the item at index, 1
 * moves it up one place, and any other value moves it down one place. After each edit that passes
 * its branch's index check, the list is saved through ScriptEditorScreenKt.saveActions and then
 * OverlayController's counter is incremented. A request that fails the check changes nothing.
 */
package app.ui.callbacks;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import app.overlay.OverlayController;

import com.brinonia.clickpro.common.ScriptAction;
import com.brinonia.clickpro.data.ScriptStorage;
import com.brinonia.clickpro.service.FloatOverlayService;
import com.brinonia.clickpro.ui.screens.ScriptEditorScreenKt;

public final class ScriptItemMoveAction implements Function0 {
    public final int operation;
    public final int index;
    public final SnapshotStateList actionList;
    public final ScriptStorage scriptRepository;
    public final MutableState selectedState;

    public ScriptItemMoveAction(int index, SnapshotStateList actionList, ScriptStorage scriptRepository, MutableState selectedState, int operation) {
        this.operation = operation;
        this.index = index;
        this.actionList = actionList;
        this.scriptRepository = scriptRepository;
        this.selectedState = selectedState;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        ScriptStorage scriptRepository = this.scriptRepository;
        MutableState selectedState = this.selectedState;
        int i = this.index;
        SnapshotStateList list = this.actionList;
        switch (this.operation) {
            case 0:
                // Removal needs 0 <= index < size; a list of size 3 accepts 0, 1 or 2.
                if (i >= 0 && i < list.size()) {
                    list.remove(i);
                    // Saving follows the list change, so the stored script matches the list shown
                    // on screen.
                    ScriptEditorScreenKt.saveActions(list, scriptRepository, selectedState);
                    OverlayController overlayController = FloatOverlayService.overlayController;
                    // The counter is incremented only after an edit and its save have both run.
                    OverlayController.incrementCounter();
                }
                return unit;
            case 1:
                // Index 0 cannot move up. In a list of 4, index 2 moves to 1 and the item that was
                // at 1 shifts to 2.
                if (i != 0 && i >= 0 && i < list.size()) {
                    ScriptAction sc = (ScriptAction) list.remove(i);
                    int i2 = i - 1;
                    // Removing the item and reinserting it one place earlier swaps it with its
                    // neighbour above.
                    list.add(i2, sc);
                    ScriptEditorScreenKt.saveActions(list, scriptRepository, selectedState);
                    OverlayController overlayController2 = FloatOverlayService.overlayController;
                    OverlayController.incrementCounter();
                }
                return unit;
            default:
                // The last item cannot move down. In a list of 3, index 1 moves to 2 and the old
                // last item shifts to 1.
                if (i < list.size() - 1) {
                    ScriptAction sc2 = (ScriptAction) list.remove(i);
                    int i3 = i + 1;
                    list.add(i3, sc2);
                    ScriptEditorScreenKt.saveActions(list, scriptRepository, selectedState);
                    OverlayController overlayController3 = FloatOverlayService.overlayController;
                    OverlayController.incrementCounter();
                }
                return unit;
        }
    }
}

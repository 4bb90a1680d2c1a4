/*
 * Packages the two overlay calls that begin a script preview so they run together when posted. The
 * preview is hidden first, and then the action preview text is shown for the given service,
 * action, loop count and label.
 */
package app.autoclick;

import com.brinonia.clickpro.accessibility.AutoClickAccessibilityService;
import com.brinonia.clickpro.common.ScriptAction;

import app.overlay.OverlayController;

public final class ScriptStartRunnable implements Runnable {
    public final AutoClickAccessibilityService service;
    public final ScriptAction action;
    public final int loops;
    public final String label;

    public ScriptStartRunnable(AutoClickAccessibilityService autoClickAccessibilityService, ScriptAction scriptAction, int loops, String label) {
        this.service = autoClickAccessibilityService;
        this.action = scriptAction;
        this.loops = loops;
        this.label = label;
    }

    @Override
    public final void run() {
        AutoClickAccessibilityService instance = AutoClickAccessibilityService.instance;
        OverlayController.setPreviewVisible(false);
        OverlayController.showActionPreviewText(this.service, this.action, this.loops, this.label);
    }
}

/*
 * Gesture result callback that runs the same FloatOverlayCallback whether the gesture completes or
 * is cancelled, so the follow-up step happens after either outcome.
 */
package app.autoclick;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.GestureDescription;

import app.overlay.FloatOverlayCallback;

public final class RunnableGestureCallback extends AccessibilityService.GestureResultCallback {
    public final FloatOverlayCallback action;

    public RunnableGestureCallback(FloatOverlayCallback action) {
        this.action = action;
    }

    @Override
    public void onCompleted(GestureDescription gestureDescription) {
        action.invoke();
    }

    @Override
    public void onCancelled(GestureDescription gestureDescription) {
        action.invoke();
    }
}

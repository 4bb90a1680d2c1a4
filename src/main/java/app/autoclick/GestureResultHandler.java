/*
 * Links an accessibility gesture dispatch to a suspended coroutine. While the coroutine waits on
 * the continuation, this callback resumes it with 1 when the gesture completes or -1 when it is
 * cancelled.
 */
package app.autoclick;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.GestureDescription;

import com.brinonia.clickpro.accessibility.AutoClickAccessibilityService;

import kotlinx.coroutines.CancellableContinuation;

public final class GestureResultHandler extends AccessibilityService.GestureResultCallback {
    public final int variant;
    public final CancellableContinuation continuation;
    public final AutoClickAccessibilityService service;

    public GestureResultHandler(CancellableContinuation continuation, AutoClickAccessibilityService service, int variant) {
        this.variant = variant;
        this.continuation = continuation;
        this.service = service;
    }

    @Override
    public void onCompleted(GestureDescription gestureDescription) {
        // A completed gesture resumes the waiter only while the service has no stop request; when
        // stopRequested is true, no value is sent.
        if (continuation.isActive() && !service.stopRequested) {
            continuation.resumeWith(1);
        }
    }

    @Override
    public void onCancelled(GestureDescription gestureDescription) {
        // The isActive check skips a continuation that has already been resumed or cancelled.
        if (continuation.isActive()) {
            continuation.resumeWith(-1);
        }
    }
}

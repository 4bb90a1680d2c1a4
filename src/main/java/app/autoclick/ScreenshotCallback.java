package app.autoclick;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityService.TakeScreenshotCallback;
import android.graphics.Bitmap;
import android.graphics.ColorSpace;
import android.hardware.HardwareBuffer;

import kotlinx.coroutines.CancellableContinuation;

/**
 * Turns an accessibility screenshot callback into a single resume of a waiting coroutine. On
 * success it resumes with a software ARGB_8888 copy of the captured image, and on failure or any
 * exception it resumes with null. The two modes behave the same; they differ only in how the
 * hardware buffer is fetched before it is closed.
 */
public final class ScreenshotCallback implements TakeScreenshotCallback {
    public final int mode;
    public final CancellableContinuation continuation;

    public ScreenshotCallback(CancellableContinuation continuation, int mode) {
        this.mode = mode;
        this.continuation = continuation;
    }

    @Override
    public final void onFailure(int errorCode) {
        switch (this.mode) {
            case 0:
                this.continuation.resumeWith(null);
                break;
            default:
                CancellableContinuation cancellableContinuation = this.continuation;
                cancellableContinuation.resumeWith(null);
                break;
        }
    }

    @Override
    public final void onSuccess(AccessibilityService.ScreenshotResult result) {
        switch (this.mode) {
            case 0:
                try {
                    HardwareBuffer hardwareBuffer = result.getHardwareBuffer();
                    Bitmap bitmapWrapHardwareBuffer = Bitmap.wrapHardwareBuffer(hardwareBuffer, result.getColorSpace());
                    // The copy is made before the buffer is closed because the wrapped bitmap is
                    // backed by that buffer. The immutable ARGB_8888 copy is a separate bitmap
                    // that stays usable afterwards. A null from wrapHardwareBuffer becomes a null
                    // result.
                    Bitmap bitmapCopy = bitmapWrapHardwareBuffer != null ? bitmapWrapHardwareBuffer.copy(Bitmap.Config.ARGB_8888, false) : null;
                    hardwareBuffer.close();
                    this.continuation.resumeWith(bitmapCopy);
                    break;
                } catch (Exception e) {
                    this.continuation.resumeWith(null);
                    break;
                }
            default:
                try {
                    HardwareBuffer hardwareBuffer2 = result.getHardwareBuffer();
                    ColorSpace colorSpace = result.getColorSpace();
                    Bitmap bitmapWrapHardwareBuffer2 = Bitmap.wrapHardwareBuffer(hardwareBuffer2, colorSpace);
                    Bitmap bitmapCopy2 = bitmapWrapHardwareBuffer2 != null ? bitmapWrapHardwareBuffer2.copy(Bitmap.Config.ARGB_8888, false) : null;
                    // This mode fetches the buffer from the result a second time to close it, and
                    // otherwise mirrors mode 0.
                    result.getHardwareBuffer().close();
                    CancellableContinuation cancellableContinuation = this.continuation;
                    cancellableContinuation.resumeWith(bitmapCopy2);
                    break;
                } catch (Exception e2) {
                    CancellableContinuation cancellableContinuation2 = this.continuation;
                    cancellableContinuation2.resumeWith(null);
                    break;
                }
        }
    }
}

package app.async;

import android.view.Choreographer;

public abstract class FrameScheduler {
    /**
     * Uses the calling thread's Choreographer, so callers must be on a thread with a Looper.
     */
    public static void postFrame(Runnable runnable) {
        Choreographer.getInstance().postFrameCallback(new FrameCallbackRunnable(runnable, 0));
    }
}

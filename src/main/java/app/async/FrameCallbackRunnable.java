package app.async;

import android.view.Choreographer;

/**
 * Every type runs the wrapped runnable once per posted frame. Choreographer callbacks fire once,
 * so repeating work must post again.
 */
public final class FrameCallbackRunnable implements Choreographer.FrameCallback {

    public final int type;

    public final Runnable runnable;

    public FrameCallbackRunnable(Runnable runnable, int type) {
        this.type = type;
        this.runnable = runnable;
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        switch (this.type) {
            case 0:
                this.runnable.run();
                break;
            default:
                this.runnable.run();
                break;
        }
    }
}

package app.async;

import android.content.Context;

import androidx.profileinstaller.ProfileInstaller;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class FontPreloadRunnable implements Runnable {

    public final int type;

    public final Context context;

    public FontPreloadRunnable(Context context, int type) {
        this.type = type;
        this.context = context;
    }

    @Override
    public final void run() {
        // Type 0 moves the work to a background thread; any other type writes
        // the profile on the current thread.
        switch (this.type) {
            case 0:
                // Core size 0 and keep-alive 0 let the single worker thread end as soon as the
                // task finishes.
                new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue())
                        .execute(new FontPreloadRunnable(this.context, 1));
                break;
            default:
                // Inline executor, no diagnostics, no forced write: profileinstaller's own default.
                ProfileInstaller.writeProfile(this.context);
                return;
        }
    }
}

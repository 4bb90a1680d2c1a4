/*
 * Runs one of three deferred jobs chosen by kind, reading its three stored objects as different
 * types in each branch. Kind 2 builds an emoji font configuration, gives its loader the passed
 * executor and starts loading, and reports any failure to the load callback. Kind 3 hands an HTTP
 * response, or a cancellation, to an HTTP callback. Every other kind hands the stored throwable to
 * that callback's onFailure.
 */
package app.ads;

import androidx.compose.ui.input.pointer.x_2;
import androidx.emoji2.text.j_2;
import androidx.emoji2.text.o_2;
import androidx.emoji2.text.p_2;

import app.backend.ComponentHolder;
import app.backend.HttpCallback;
import app.backend.HttpRequest;

import app.core.EmojiLoadCallback;
import app.core.EmojiProvider;

import app.transport.EmojiInitTask;

import java.io.IOException;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Kinds 2 to 4 of DeferredTask: library code (emoji2's font loading, Retrofit's callback delivery)
 * that the shrinker folded into it.
 */
public final class DeferredLibraryTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;
    public final Object callback;

    /**
     * Arguments come as target, payload, callback, then kind. Each branch casts them, so objects
     * that do not fit the kind throw ClassCastException in run.
     */
    public DeferredLibraryTask(Object obj, Object obj2, Object obj3, int kind) {
        this.kind = kind;
        this.target = obj;
        this.payload = obj2;
        this.callback = obj3;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 2:
                EmojiInitTask emojiInitTask = (EmojiInitTask) this.target;
                EmojiLoadCallback emojiLoadCallback = (EmojiLoadCallback) this.payload;
                ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) this.callback;
                try {
                    p_2 config = EmojiProvider.create(emojiInitTask.context);
                    // A missing configuration is thrown so that the catch below reports it like
                    // any other load failure.
                    if (config == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    o_2 loader = (o_2) config.a;
                    synchronized (loader.d) {
                        loader.f = threadPoolExecutor;
                    }
                    config.a.a(new j_2(emojiLoadCallback, threadPoolExecutor));
                    return;
                } catch (Throwable e2) {
                    // The callback hears of the failure first, then the executor is shut down so
                    // it accepts no more work.
                    emojiLoadCallback.onFailed(e2);
                    threadPoolExecutor.shutdown();
                    return;
                }
            case 3:
                HttpRequest httpRequest = (HttpRequest) ((x_2) this.target).c;
                // A canceled request gets an IOException in place of the response held in
                // callback.
                if (httpRequest.state.isCanceled()) {
                    ((HttpCallback) this.payload).onFailure(httpRequest, new IOException("Canceled"));
                    return;
                } else {
                    ((HttpCallback) this.payload).onResponse(httpRequest, (ComponentHolder) this.callback);
                    return;
                }
            default:
                HttpRequest failedRequest = (HttpRequest) ((x_2) this.target).c;
                ((HttpCallback) this.payload).onFailure(failedRequest, (Throwable) this.callback);
                return;
        }
    }
}

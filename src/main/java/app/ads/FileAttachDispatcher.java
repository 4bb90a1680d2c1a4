package app.ads;

import app.overlay.OverlayAttachRunnable;

import com.brinonia.clickpro.service.FloatOverlayService;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Kind 1 of AdResultDispatcher (the two lambdas shared one class): it hands a saved file to the
 * overlay service's main thread.
 */
public final class FileAttachDispatcher implements Function1 {
    public final FloatOverlayService context;
    public final String key;
    public final String callback;
    public final boolean flag;

    public FileAttachDispatcher(FloatOverlayService floatOverlayService, boolean z, String str, String str2) {
        this.context = floatOverlayService;
        this.flag = z;
        this.key = str;
        this.callback = str2;
    }

    @Override
    public final Object invoke(Object obj) {
        File file = (File) obj;
        this.context.mainHandler.post(new OverlayAttachRunnable(this.flag, this.context, file, this.key, this.callback));
        return Unit.INSTANCE;
    }
}

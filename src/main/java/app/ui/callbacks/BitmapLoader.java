/*
 * Runs as a single-step coroutine body: invoke builds a fresh copy bound to the given continuation
 * and calls invokeSuspend straight away, which opens the uri through the context's content
 * resolver and decodes it. There is no suspension point, so the result comes back in the same
 * call. A missing stream or undecodable data gives null, while errors from opening or reading are
 * rethrown unchanged.
 */
package app.ui.callbacks;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.InputStream;

/**
 * Coroutine body that decodes the image at uri into an ImageBitmap, or yields null.
 */
public final class BitmapLoader extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final Context context;
    public final Uri uri;

    public BitmapLoader(Context context, Uri uri, kotlin.coroutines.Continuation continuation) {
        // Arity 2 matches the Function2 shape of scope plus continuation.
        super(2, continuation);
        this.context = context;
        this.uri = uri;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        return new BitmapLoader(this.context, this.uri, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // The scope argument is handed to create, but the new instance does not keep it.
        return ((BitmapLoader) create(scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
            // If the coroutine is resumed with a failed Result, its exception is thrown here
            // before any I/O starts.
            kotlin.ResultKt.throwOnFailure(obj);
            ContentResolver contentResolverImpl = this.context.getContentResolver();
            Uri resolvedUri = this.uri;
            InputStream inputStream = contentResolverImpl.openInputStream(resolvedUri);
            // openInputStream can return null, and that case skips decoding and reaches the null
            // return below.
            if (inputStream != null) {
                androidx.compose.ui.graphics.ImageBitmap result;
                try {
                    // decodeStream returns null when the bytes are not a recognised image, so the
                    // result is null rather than an exception.
                    Bitmap decodedBitmap = BitmapFactory.decodeStream(inputStream);
                    result = decodedBitmap != null ? androidx.compose.ui.graphics.AndroidImageBitmap_androidKt.asImageBitmap(decodedBitmap) : null;
                } catch (Throwable th) {
                    // On failure, the stream and the error go to closeFinally before the rethrow. On
                    // success, the stream is closed below.
                    kotlin.io.CloseableKt.closeFinally(inputStream, th);
                    throw th;
                }
                inputStream.close();
                return result;
            }
            return null;
        } catch (Throwable thrown) {
            // Checked exceptions, such as FileNotFoundException from openInputStream, leave
            // through sneakyThrow with their original type.
            throw sneakyThrow(thrown);
        }
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

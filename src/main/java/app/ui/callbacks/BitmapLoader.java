package app.ui.callbacks;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.InputStream;

/**
 * Coroutine body that decodes the image at uri into a z.d_2, or yields null.
 */
public final class BitmapLoader extends b2.i_2 implements k2.n_2 {
    public final Context context;
    public final Uri uri;

    public BitmapLoader(Context context, Uri uri, Z1.c_2 continuation) {
        super(2, continuation);
        this.context = context;
        this.uri = uri;
    }

    @Override
    public final Z1.c_2 create(Object value, Z1.c_2 continuation) {
        return new BitmapLoader(this.context, this.uri, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((BitmapLoader) create(scope, (Z1.c_2) continuation)).invokeSuspend(V1.t_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            a2.a_2 coroutineSingletons = a2.a_2.COROUTINE_SUSPENDED;
            n1.d5.b(obj);
            ContentResolver contentResolverImpl = this.context.getContentResolver();
            Uri resolvedUri = this.uri;
            InputStream inputStream = contentResolverImpl.openInputStream(resolvedUri);
            // openInputStream may return null, and then the result is null without any decoding.
            if (inputStream != null) {
                z.d_2 result;
                try {
                    Bitmap decodedBitmap = BitmapFactory.decodeStream(inputStream);
                    // A stream that does not decode gives null rather than an error.
                    result = decodedBitmap != null ? new z.d_2(decodedBitmap) : null;
                } catch (Throwable th) {
                    // On failure, the stream and the error go to n1.b7.a before the rethrow. On
                    // success, the stream is closed below.
                    n1.b7.a(inputStream, th);
                    throw th;
                }
                inputStream.close();
                return result;
            }
            return null;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

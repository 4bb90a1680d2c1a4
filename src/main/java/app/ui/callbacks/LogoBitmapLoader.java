package app.ui.callbacks;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.brinonia.clickpro.data.AuthStorage;
import com.brinonia.clickpro.ui.screens.UploadScriptScreenKt;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Fetches the URL and decodes the body into a bitmap. It returns null on a non-success response, a
 * missing body, bytes that do not decode, or any thrown error.
 */
public final class LogoBitmapLoader extends SuspendLambda implements Function2 {
    public final String $url;

    public LogoBitmapLoader(String url, Continuation continuation) {
        super(2, continuation);
        this.$url = url;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LogoBitmapLoader(this.$url, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        return ((LogoBitmapLoader) create((CoroutineScope) obj, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        n1.d5.b(obj);
        String url = this.$url;
        P3.x_2 sharedClient = UploadScriptScreenKt.httpClient;
        Object outcome;
        try {
            J2.g0_2 requestBuilder = new J2.g0_2(2);
            requestBuilder.r(app.core.K6.a(url));
            requestBuilder.i("GET", null);
            Context appContext = AuthStorage.appContext;
            // The bearer header is added only when a token is stored; otherwise the request is
            // sent without one.
            String token = AuthStorage.getPrefs().getString("token", null);
            if (token != null) {
                requestBuilder.d("Bearer ".concat(token));
            }
            P3.x_2 client = UploadScriptScreenKt.httpClient;
            M0.a_2 request = requestBuilder.e();
            P3.D_2 response = new T3.j_2(client, request).d();
            Object image = null;
            try {
                if (response.e()) {
                    P3.G_2 body = response.g;
                    if (body != null) {
                        byte[] bytes = body.a();
                        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        if (bitmap != null) {
                            image = new z.d_2(bitmap);
                        }
                    }
                }
            } catch (Throwable error) {
                // close the response, keeping the original failure
                n1.b7.a(response, error);
                throw error;
            }
            // On the normal path the response is closed only after the body has been read and
            // decoded.
            response.close();
            outcome = image;
        } catch (Throwable error) {
            outcome = n1.d5.a(error);
        }
        // any failure yields no bitmap
        return (z.A_2) (!(outcome instanceof Result.Failure) ? outcome : null);
    }
}

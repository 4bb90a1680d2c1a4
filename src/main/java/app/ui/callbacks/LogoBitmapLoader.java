/*
 * Downloads an image and decodes it into a Compose ImageBitmap, returning null on any problem. The
 * GET request carries a Bearer token from AuthStorage's prefs when one is stored and runs on the
 * shared OkHttp client, and its body is decoded with BitmapFactory. Every exception, including one
 * from a malformed URL, is wrapped in a Result failure and turned into null.
 */
package app.ui.callbacks;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.brinonia.clickpro.data.AuthStorage;
import com.brinonia.clickpro.ui.screens.UploadScriptScreenKt;

import androidx.compose.ui.graphics.AndroidImageBitmap_androidKt;
import androidx.compose.ui.graphics.ImageBitmap;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.io.CloseableKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class LogoBitmapLoader extends SuspendLambda implements Function2<Object, Object, Object> {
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
        ResultKt.throwOnFailure(obj);
        String url = this.$url;
        OkHttpClient sharedClient = UploadScriptScreenKt.httpClient;
        Object outcome;
        try {
            Request.Builder requestBuilder = new Request.Builder();
            // HttpUrl.get throws IllegalArgumentException for a URL it cannot parse, which the
            // outer catch turns into a null result.
            requestBuilder.url(HttpUrl.get(url));
            requestBuilder.method("GET", null);
            Context appContext = AuthStorage.appContext;
            // With no stored token the request goes out without an Authorization header.
            String token = AuthStorage.getPrefs().getString("token", null);
            if (token != null) {
                requestBuilder.header("Authorization", "Bearer ".concat(token));
            }
            OkHttpClient client = UploadScriptScreenKt.httpClient;
            Request request = requestBuilder.build();
            // execute blocks the thread this coroutine runs on until the server answers; it does
            // not suspend.
            Response response = client.newCall(request).execute();
            Object image = null;
            try {
                // A non-2xx status, a missing body or bytes BitmapFactory cannot decode each leave
                // image null without throwing.
                if (response.isSuccessful()) {
                    ResponseBody body = response.body();
                    if (body != null) {
                        byte[] bytes = body.bytes();
                        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        if (bitmap != null) {
                            image = AndroidImageBitmap_androidKt.asImageBitmap(bitmap);
                        }
                    }
                }
            } catch (Throwable error) {
                // close the response, keeping the original failure
                CloseableKt.closeFinally(response, error);
                throw error;
            }
            // On the normal path the response is closed here, after the body has been read fully
            // into memory.
            response.close();
            outcome = image;
        } catch (Throwable error) {
            // createFailure wraps the throwable so the check below can tell a failure apart from a
            // plain null image; both end as null.
            outcome = ResultKt.createFailure(error);
        }
        // any failure yields no bitmap
        return (ImageBitmap) (!(outcome instanceof Result.Failure) ? outcome : null);
    }
}

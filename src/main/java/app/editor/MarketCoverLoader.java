/*
 * Fetches an image over HTTP inside a coroutine and returns it as a Compose ImageBitmap, or null.
 * The request is a GET to the captured url, carrying a bearer Authorization header when the stored
 * preferences hold a token. It is sent synchronously on the shared OkHttp client. The body bytes
 * of a successful response are decoded with BitmapFactory; a failed status, a missing body,
 * undecodable bytes or any thrown error all end in null.
 */
package app.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.brinonia.clickpro.data.AuthStorage;
import com.brinonia.clickpro.ui.components.MarketCoverImageKt;

import androidx.compose.ui.graphics.AndroidImageBitmap_androidKt;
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

public final class MarketCoverLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    /**
     * Copied by create, so every fresh instance targets the same address.
     */
    public final String url;

    public MarketCoverLoader(String url, Continuation continuation) {
        super(2, continuation);
        this.url = url;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        MarketCoverLoader loader = new MarketCoverLoader(this.url, continuation);
        loader.scope = value;
        return loader;
    }

    @Override
    public final Object invoke(Object rawScope, Object rawContinuation) {
        // Runs the body at once with Unit as the resume value; the body has no suspension point,
        // so this returns the image or null directly.
        return ((MarketCoverLoader) create((CoroutineScope) rawScope, (Continuation) rawContinuation)).invokeSuspend(Unit.INSTANCE);
    }

    // Downloads the cover with the stored token; any failure or missing body yields null.
    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resume value is a failure, before any request is built.
        ResultKt.throwOnFailure(result);
        Object image;
        try {
            Request.Builder _builder = new Request.Builder();
            // HttpUrl.get throws on a malformed url; the outer catch turns that into a null
            // result.
            _builder.url(HttpUrl.get(this.url));
            _builder.method("GET", null);
            Context context = AuthStorage.appContext;
            String token = AuthStorage.getPrefs().getString("token", null);
            if (token != null) {
                // A token of abc becomes the header value "Bearer abc"; with no token the request
                // goes out with no Authorization header.
                _builder.header("Authorization", "Bearer ".concat(token));
            }
            OkHttpClient client = MarketCoverImageKt.httpClient;
            Request request = _builder.build();
            // Throws NullPointerException here if the shared client is null, and the outer catch
            // maps that to null as well.
            client.getClass();
            Response response = client.newCall(request).execute();
            try {
                image = null;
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
            } catch (Throwable bodyError) {
                // Close the response, keeping the original error as the cause.
                CloseableKt.closeFinally(response, bodyError);
                throw bodyError;
            }
            // Closed on the normal path once the image, or null, has been produced.
            response.close();
        } catch (Throwable throwable) {
            image = ResultKt.createFailure(throwable);
        }
        // A wrapped failure of type Result.Failure is returned as null, so callers only ever see a decoded
        // image or null.
        return !(image instanceof Result.Failure) ? image : null;
    }
}

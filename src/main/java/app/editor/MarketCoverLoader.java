package app.editor;

import P3.G_2;

import V1.t_2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.brinonia.clickpro.data.AuthStorage;
import com.brinonia.clickpro.ui.components.MarketCoverImageKt;

import app.core.K6;
import app.core.b7;
import app.core.d5;

/**
 * Coroutine body that fetches a cover bitmap. create builds a fresh copy for each run, so the
 * scope field is never shared between runs.
 */
public final class MarketCoverLoader extends b2.i_2 implements k2.n_2 {
    public Object scope;
    public final String url;

    public MarketCoverLoader(String url, Z1.c_2 continuation) {
        super(2, continuation);
        this.url = url;
    }

    @Override
    public final Z1.c_2 create(Object value, Z1.c_2 continuation) {
        MarketCoverLoader loader = new MarketCoverLoader(this.url, continuation);
        loader.scope = value;
        return loader;
    }

    @Override
    public final Object invoke(Object rawScope, Object rawContinuation) {
        return ((MarketCoverLoader) create((G3.v_2) rawScope, (Z1.c_2) rawContinuation)).invokeSuspend(t_2.a);
    }

    // Downloads the cover with the stored token; any failure or missing body yields null.
    @Override
    public final Object invokeSuspend(Object result) {
        G3.v_2 coroutineScope = (G3.v_2) this.scope;
        a2.a_2 coroutineSingletons = a2.a_2.COROUTINE_SUSPENDED;
        d5.b(result);
        Object image;
        try {
            J2.g0_2 _builder = new J2.g0_2(2);
            _builder.r(K6.a(this.url));
            _builder.i("GET", null);
            Context context = AuthStorage.appContext;
            String token = AuthStorage.getPrefs().getString("token", null);
            // Without a stored token, the request is sent with no authorization header.
            if (token != null) {
                _builder.d("Bearer ".concat(token));
            }
            P3.x_2 client = MarketCoverImageKt.httpClient;
            M0.a_2 request = _builder.e();
            client.getClass();
            P3.D_2 response = new T3.j_2(client, request).d();
            try {
                image = null;
                // A failed response, a missing body, or bytes that do not decode to a bitmap all
                // leave image as null.
                if (response.e()) {
                    G_2 body = response.g;
                    if (body != null) {
                        byte[] bytes = body.a();
                        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        if (bitmap != null) {
                            image = new z.d_2(bitmap);
                        }
                    }
                }
            } catch (Throwable bodyError) {
                // Close the response, keeping the original error as the cause.
                b7.a(response, bodyError);
                throw bodyError;
            }
            // On the normal path, the response is closed here after the body has been fully read.
            response.close();
        } catch (Throwable throwable) {
            // Any throwable, whether from the request or from reading the body, ends up here and
            // is wrapped.
            image = d5.a(throwable);
        }
        // A wrapped failure of type V1.j_2 is returned as null, so callers only ever see a decoded
        // image or null.
        return !(image instanceof V1.j_2) ? image : null;
    }
}

package app.autoclick;

import android.content.Context;

import com.brinonia.clickpro.data.AppContextHolder;
import com.brinonia.clickpro.data.AuthStorage;
import com.brinonia.clickpro.data.LanguageUtil;
import com.brinonia.clickpro.data.LegalConsent;
import com.brinonia.clickpro.data.LoginState;

import kotlin.jvm.functions.Function0;

/**
 * The initializers of the data holders' lazy preferences, chosen by kind; each opens its file from
 * the holder's appContext. The login data has a file of its own, because logging out clears it
 * whole.
 */
public final class ServiceProvider implements Function0 {
    public final int kind;

    public ServiceProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 16:
                return LoginState.appContext.getSharedPreferences("gs_app_settings", Context.MODE_PRIVATE);
            case 17:
                return LanguageUtil.appContext.getSharedPreferences("gs_app_settings", Context.MODE_PRIVATE);
            case 18:
                return LegalConsent.appContext.getSharedPreferences("gs_app_settings", Context.MODE_PRIVATE);
            case 19:
                return AppContextHolder.appContext.getSharedPreferences("gs_app_settings", Context.MODE_PRIVATE);
            default:
                return AuthStorage.appContext.getSharedPreferences("gs_auth", Context.MODE_PRIVATE);
        }
    }
}

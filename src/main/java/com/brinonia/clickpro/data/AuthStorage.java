/*
 * Persists the login session in one SharedPreferences file and answers questions about it.
 * saveLogin copies the token, user id, display nickname and phone from a LoginVo into the keys
 * token, user_id, nickname and phone. isLoggedIn and getDisplayName read those keys back, and
 * clearLogin wipes the file. Every method reaches the file through getPrefs, which makes prefsLazy
 * build it on first use, so the lazy's initializer must be able to run before any of them is
 * called.
 */
package com.brinonia.clickpro.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.brinonia.clickpro.data.api.model.LoginVo;

import app.autoclick.ServiceProvider;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class AuthStorage
{
    /**
     * Built by the ServiceProvider initializer on the first getValue(); the methods here reach it
     * only through getPrefs.
     */
    public static final Lazy<SharedPreferences> prefsLazy;
    public static Context appContext;

    static
    {
        ServiceProvider initializer = new ServiceProvider(20);
        Lazy<SharedPreferences> lazy = LazyKt.lazy(initializer);
        prefsLazy = lazy;
    }

    /**
     * Each key is written with its own edit()/apply() pair, so the writes are queued one by one. A
     * reader of the same SharedPreferences sees each change as soon as its apply() returns.
     */
    public static final void saveLogin(LoginVo loginVo, String phoneNumber)
    {
        Intrinsics.checkNotNullParameter(loginVo, "loginVo");
        Intrinsics.checkNotNullParameter(phoneNumber, "phoneNumber");

        String accessToken = loginVo.resolvedToken();

        SharedPreferences prefs00 = getPrefs();
        SharedPreferences.Editor editor = prefs00.edit();
        android.content.SharedPreferences.Editor putToken = editor.putString("token", accessToken);
        putToken.apply();

        // A null user id removes user_id, so no value from an earlier login stays in place.
        Long userIdValue = loginVo.getUserId();
        if (userIdValue == null)
        {
            SharedPreferences prefs = getPrefs();
            SharedPreferences.Editor editor2 = prefs.edit();
            android.content.SharedPreferences.Editor remove = editor2.remove("user_id");
            remove.apply();
        }
        else
        {
            SharedPreferences prefs = getPrefs();
            SharedPreferences.Editor editor2 = prefs.edit();
            android.content.SharedPreferences.Editor putLong = editor2.putLong("user_id", userIdValue.longValue());
            putLong.apply();
        }

        // The nickname falls back to the user name. Only when both are null is the nickname key
        // removed, and getDisplayName then shows the phone or the fixed fallback.
        String nickResolved = loginVo.getNickName();
        if (nickResolved == null)
        {
            nickResolved = loginVo.getUserName();
        }

        if (nickResolved == null)
        {
            SharedPreferences prefs = getPrefs();
            SharedPreferences.Editor editor2 = prefs.edit();
            android.content.SharedPreferences.Editor remove = editor2.remove("nickname");
            remove.apply();
        }
        else
        {
            SharedPreferences prefs = getPrefs();
            SharedPreferences.Editor editor2 = prefs.edit();
            android.content.SharedPreferences.Editor putString = editor2.putString("nickname", nickResolved);
            putString.apply();
        }

        // The LoginVo's phone number wins; the phoneNumber argument is used only when the LoginVo
        // carries none, so the phone key is written on every call and never removed.
        String phoneFinal = loginVo.getPhonenumber();
        if (phoneFinal == null)
        {
            phoneFinal = phoneNumber;
        }

        SharedPreferences prefs = getPrefs();
        SharedPreferences.Editor editor2 = prefs.edit();
        android.content.SharedPreferences.Editor putPhone = editor2.putString("phone", phoneFinal);
        putPhone.apply();
    }

    /**
     * clear() empties the whole preferences file behind prefsLazy, not just the four login keys,
     * so anything else stored in that file is lost too.
     */
    public static final void clearLogin()
    {
        SharedPreferences prefs = getPrefs();
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.apply();
    }

    /**
     * Only the stored token decides the result here. A blank token counts as
     * logged out.
     */
    public static final boolean isLoggedIn()
    {
        SharedPreferences prefs = getPrefs();
        String token = prefs.getString("token", null);
        return !(token == null || StringsKt.isBlank(token));
    }

    /**
     * Order: the nickname unless it is blank, then the masked phone, then a fixed fallback
     * string.
     */
    public static final String getDisplayName()
    {
        SharedPreferences prefs2 = getPrefs();
        String nickMutable = prefs2.getString("nickname", null);
        if (nickMutable != null)
        {
            if (StringsKt.isBlank(nickMutable))
            {
                nickMutable = null;
            }
            if (nickMutable != null)
            {
                return nickMutable;
            }
        }

        SharedPreferences prefs = getPrefs();
        String phoneMutable = prefs.getString("phone", null);
        if (phoneMutable != null)
        {
            // Numbers shorter than 7 characters are returned unmasked, because the 3-character
            // head and the 4-character tail would overlap, and below 4 characters the tail
            // substring would throw. A stored empty phone therefore yields an empty string, not
            // the fallback.
            if (phoneMutable.length() < 7)
            {
                return phoneMutable;
            }
            // 手机号只保留前三位和后四位
            String phoneText = phoneMutable;
            // Example: 12345678901 becomes 123****8901, while a 7-character 1234567 becomes
            // 123****4567, which still shows every digit.
            String pre = phoneText.substring(0, 3);
            Intrinsics.checkNotNullExpressionValue(pre, "substring(...)");

            String post = phoneText.substring(phoneText.length() - 4);
            Intrinsics.checkNotNullExpressionValue(post, "substring(...)");

            return pre + "****" + post;
        }

        return "点击宝用户";
    }

    /**
     * The first call runs prefsLazy's initializer; later calls return the same instance.
     */
    public static final SharedPreferences getPrefs()
    {
        SharedPreferences value = (SharedPreferences) prefsLazy.getValue();
        return value;
    }
}

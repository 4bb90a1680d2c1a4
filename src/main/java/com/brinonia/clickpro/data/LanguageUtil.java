package com.brinonia.clickpro.data;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

import app.autoclick.ServiceProvider;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public abstract class LanguageUtil {
    public static Context appContext;
    public static final Lazy<SharedPreferences> prefs = LazyKt.lazy(new ServiceProvider(17));

    /**
     * A non-blank saved user_language always wins; otherwise the lower-cased system language gives
     * "zh" when it starts with "zh", else "en".
     */
    public static String getCurrentLanguage() {
        String language;
        String userLanguage = getUserLanguage();
        if (userLanguage != null) {
            return userLanguage;
        }
        String str = Locale.getDefault().getLanguage();
        Intrinsics.checkNotNullExpressionValue(str, "getLanguage(...)");
        // Locale.US keeps lower-casing independent of the device locale's case rules.
        Locale locale = Locale.US;
        Intrinsics.checkNotNullExpressionValue(locale, "US");
        String lowerCase = str.toLowerCase(locale);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
        if (StringsKt.startsWith(lowerCase, "zh", false)) {
            language = "zh";
        } else {
            language = "en";
        }
        return language;
    }

    public static String getUserLanguage() {
        String str = ((SharedPreferences) prefs.getValue()).getString("user_language", null);
        if (str == null) {
            return null;
        }
        // Blank values count as unset and yield null.
        if (!StringsKt.isBlank(str)) {
            return str;
        }
        return null;
    }

    public static void init(Context context) {
        Context applicationContext = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        appContext = applicationContext;
    }

    /**
     * Also true when nothing is saved and the system language is not matched as "zh".
     */
    public static boolean isEnglish() {
        return getCurrentLanguage().equals("en");
    }

    /**
     * Saves the chosen language and recreates the activity so it takes effect. Without an activity,
     * or when that language is already saved, nothing is written.
     */
    public static void setEnglish(Activity activity, boolean english) {
        String language = english ? "en" : "zh";
        if (activity == null || language.equals(getUserLanguage())) {
            return;
        }
        ((SharedPreferences) prefs.getValue()).edit().putString("user_language", language).apply();
        activity.recreate();
    }
}

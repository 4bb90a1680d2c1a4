package com.brinonia.clickpro.data;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

import app.autoclick.ServiceProvider;
import app.core.ActionFactory;
import l2.i_2;

public abstract class LanguageUtil {
    public static Context appContext;
    public static final V1.m_2 prefs = ActionFactory.createInitializer(new ServiceProvider(17));

    /**
     * A non-blank saved user_language always wins; otherwise the lower-cased system language gives
     * "zh" when F3.s.l matches it against "zh", else "en".
     */
    public static String getCurrentLanguage() {
        String language;
        String userLanguage = getUserLanguage();
        if (userLanguage != null) {
            return userLanguage;
        }
        String str = Locale.getDefault().getLanguage();
        i_2.e(str, "getLanguage(...)");
        // Locale.US keeps lower-casing independent of the device locale's case rules.
        Locale locale = Locale.US;
        i_2.e(locale, "US");
        String lowerCase = str.toLowerCase(locale);
        i_2.e(lowerCase, "toLowerCase(...)");
        if (F3.s.l(lowerCase, "zh", false)) {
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
        // Values for which F3.l_2.x holds count as unset and yield null.
        if (!F3.l_2.x(str)) {
            return str;
        }
        return null;
    }

    public static void init(Context context) {
        Context applicationContext = context.getApplicationContext();
        i_2.e(applicationContext, "getApplicationContext(...)");
        appContext = applicationContext;
    }

    /**
     * Also true when nothing is saved and the system language is not matched as "zh".
     */
    public static boolean isEnglish() {
        return getCurrentLanguage().equals("en");
    }
}

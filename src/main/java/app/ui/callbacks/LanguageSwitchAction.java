/*
 * Click handler for a language menu entry. It closes the menu by clearing a flag. Only if the
 * chosen language differs from the stored one does it write "user_language" to preferences and
 * recreate the activity, so the screen is rebuilt. Mode 0 chooses "zh" and any other mode chooses
 * "en".
 */
package app.ui.callbacks;

import android.app.Activity;
import android.content.SharedPreferences;

import androidx.compose.runtime.MutableState;

import com.brinonia.clickpro.data.LanguageUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/** Hides the language menu and, if the language changes, stores it and recreates the activity (mode 0: zh, else en). */
public final class LanguageSwitchAction implements Function0 {
    /**
     * Any int is accepted. Only 0 is tested, so every other value means English.
     */
    public final int mode;
    public final Activity activity;
    public final MutableState languageFlag;

    public LanguageSwitchAction(Activity activity, MutableState languageFlag, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.languageFlag = languageFlag;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0: {
                // The flag is cleared before the language check, so the menu closes even when the
                // language is unchanged or the activity is null.
                languageFlag.setValue(false);
                Activity activity = this.activity;
                if (activity != null) {
                    // Returns early when "zh" is already the user language, which avoids a
                    // needless recreate.
                    if (Intrinsics.areEqual(LanguageUtil.getUserLanguage(), "zh")) return Unit.INSTANCE;
                    SharedPreferences prefs = (SharedPreferences) LanguageUtil.prefs.getValue();
                    // The preference is written before recreate() is called, so the new activity
                    // is started after the edit has been applied.
                    prefs.edit().putString("user_language", "zh").apply();
                    activity.recreate();
                }
                return Unit.INSTANCE;
            }
        }
        // Every mode other than 0 falls through to here and selects English with the same steps.
        this.languageFlag.setValue(false);
        Activity activity = this.activity;
        if (activity != null) {
            if (Intrinsics.areEqual(LanguageUtil.getUserLanguage(), "en")) return Unit.INSTANCE;
            SharedPreferences prefs = (SharedPreferences) LanguageUtil.prefs.getValue();
            prefs.edit().putString("user_language", "en").apply();
            activity.recreate();
        }
        return Unit.INSTANCE;
    }
}

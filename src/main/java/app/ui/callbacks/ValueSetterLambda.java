/*
 * Writes the value it receives into target, after a conversion chosen by mode. Modes 0 to 8, 15
 * and 17 store the Boolean as it is. Modes 9 and 10 keep only the first two digits. Mode 11 swaps
 * in the full default weekday set when checked. Mode 16 keeps digits and dots. Modes 12, 13, 14,
 * 18 and any higher mode store the String unchanged. The value's runtime type must match the mode;
 * otherwise the cast throws ClassCastException before target changes.
 */
package app.ui.callbacks;

import androidx.compose.runtime.MutableState;

import app.script.ScriptUtils;
import com.brinonia.clickpro.ui.screens.UploadScriptScreenKt;

import java.util.Set;

public final class ValueSetterLambda implements kotlin.jvm.functions.Function1 {
    public final int mode;
    public final MutableState target;

    public ValueSetterLambda(int mode, MutableState target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Object invoke(Object value) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        MutableState target = this.target;
        switch (this.mode) {
            case 0:
                {
                    Boolean checked = (Boolean) value;
                    // Unboxing makes a null value throw before target is written, so target never
                    // receives null in the Boolean modes.
                    checked.booleanValue();
                    target.setValue(checked);
                    return unit;
                }
            case 1:
                {
                    Boolean checked = (Boolean) value;
                    checked.booleanValue();
                    target.setValue(checked);
                    return unit;
                }
            case 2:
                {
                    Boolean checked = (Boolean) value;
                    checked.booleanValue();
                    target.setValue(checked);
                    return unit;
                }
            case 3:
                {
                    Boolean checked = (Boolean) value;
                    checked.booleanValue();
                    target.setValue(checked);
                    return unit;
                }
            case 4:
                {
                    Boolean checked = (Boolean) value;
                    checked.booleanValue();
                    target.setValue(checked);
                    return unit;
                }
            case 5:
                {
                    Boolean checked = (Boolean) value;
                    checked.booleanValue();
                    target.setValue(checked);
                    return unit;
                }
            case 6:
                {
                    Boolean checked = (Boolean) value;
                    checked.booleanValue();
                    target.setValue(checked);
                    return unit;
                }
            case 7:
                {
                    Boolean checked = (Boolean) value;
                    checked.booleanValue();
                    target.setValue(checked);
                    return unit;
                }
            case 8:
                {
                    Boolean checked = (Boolean) value;
                    checked.booleanValue();
                    target.setValue(checked);
                    return unit;
                }
            case 9:
                {
                    String text = (String) value;
                    // A null text fails this check with an exception, leaving target unchanged.
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(text, "it");
                    // Example: "1a23" filters to "123" and take keeps "12"; "7" stays "7", and
                    // input with no digits stores an empty string.
                    StringBuilder digits = new StringBuilder();
                    int length = text.length();
                    for (int index = 0; index < length; index++) {
                        char ch = text.charAt(index);
                        // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0 to
                        // 9, so such digits reach target too.
                        if (Character.isDigit(ch)) {
                            digits.append(ch);
                        }
                    }
                    // The filtered text, not the raw input, is what reaches take.
                    target.setValue(kotlin.text.StringsKt.take(digits.toString(), 2));
                    return unit;
                }
            case 10:
                {
                    String text = (String) value;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(text, "it");
                    StringBuilder digits = new StringBuilder();
                    int length = text.length();
                    for (int index = 0; index < length; index++) {
                        char ch = text.charAt(index);
                        if (Character.isDigit(ch)) {
                            digits.append(ch);
                        }
                    }
                    // This applies mode 9's filter and two-character limit again for a second
                    // field.
                    target.setValue(kotlin.text.StringsKt.take(digits.toString(), 2));
                    return unit;
                }
            // When unchecked, target's current value is cast to Set and written back; when
            // checked, a new set is built from defaultWeekdays, which drops duplicates.
            case 11:
                // checked selects every weekday, unchecked keeps the current selection
                target.setValue(((Boolean) value).booleanValue() ? kotlin.collections.CollectionsKt.toSet(ScriptUtils.defaultWeekdays)
                        : (Set) target.getValue());
                return unit;
            case 12:
                {
                    String text = (String) value;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(text, "it");
                    target.setValue(text);
                    return unit;
                }
            case 13:
                {
                    String text = (String) value;
                    // Reading UploadScriptScreenKt.httpClient initialises that class if it has not
                    // been initialised yet; the local is not used afterwards.
                    okhttp3.OkHttpClient client = UploadScriptScreenKt.httpClient;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(text, "it");
                    target.setValue(text);
                    return unit;
                }
            case 14:
                {
                    String text = (String) value;
                    okhttp3.OkHttpClient client = UploadScriptScreenKt.httpClient;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(text, "it");
                    target.setValue(text);
                    return unit;
                }
            case 15:
                {
                    Boolean checked = (Boolean) value;
                    checked.booleanValue();
                    okhttp3.OkHttpClient client = UploadScriptScreenKt.httpClient;
                    target.setValue(checked);
                    return unit;
                }
            case 16:
                {
                    String text = (String) value;
                    okhttp3.OkHttpClient client = UploadScriptScreenKt.httpClient;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(text, "it");
                    StringBuilder number = new StringBuilder();
                    int length = text.length();
                    for (int index = 0; index < length; index++) {
                        char ch = text.charAt(index);
                        // Only digits and '.' survive, with no limit on the number of dots:
                        // "1.2.3x" becomes "1.2.3" and "-5" becomes "5", so the stored text need
                        // not parse as a number.
                        if (Character.isDigit(ch) || ch == '.') {
                            number.append(ch);
                        }
                    }
                    target.setValue(number.toString());
                    return unit;
                }
            case 17:
                {
                    Boolean checked = (Boolean) value;
                    checked.booleanValue();
                    okhttp3.OkHttpClient client = UploadScriptScreenKt.httpClient;
                    target.setValue(checked);
                    return unit;
                }
            case 18:
                {
                    String text = (String) value;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(text, "it");
                    target.setValue(text);
                    return unit;
                }
            // Any mode outside 0 to 18 lands here and stores the text unchanged, like modes 12 and
            // 18.
            default:
                {
                    String text = (String) value;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(text, "it");
                    target.setValue(text);
                    return unit;
                }
        }
    }
}

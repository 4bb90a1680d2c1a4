/*
 * Wraps a composable call in the Function2 shape. It captures an ActionType and its
 * SubPageStrings, and when called with a Composer and an Integer it forwards all four to one of
 * three AddActionScreenKt functions chosen by kind, returning that function's result unchanged.
 */
package app.ui.callbacks;

import androidx.compose.runtime.Composer;

import com.brinonia.clickpro.common.ActionType;
import com.brinonia.clickpro.ui.localization.SubPageStrings;
import com.brinonia.clickpro.ui.screens.AddActionScreenKt;

import kotlin.jvm.functions.Function2;

/**
 * case0 = invokeActionParameterLabel；case1 = actionParameterForType；其他 = invokeActionParameterContent。
 */
public final class ActionTypeContent implements Function2 {
    /**
     * Fixed at construction; every value other than 0 and 1 reaches the default branch.
     */
    public final int kind;
    public final ActionType type;
    public final SubPageStrings strings;

    public ActionTypeContent(ActionType type, SubPageStrings strings, int kind) {
        this.kind = kind;
        this.type = type;
        this.strings = strings;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Unboxed and passed on unchanged as the last argument; a null Integer throws here, before
        // any call is made.
        int intValue = (Integer) obj2;
        switch (this.kind) {
            case 0:
                return AddActionScreenKt.invokeActionParameterLabel(type, strings, composer, intValue);
            case 1:
                return AddActionScreenKt.actionParameterForType(type, strings, composer, intValue);
            default:
                return AddActionScreenKt.invokeActionParameterContent(type, strings, composer, intValue);
        }
    }
}

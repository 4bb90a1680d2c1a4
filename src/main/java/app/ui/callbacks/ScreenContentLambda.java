/*
 * Composable content lambda with two shapes, chosen by the constructor. The four Object fields
 * hold six MutableStates' worth of data in mode 0, and a context, strings and two callbacks in
 * mode 1. Each call casts them back to the types of the chosen function, so a mode and its field
 * contents must match. The change flags are unboxed and forwarded, and invoke returns whatever the
 * called function returns.
 */
package app.ui.callbacks;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import com.brinonia.clickpro.ui.localization.AppStrings;
import com.brinonia.clickpro.ui.screens.ConditionScreenKt;
import com.brinonia.clickpro.ui.screens.MoreFunctionsScreenKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Composable content lambda. Mode 0 renders condition screen content from six states,
 * mode 1 renders more-functions content from a context, strings and two callbacks.
 */
public final class ScreenContentLambda implements Function2 {
    /**
     * Only the constructors set this: 0 for the six-state form and 1 for the context form.
     */
    public final int mode;
    /**
     * The third state in mode 0 and the Context in mode 1.
     */
    public final Object contextOrState;
    public final Object stringsOrState;
    /**
     * The fifth state in mode 0 and the first callback in mode 1.
     */
    public final Object firstCallbackOrState;
    public final Object secondCallbackOrState;
    public final MutableState expandedState;
    public final MutableState visibleState;

    /**
     * The first two states go to the typed fields. The other four fill the Object fields in
     * argument order.
     */
    public ScreenContentLambda(MutableState expandedState, MutableState visibleState, MutableState stateC,
            MutableState stateD, MutableState stateE, MutableState stateF) {
        this.mode = 0;
        this.expandedState = expandedState;
        this.visibleState = visibleState;
        this.contextOrState = stateC;
        this.stringsOrState = stateD;
        this.firstCallbackOrState = stateE;
        this.secondCallbackOrState = stateF;
    }

    /**
     * The context, strings and callbacks fill the Object fields. The two states go to the typed
     * fields.
     */
    public ScreenContentLambda(Context context, AppStrings appStrings, Function0 callbackb,
            Function0 callbackc, MutableState expandedState, MutableState visibleState) {
        this.mode = 1;
        this.contextOrState = context;
        this.stringsOrState = appStrings;
        this.firstCallbackOrState = callbackb;
        this.secondCallbackOrState = callbackc;
        this.expandedState = expandedState;
        this.visibleState = visibleState;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (mode) {
            case 0: {
                Composer composer = (Composer) composerArg;
                int changed = ((Integer) changedArg).intValue();
                // The typed states come first, then the four stored states in constructor order,
                // which matches how they were stored.
                return ConditionScreenKt.addButtonIcon(expandedState, visibleState, (MutableState) this.contextOrState,
                        (MutableState) this.stringsOrState, (MutableState) this.firstCallbackOrState,
                        (MutableState) this.secondCallbackOrState, composer, changed);
            }
            // Only the second constructor produces a non-zero mode, so these casts hold for every
            // instance it builds.
            default: {
                Composer composer = (Composer) composerArg;
                int dirtyFlags = ((Integer) changedArg).intValue();
                // In this branch the two typed states come after the context, strings and
                // callbacks, unlike in mode 0.
                return MoreFunctionsScreenKt.deleteDialogConfirmButton((Context) this.contextOrState,
                        (AppStrings) this.stringsOrState, (Function0) this.firstCallbackOrState,
                        (Function0) this.secondCallbackOrState, expandedState, visibleState, composer, dirtyFlags);
            }
        }
    }
}

/*
 * Composable lambda that redraws one of two screens with the same stored arguments: kind 0 draws
 * ScriptEditorScreen, and any other kind draws UploadScriptScreen. It takes a Composer and an
 * Integer, ignores the Integer, and returns Unit.
 */
package app.ui.callbacks;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.brinonia.clickpro.ui.screens.ScriptEditorScreenKt;
import com.brinonia.clickpro.ui.screens.UploadScriptScreenKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.functions.Function1;

public final class ScreenContentComposable implements Function2 {
    public final int kind;
    public final String scriptName;
    public final Function1 onNavigate;
    public final Function0 onDone;
    public final int changed;

    public ScreenContentComposable(String scriptName, Function1 onNavigate, Function0 onDone, int changed, int kind) {
        this.kind = kind;
        this.scriptName = scriptName;
        this.onNavigate = onNavigate;
        this.onDone = onDone;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        Function0 onDone = this.onDone;
        Function1 onNavigate = this.onNavigate;
        String scriptName = this.scriptName;
        int changed = this.changed;
        int kind = this.kind;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (kind) {
            case 0:
                // changed | 1 sets the lowest bit of the stored flags before updateChangedFlags.
                // For example, a stored 6 becomes 7.
                ScriptEditorScreenKt.ScriptEditorScreen(scriptName, onNavigate, onDone, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return unit;
            default:
                okhttp3.OkHttpClient httpClient = UploadScriptScreenKt.httpClient;
                UploadScriptScreenKt.UploadScriptScreen(scriptName, onNavigate, onDone, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return unit;
        }
    }
}

/*
 * Forwards one captured IntervalInputState and SubPageStrings, plus the caller's Composer and
 * Integer, to an interval input composable selected by kind, and returns its result unchanged. The
 * same state type serves both the play-settings and the script-settings content; only the kind
 * picks between them.
 */
package app.ui.callbacks;

import androidx.compose.runtime.Composer;

import app.editor.IntervalInputState;

import com.brinonia.clickpro.ui.localization.SubPageStrings;
import com.brinonia.clickpro.ui.screens.PlaySettingsScreenKt;
import com.brinonia.clickpro.ui.screens.ScriptSettingsDialogKt;

import kotlin.jvm.functions.Function2;

/** 播放设置 / 脚本设置对话框内容构造器。case0、case1 = PlaySettingsScreenKt；其他 = ScriptSettingsDialogKt */
public final class PlaySettingsContent implements Function2 {
    public final int kind;
    /**
     * Every branch gets this same instance; it is never read here, only handed on.
     */
    public final IntervalInputState dialogState;
    public final SubPageStrings strings;

    public PlaySettingsContent(IntervalInputState dialogState, SubPageStrings strings, int kind) {
        this.kind = kind;
        this.dialogState = dialogState;
        this.strings = strings;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Unboxed once before the switch, so a null Integer throws whatever kind is set.
        int intValue = (Integer) obj2;
        switch (this.kind) {
            case 0: {
                SubPageStrings subPageStrings = this.strings;
                return PlaySettingsScreenKt.intervalInputContent(dialogState, subPageStrings, composer, intValue);
            }
            case 1: {
                SubPageStrings subPageStrings = this.strings;
                return PlaySettingsScreenKt.intervalInputSection(dialogState, subPageStrings, composer, intValue);
            }
            default:
                return ScriptSettingsDialogKt.scriptIntervalInputContent(dialogState, this.strings, composer, intValue);
        }
    }
}

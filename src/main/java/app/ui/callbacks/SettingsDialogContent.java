/*
 * Provides the content of an integer setting in one of two dialogs, passing the captured strings,
 * a MutableState and a MutableIntState together with the caller's Composer and Integer. Index 0
 * selects PlaySettingsScreenKt.playIntOptionContent, and any other value selects
 * ScriptSettingsDialogKt.scriptIntOptionContent; the callee's result is returned as is.
 */
package app.ui.callbacks;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import com.brinonia.clickpro.ui.localization.SubPageStrings;
import com.brinonia.clickpro.ui.screens.PlaySettingsScreenKt;
import com.brinonia.clickpro.ui.screens.ScriptSettingsDialogKt;

import kotlin.jvm.functions.Function2;

/** Settings dialog 内容构造器。case0 = 播放设置；其他 = 脚本设置。 */
public final class SettingsDialogContent implements Function2 {
    /**
     * Acts as the branch selector. Only 0 is special, so 1, 2 or -1 all pick the script-settings
     * content.
     */
    public final int index;
    public final SubPageStrings strings;
    public final MutableState state;
    public final MutableIntState intState;

    public SettingsDialogContent(SubPageStrings strings, MutableState state, MutableIntState intState, int index) {
        this.index = index;
        this.strings = strings;
        this.state = state;
        this.intState = intState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Unboxed before the switch; a null Integer throws here.
        int intValue = (Integer) obj2;
        switch (this.index) {
            case 0:
                return PlaySettingsScreenKt.playIntOptionContent(this.strings, this.state, this.intState, composer, intValue);
            default:
                return ScriptSettingsDialogKt.scriptIntOptionContent(this.strings, this.state, this.intState, composer, intValue);
        }
    }
}

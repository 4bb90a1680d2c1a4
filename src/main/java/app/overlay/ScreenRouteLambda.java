/*
 * Routes one captured content callback to one of ten page composables, chosen by an integer kind
 * at construction. The Compose runtime calls invoke with a composer to draw that page again. Some
 * pages get the captured flags as they are; others get them with the force bit set through
 * updateChangedFlags.
 */
package app.overlay;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.brinonia.clickpro.service.FloatOverlayServiceKt;
import com.brinonia.clickpro.ui.screens.BackupRestoreScreenKt;
import com.brinonia.clickpro.ui.screens.ConditionScreenKt;
import com.brinonia.clickpro.ui.screens.PlaySettingsScreenKt;
import com.brinonia.clickpro.ui.screens.RunLogScreenKt;
import com.brinonia.clickpro.ui.screens.ScriptEditorScreenKt;
import com.brinonia.clickpro.ui.screens.ScriptImportExportScreenKt;
import com.brinonia.clickpro.ui.screens.SmartAssistantScreenKt;
import com.brinonia.clickpro.ui.screens.VariableManageScreenKt;
import com.brinonia.clickpro.ui.screens.VipScreenKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ScreenRouteLambda implements Function2 {
    public final /* synthetic */ int kind;
    public final /* synthetic */ Function0 content;
    public final /* synthetic */ int flags;

    /**
     * Kind is last in the constructor, so the selector follows the flags at call sites.
     */
    public /* synthetic */ ScreenRouteLambda(Function0 content, int flags, int kind) {
        this.kind = kind;
        this.content = content;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        int kind = this.kind;
        Composer composer = (Composer) composerValue;
        Integer changed = (Integer) changedValue;
        // Kinds 0 to 8 map in order to OverlaySubPage, BackupRestoreScreen, ConditionScreen,
        // PlaySettingsScreen, RunLogScreen, ScriptEditorContent, ScriptImportExportScreen,
        // SmartAssistantContent and VariableManageScreen. Any other value draws VipContent.
        switch (kind) {
            case 0:
                changed.intValue();
                // Kinds 0, 5, 7 and the default pass the flags unchanged; the full-screen kinds OR
                // in bit 1 first.
                FloatOverlayServiceKt.OverlaySubPage(this.content, composer, this.flags);
                return Unit.INSTANCE;
            case 1:
                changed.intValue();
                // For example, kind 1 with flags 4 calls BackupRestoreScreen with
                // updateChangedFlags(5).
                BackupRestoreScreenKt.BackupRestoreScreen(this.content, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 2:
                changed.intValue();
                ConditionScreenKt.ConditionScreen(this.content, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 3:
                changed.intValue();
                PlaySettingsScreenKt.PlaySettingsScreen(this.content, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 4:
                changed.intValue();
                // Kind 4 shows that a route's page depends only on the kind, not on the content
                // callback.
                RunLogScreenKt.RunLogScreen(this.content, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 5:
                changed.intValue();
                ScriptEditorScreenKt.ScriptEditorContent(this.content, composer, this.flags);
                return Unit.INSTANCE;
            case 6:
                changed.intValue();
                ScriptImportExportScreenKt.ScriptImportExportScreen(this.content, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 7:
                changed.intValue();
                SmartAssistantScreenKt.SmartAssistantContent(this.content, composer, this.flags);
                return Unit.INSTANCE;
            case 8:
                changed.intValue();
                VariableManageScreenKt.VariableManageScreen(this.content, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            default:
                changed.intValue();
                // Every route returns Unit, so the caller cannot tell which page was drawn.
                VipScreenKt.VipContent(this.content, composer, this.flags);
                return Unit.INSTANCE;
        }
    }
}

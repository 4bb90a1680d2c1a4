/*
 * Packs the arguments of three composable bodies into one two-argument function whose kind, fixed
 * by the constructor that built it, picks the body: kind 0 calls IndexScreenKt.HomeScriptRow, kind
 * 1 calls IndexScreenKt.HomeContentAction, and kind 2 calls
 * ScriptSettingsDialogKt.scheduleSection. Four fields hold different types per kind and invoke
 * casts them back by kind, so each constructor must store each argument in the field that invoke's
 * branch for the same kind reads.
 */
package app.ui.callbacks;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import com.brinonia.clickpro.common.ScriptItem;
import com.brinonia.clickpro.common.ScriptPlaySettings;
import com.brinonia.clickpro.data.ScriptStorage;
import com.brinonia.clickpro.ui.localization.AppStrings;
import com.brinonia.clickpro.ui.localization.SubPageStrings;
import com.brinonia.clickpro.ui.screens.IndexScreenKt;
import com.brinonia.clickpro.ui.screens.ScriptSettingsDialogKt;

public final class ScreenLambda implements kotlin.jvm.functions.Function2 {

    /**
     * ScriptStorage for kinds 0 and 1, SubPageStrings for kind 2.
     */
    public final Object storageOrStrings;

    /**
     * ScriptItem for kinds 0 and 1, ScriptPlaySettings for kind 2.
     */
    public final Object itemOrSettings;

    // Selects which composable body invoke renders
    public final int kind;

    /**
     * A MutableState for kinds 0 and 2, the Context for kind 1.
     */
    public final Object contextOrState;

    public final MutableState firstState;

    public final MutableState secondState;

    /**
     * Holds a kotlin.jvm.functions.Function0 for kinds 0 and 1, and a MutableState for kind 2.
     */
    public final Object actionOrState;

    /**
     * AppStrings for kinds 0 and 1, a MutableState for kind 2.
     */
    public final Object stringsOrState;

    /**
     * Kind 2: the last three states land in contextOrState, actionOrState and stringsOrState, and
     * reach scheduleSection as its fifth, sixth and seventh arguments.
     */
    public ScreenLambda(SubPageStrings subPageStrings, ScriptPlaySettings scriptPlaySettings, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5) {
        this.kind = 2;
        this.storageOrStrings = subPageStrings;
        this.itemOrSettings = scriptPlaySettings;
        this.firstState = mutableState;
        this.secondState = mutableState2;
        this.contextOrState = mutableState3;
        this.actionOrState = mutableState4;
        this.stringsOrState = mutableState5;
    }

    public ScreenLambda(ScriptStorage scriptStorage, ScriptItem scriptItem, kotlin.jvm.functions.Function0 action, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, AppStrings appStrings) {
        this.kind = 0;
        this.storageOrStrings = scriptStorage;
        this.itemOrSettings = scriptItem;
        this.actionOrState = action;
        this.firstState = mutableState;
        this.secondState = mutableState2;
        this.contextOrState = mutableState3;
        this.stringsOrState = appStrings;
    }

    /**
     * Kind 1 takes the context first and the item before the storage, yet it fills the same
     * storage and item fields kind 0 uses, so invoke's casts line up for both kinds.
     */
    public ScreenLambda(Context context, MutableState mutableState, MutableState mutableState2, ScriptItem scriptItem, ScriptStorage scriptStorage, AppStrings appStrings, kotlin.jvm.functions.Function0 action) {
        this.kind = 1;
        this.contextOrState = context;
        this.itemOrSettings = scriptItem;
        this.storageOrStrings = scriptStorage;
        this.actionOrState = action;
        this.firstState = mutableState;
        this.secondState = mutableState2;
        this.stringsOrState = appStrings;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer p0 = (Composer) obj;
                int p1 = (Integer) obj2;
                return IndexScreenKt.HomeScriptRow((ScriptStorage) this.storageOrStrings, (ScriptItem) this.itemOrSettings, (kotlin.jvm.functions.Function0) this.actionOrState, this.firstState, this.secondState, (MutableState) this.contextOrState, (AppStrings) this.stringsOrState, p0, p1);
            case 1:
                Composer p02 = (Composer) obj;
                int p12 = (Integer) obj2;
                return IndexScreenKt.HomeContentAction((Context) this.contextOrState, (ScriptItem) this.itemOrSettings, (ScriptStorage) this.storageOrStrings, (kotlin.jvm.functions.Function0) this.actionOrState, this.firstState, this.secondState, (AppStrings) this.stringsOrState, p02, p12);
            // Reached only by kind 2, since the constructors set no other value.
            default:
                Composer p03 = (Composer) obj;
                int p13 = (Integer) obj2;
                return ScriptSettingsDialogKt.scheduleSection((SubPageStrings) this.storageOrStrings, (ScriptPlaySettings) this.itemOrSettings, this.firstState, this.secondState, (MutableState) this.contextOrState, (MutableState) this.actionOrState, (MutableState) this.stringsOrState, p03, p13);
        }
    }
}

/*
 * Binds the arguments of ScriptSettingsDialogKt.rerunScriptSettingsDialogBody so the dialog body
 * can be called again with a new Composer while keeping its script item, both settings objects,
 * storage, repository, coroutine scope and three callbacks. invoke passes the captured changed
 * value instead of the int it receives, and always returns kotlin.Unit.
 */
package app.ui.callbacks;

import androidx.compose.runtime.Composer;

import com.brinonia.clickpro.common.ScriptItem;
import com.brinonia.clickpro.common.ScriptPlaySettings;
import com.brinonia.clickpro.data.MarketRepository;
import com.brinonia.clickpro.data.ScriptStorage;
import com.brinonia.clickpro.ui.screens.ScriptSettingsDialogKt;

public final class ScriptSettingsLambda implements kotlin.jvm.functions.Function2 {

    public final ScriptItem scriptItem;

    public final ScriptPlaySettings playSettings;

    /**
     * Shares the ScriptPlaySettings type with playSettings, so swapping the two in the constructor
     * or in the call compiles without error; invoke passes playSettings second and this one third.
     */
    public final ScriptPlaySettings editedSettings;

    public final ScriptStorage storage;

    public final MarketRepository marketRepository;

    public final kotlinx.coroutines.CoroutineScope scope;

    public final kotlin.jvm.functions.Function0 onDismiss;

    public final kotlin.jvm.functions.Function0 onConfirm;

    public final kotlin.jvm.functions.Function1 onChange;

    public final int changed;

    public ScriptSettingsLambda(ScriptItem scriptItem, ScriptPlaySettings playSettings, ScriptPlaySettings editedSettings, ScriptStorage storage, MarketRepository marketRepository, kotlinx.coroutines.CoroutineScope scope, kotlin.jvm.functions.Function0 onDismiss, kotlin.jvm.functions.Function0 onConfirm, kotlin.jvm.functions.Function1 onChange, int changed) {
        this.scriptItem = scriptItem;
        this.playSettings = playSettings;
        this.editedSettings = editedSettings;
        this.storage = storage;
        this.marketRepository = marketRepository;
        this.scope = scope;
        this.onDismiss = onDismiss;
        this.onConfirm = onConfirm;
        this.onChange = onChange;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer p0 = (Composer) obj;
        ((Integer) obj2).getClass();
        // The int argument was only cast above, which throws if it is null or not an Integer.
        ScriptSettingsDialogKt.rerunScriptSettingsDialogBody(this.scriptItem, this.playSettings, this.editedSettings, this.storage, this.marketRepository, this.scope, this.onDismiss, this.onConfirm, this.onChange, p0, this.changed);
        return kotlin.Unit.INSTANCE;
    }
}

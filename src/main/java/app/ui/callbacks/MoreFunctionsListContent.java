/*
 * Content builder for a LazyColumn. Invoked with the list scope, it adds one item. The item's
 * composable body passes the fifteen captured values, in constructor order, to
 * moreFunctionsListItem, followed by the item scope and change flags. The fields only carry these
 * values from the screen into that call, and nothing here reads or changes them.
 */
package app.ui.callbacks;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import ai.local.ModelDownloader2;
import app.assistant.AssistantSettings;
import com.brinonia.clickpro.ui.localization.AppStrings;
import com.brinonia.clickpro.ui.screens.MoreFunctionsScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

/** LazyColumn content holding the single more-functions list item. */
public final class MoreFunctionsListContent implements Function1 {
    public final AppStrings strings;
    public final String label;
    public final Context context;
    public final Function1 action;
    public final MutableState stateE;
    public final MutableState stateF;
    public final MutableState stateG;
    public final MutableState stateH;
    /**
     * Holds the ModelDownloader2 passed in as downloader.
     */
    public final ModelDownloader2 layout;
    public final boolean hot;
    /**
     * Holds the constructor's threshold argument.
     */
    public final float spacing;
    public final AssistantSettings settings;
    public final MutableState stateM;
    public final MutableState stateN;
    public final MutableState stateO;

    /**
     * Each of the fifteen arguments goes into the field at the same position. Because the
     * MutableState arguments share one type, callers must keep them in order.
     */
    public MoreFunctionsListContent(AppStrings strings, String label, Context context, Function1 action, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, ModelDownloader2 downloader, boolean hot, float threshold, AssistantSettings assistantSettings, MutableState mutableState5, MutableState mutableState6, MutableState mutableState7) {
        this.strings = strings;
        this.label = label;
        this.context = context;
        this.action = action;
        this.stateE = mutableState;
        this.stateF = mutableState2;
        this.stateG = mutableState3;
        this.stateH = mutableState4;
        this.layout = downloader;
        this.hot = hot;
        this.spacing = threshold;
        this.settings = assistantSettings;
        this.stateM = mutableState5;
        this.stateN = mutableState6;
        this.stateO = mutableState7;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be the LazyColumn's LazyListScope receiver. Any other type throws
        // ClassCastException.
        androidx.compose.foundation.lazy.LazyListScope listScope = (androidx.compose.foundation.lazy.LazyListScope) obj;
        // A null scope throws here, before the item is added.
        Intrinsics.checkNotNullParameter(listScope, "$this$LazyColumn");
        AppStrings appStrings = strings;
        Function1 callback = action;
        MutableState stateN = this.stateN;
        // The item is added with a null key and a null content type, so it is tracked only by its
        // position in the list.
        MutableState stateO = this.stateO;
        // The argument order must match moreFunctionsListItem's parameters. Several are same-typed
        // MutableStates, so a swap still compiles. The item scope is cast to LazyItemScope and changed
        // is unboxed; the item's 16 parameters take a second changed word, 0.
        listScope.item(null, null, (Function3) ComposableLambdaKt.composableLambdaInstance(1179705524, true, (Function3) (lazyItemScope, composer, changed) -> MoreFunctionsScreenKt.moreFunctionsListItem(appStrings, label, context, callback, stateE, stateF, stateG, stateH, layout, hot, spacing, settings, stateM, stateN, stateO, (androidx.compose.foundation.lazy.LazyItemScope) lazyItemScope, (Composer) composer, ((Integer) changed).intValue(), 0)));
        return Unit.INSTANCE;
    }
}

/*
 * Two behaviours share the fields, chosen by constructor. In mode 0, one item is added per entry
 * in the observable list. IndexedItemKey over ItemKeyLambda(5) supplies the keys, ListIndexGetter
 * supplies the content types, and the condition screen's item lambda draws each item. In mode 1,
 * the new switch value is stored in dialogVisible. If it is on and both coordinates read 0.0,
 * requestLocationPermissions is called. Four Object fields change type with the mode and are cast
 * back in invoke.
 */
package app.ui.callbacks;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import app.keys.ItemKeyLambda;
import app.overlay.IndexedItemKey;
import app.overlay.ListIndexGetter;
import app.permission.PermissionRequester;
import com.brinonia.clickpro.data.ConditionRuleStorage;
import com.brinonia.clickpro.ui.localization.SubPageStrings;
import com.brinonia.clickpro.ui.screens.ConditionScreenKt$ConditionScreen$lambda$21$2$0$$inlined$items$default$4;
import com.brinonia.clickpro.ui.screens.ScriptSettingsDialogKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

/**
 * Mode 0 fills a LazyColumn with the condition items; mode 1 handles a toggle and,
 * when switched on without a stored location, requests location permissions.
 */
public final class SubPageContentLambda implements Function1 {
    /**
     * A SnapshotStateList in mode 0 and a Context in mode 1.
     */
    public final Object listOrContext;
    /**
     * A MutableState in mode 0 and the String[] of permissions in mode 1.
     */
    public final Object stateOrPermissions;
    public final MutableState dialogVisible;
    public final MutableState delayState;
    public final MutableState repeatState;
    public final MutableState flagState;
    /**
     * A MutableState in mode 0 and a PermissionRequester in mode 1.
     */
    public final Object stateOrRequester;
    public final SubPageStrings strings;
    /**
     * A ConditionRuleStorage in mode 0 and a CoroutineScope in mode 1.
     */
    public final Object storageOrScope;
    public final int mode;

    /**
     * The sixth argument goes to stateOrRequester and the seventh to stateOrPermissions. invoke
     * reads them back in that same order.
     */
    public SubPageContentLambda(SnapshotStateList snapshotStateList, MutableState dialogVisible, MutableState delayState, MutableState repeatState, MutableState flagState, MutableState mutableState, MutableState mutableState2, ConditionRuleStorage conditionRuleStorage, SubPageStrings subPageStrings) {
        this.mode = 0;
        this.listOrContext = snapshotStateList;
        this.dialogVisible = dialogVisible;
        this.delayState = delayState;
        this.repeatState = repeatState;
        this.flagState = flagState;
        this.stateOrRequester = mutableState;
        this.stateOrPermissions = mutableState2;
        this.storageOrScope = conditionRuleStorage;
        this.strings = subPageStrings;
    }

    /**
     * In this mode delayState is read as the latitude and repeatState as the longitude, and the
     * fourth state becomes flagState.
     */
    public SubPageContentLambda(MutableState mutableState, MutableState mutableState2, MutableState mutableState3, Context context, PermissionRequester permissionRequester, String[] strArr, CoroutineScope coroutineScope, MutableState mutableState4, SubPageStrings subPageStrings) {
        this.mode = 1;
        this.dialogVisible = mutableState;
        this.delayState = mutableState2;
        this.repeatState = mutableState3;
        this.listOrContext = context;
        this.stateOrRequester = permissionRequester;
        this.stateOrPermissions = strArr;
        this.storageOrScope = coroutineScope;
        this.flagState = mutableState4;
        this.strings = subPageStrings;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (mode) {
            case 0: {
                androidx.compose.foundation.lazy.LazyListScope listScope = (androidx.compose.foundation.lazy.LazyListScope) obj;
                Intrinsics.checkNotNullParameter(listScope, "$this$LazyColumn");
                // The key is built from IndexedItemKey, ItemKeyLambda(5) and the list.
                // ListIndexGetter over the same list is passed as the content-type function.
                ItemKeyLambda itemContent = new ItemKeyLambda(5);
                SnapshotStateList list = (SnapshotStateList) this.listOrContext;
                // Reading size is a snapshot read of the list, so the item count is the list size
                // at the time this content runs.
                int size = list.size();
                IndexedItemKey key = new IndexedItemKey(1, itemContent, list);
                ListIndexGetter listIndexGetter = new ListIndexGetter(list, 2);
                MutableState mutableState = this.dialogVisible;
                MutableState mutableState2 = this.delayState;
                MutableState mutableState3 = this.repeatState;
                MutableState mutableState4 = this.flagState;
                MutableState mutableState5 = (MutableState) this.stateOrRequester;
                MutableState mutableState6 = (MutableState) this.stateOrPermissions;
                ConditionRuleStorage conditionRuleStorage = (ConditionRuleStorage) this.storageOrScope;
                // Each item lambda gets the list, the six states in field order, the storage and
                // the strings. The list itself is passed again as the final argument.
                listScope.items(size, key, listIndexGetter, ComposableLambdaKt.composableLambdaInstance(-632812321, true, new ConditionScreenKt$ConditionScreen$lambda$21$2$0$$inlined$items$default$4(list, mutableState, mutableState2, mutableState3, mutableState4, mutableState5, mutableState6, conditionRuleStorage, this.strings, list)));
                return Unit.INSTANCE;
            }
            default: {
                // In mode 1 the argument is the new switch value. A non-Boolean value throws
                // ClassCastException.
                Boolean bool = (Boolean) obj;
                boolean visible = bool.booleanValue();
                MutableState mutableState7 = this.dialogVisible;
                // The value is stored before the check, so turning the switch off only clears the
                // flag.
                mutableState7.setValue(bool);
                if (visible) {
                    MutableState latitute = this.delayState;
                    // Permissions are requested only when both coordinates are exactly 0.0. For
                    // example, latitude 0.0 with longitude 12.5 counts as stored and skips the
                    // request.
                    if (ScriptSettingsDialogKt.readLatitude(latitute) == 0.0d) {
                        MutableState mutableState8 = this.repeatState;
                        if (ScriptSettingsDialogKt.readLongitude(mutableState8) == 0.0d) {
                            // Gets the context, requester, permission array, scope, flagState and
                            // strings, then the latitude and longitude states.
                            ScriptSettingsDialogKt.requestLocationPermissions((Context) this.listOrContext, (PermissionRequester) this.stateOrRequester, (String[]) this.stateOrPermissions, (CoroutineScope) this.storageOrScope, this.flagState, this.strings, latitute, mutableState8);
                        }
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}

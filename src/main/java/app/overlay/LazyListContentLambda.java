/*
 * Serves as a one-argument callback for three different receivers, chosen by kind. Kind 0 fills a
 * lazy column for the app picker: while the flag state is true it adds a single progress item,
 * otherwise one row per list element. Kind 1 fills a lazy column with one row per entry of a
 * snapshot state list. Any other kind, which the second constructor sets to 2, runs inside a
 * DisposableEffect. It attaches a VipResumeObserver to a lifecycle and returns a ComposeScope
 * built from the owner and the observer.
 */
package app.overlay;

import android.content.Context;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.lifecycle.LifecycleOwner;

import com.brinonia.clickpro.common.ActionType;
import com.brinonia.clickpro.data.GlobalVariableStore;
import com.brinonia.clickpro.data.MarketRepository;
import com.brinonia.clickpro.service.ComposableSingletons$FloatOverlayServiceKt;
import com.brinonia.clickpro.service.FloatOverlayServiceKt;
import com.brinonia.clickpro.service.FloatOverlayServiceKt$AppPickerFloatContent$lambda$11$1$3$0$$inlined$items$default$4;
import com.brinonia.clickpro.ui.screens.VariableManageScreenKt$VariableManageScreen$lambda$16$2$0$$inlined$items$default$4;

import java.util.List;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;
import app.navigation.actions.ArgumentConfigurator;
import app.editor.ComposeScope;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import app.ui.callbacks.VipResumeObserver;

public final class LazyListContentLambda implements Function1 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    /**
     * Read as a Boolean in kind 0, and passed on to the row builder in kind 1 and to the observer
     * otherwise.
     */
    public final MutableState flagState;

    /**
     * Generic constructor for kinds 0 and 1; the slot contents must match what the chosen branch
     * casts them to, or invoke throws ClassCastException.
     */
    public LazyListContentLambda(List list, MutableState mutableState, Object second, Object third, Object fourth, Object fifth, int kind) {
        this.kind = kind;
        this.first = list;
        this.flagState = mutableState;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    /**
     * Fixes kind to 2 and puts the two extra states in third and fourth and the repository in
     * fifth, the slots the default branch reads.
     */
    public LazyListContentLambda(LifecycleOwner lifecycleOwner, CoroutineScope coroutineScope, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MarketRepository marketRepository) {
        this.kind = 2;
        this.first = lifecycleOwner;
        this.second = coroutineScope;
        this.flagState = mutableState;
        this.third = mutableState2;
        this.fourth = mutableState3;
        this.fifth = marketRepository;
    }

    @Override // app.functions.Function1
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        Object first = this.first;
        Object third = this.third;
        Object second = this.second;
        Object fifth = this.fifth;
        Object fourth = this.fourth;
        MutableState mutableState = this.flagState;
        switch (this.kind) {
            case 0: {
                LazyListScope lazyColumn = (LazyListScope) obj;
                Set tapActionTypes = FloatOverlayServiceKt.tapActionTypes;
                Intrinsics.checkNotNullParameter(lazyColumn, "$this$LazyColumn");
                // The state must hold a non-null Boolean for the unboxing to succeed; true shows
                // only the progress item and no list rows.
                if ((Boolean) mutableState.getValue()) {
                    LazyListScope.d(lazyColumn, ComposableSingletons$FloatOverlayServiceKt.progressItemLambda);
                } else {
                    List list = (List) first;
                    // items gets the list size taken now, no key function, a content-type getter
                    // over the same list, and a row builder given the list, context, action type,
                    // string and callback; an empty list adds no rows.
                    lazyColumn.items(list.size(), null, new ListIndexGetter(list, 0), ComposableLambdaKt.composableLambdaInstance(-632812321, true, new FloatOverlayServiceKt$AppPickerFloatContent$lambda$11$1$3$0$$inlined$items$default$4(list, (Context) second, (ActionType) third, (String) fourth, (Function0) fifth)));
                }
                return unit;
            }
            case 1: {
                LazyListScope lazyColumn2 = (LazyListScope) obj;
                Intrinsics.checkNotNullParameter(lazyColumn2, "$this$LazyColumn");
                // Unlike kind 0, this branch supplies a key function, built from an
                // ArgumentConfigurator and the same list.
                ArgumentConfigurator argumentConfigurator = new ArgumentConfigurator(14);
                SnapshotStateList snapshotStateList = (SnapshotStateList) first;
                // The list goes to the row builder twice, along with the flag state, three more
                // states and the global variable store.
                lazyColumn2.items(snapshotStateList.size(), new DispatchLambda(8, argumentConfigurator, snapshotStateList), new ListIndexGetter(snapshotStateList, 9), ComposableLambdaKt.composableLambdaInstance(-632812321, true, new VariableManageScreenKt$VariableManageScreen$lambda$16$2$0$$inlined$items$default$4(snapshotStateList, mutableState, (MutableState) second, (MutableState) third, (MutableState) fourth, (GlobalVariableStore) fifth, snapshotStateList)));
                return unit;
            }
            default: {
                Intrinsics.checkNotNullParameter((DisposableEffectScope) obj, "$this$DisposableEffect");
                // The observer gets the coroutine scope, the flag state, the two other states and
                // the repository.
                VipResumeObserver vipResumeObserver = new VipResumeObserver((CoroutineScope) second, mutableState, (MutableState) third, (MutableState) fourth, (MarketRepository) fifth);
                LifecycleOwner lifecycleOwner = (LifecycleOwner) first;
                lifecycleOwner.getLifecycle().a(vipResumeObserver);
                // As the DisposableEffect result, this ComposeScope is the object the effect hands
                // back for its disposal.
                return new ComposeScope(3, lifecycleOwner, vipResumeObserver);
            }
        }
    }
}

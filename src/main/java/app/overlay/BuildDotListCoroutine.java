package app.overlay;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import com.brinonia.clickpro.common.ActionType;
import com.brinonia.clickpro.common.FloatDotData;
import com.brinonia.clickpro.common.ScriptAction;
import com.brinonia.clickpro.common.ScriptItem;
import com.brinonia.clickpro.common.SwipePathPoint;
import com.brinonia.clickpro.data.ScriptStorage;
import com.brinonia.clickpro.service.FloatOverlayServiceKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.script.ScriptUtils;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that rebuilds the floating dot list from a saved script. It acts only when no id
 * is selected and running is false, and it never suspends.
 */
public final class BuildDotListCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final /* synthetic */ MutableState selectedId;
    public final /* synthetic */ MutableState running;
    public final /* synthetic */ SnapshotStateList dotList;
    public final /* synthetic */ Context context;
    public final /* synthetic */ String scriptId;

    public BuildDotListCoroutine(MutableState mutableState, MutableState mutableState2, SnapshotStateList snapshotStateList, Context context, String str, Continuation continuation) {
        super(2, continuation);
        this.selectedId = mutableState;
        this.running = mutableState2;
        this.dotList = snapshotStateList;
        this.context = context;
        this.scriptId = str;
    }

    public final Continuation create(Object obj, Continuation continuation) {
        Context context = this.context;
        return new BuildDotListCoroutine(this.selectedId, this.running, this.dotList, context, this.scriptId, continuation);
    }

    public final Object invoke(Object obj, Object obj2) {
        BuildDotListCoroutine c = (BuildDotListCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit u = Unit.INSTANCE;
        c.invokeSuspend(u);
        return u;
    }

    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result passed in is rethrown before any state is read.
        kotlin.ResultKt.throwOnFailure(obj);
        Set set = FloatOverlayServiceKt.tapActionTypes;
        // A selected id or running set to true leaves the list exactly as it is.
        if ((String) this.selectedId.getValue() == null && !(Boolean) this.running.getValue()) {
            SnapshotStateList snapshotStateList = this.dotList;
            // The list is cleared before the lookup, so a script that cannot be found leaves the
            // list empty instead of holding old dots.
            snapshotStateList.clear();
            ScriptItem item = ScriptStorage.Companion.getInstance(this.context).findScript(this.scriptId);
            if (item != null) {
                List<ScriptAction> actions = item.getActions();
                List weekdays = ScriptUtils.defaultWeekdays;

                Intrinsics.checkNotNullParameter(actions, "actions");
                ArrayList result = new ArrayList();
                // index counts only the actions that are kept, so the first dot gets 1. For
                // example, WAIT followed by two SWIPE actions yields dots 1 and 2.
                int index = 0;
                for (ScriptAction action : actions) {
                    // These types get neither a dot nor a number.
                    if (action.getType() == ActionType.WAIT || action.getType() == ActionType.HOME || 
                        action.getType() == ActionType.BACK || action.getType() == ActionType.OPEN_APP || 
                        action.getType() == ActionType.CLOSE_APP) continue;
                    
                    index++;
                    String actionId = action.getId();
                    ActionType actionType = action.getType();
                    boolean isSwipe = action.getType() == ActionType.SWIPE;
                    // OCR_RECOGNIZE and LLM_RECOGNIZE_IMAGE both set the OCR flag.
                    boolean isOcr = action.getType() == ActionType.OCR_RECOGNIZE || action.getType() == ActionType.LLM_RECOGNIZE_IMAGE;
                    boolean isInput = action.getType() == ActionType.INPUT_TEXT;
                    Integer xNum = action.getX();
                    // Missing coordinates fall back to fixed defaults: the start becomes 540,960
                    // and the end becomes 540,600.
                    int x = xNum != null ? xNum.intValue() : 540;
                    Integer yNum = action.getY();
                    int y = yNum != null ? yNum.intValue() : 960;
                    Integer endXNum = action.getEndX();
                    int endX = endXNum != null ? endXNum.intValue() : 540;
                    Integer endYNum = action.getEndY();
                    int endY = endYNum != null ? endYNum.intValue() : 600;
                    
                    Iterable<SwipePathPoint> points = action.getSwipePoints();
                    List swipePoints;
                    // Null swipe points become an empty list. Each point becomes a Pair of its x
                    // and y, and either of those may be null.
                    if (points != null) {
                        swipePoints = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(points, 10));
                        for (SwipePathPoint point : points) {
                            Integer px = point.getX();
                            Integer py = point.getY();
                            swipePoints.add(new Pair(px, py));
                        }
                    } else {
                        swipePoints = EmptyList.INSTANCE;
                    }
                    
                    FloatDotData dot = new FloatDotData(actionId, index, actionType, isSwipe, isOcr, isInput, x, y, endX, endY, swipePoints);
                    result.add(dot);
                }
                // All dots are added in one addAll call after the loop. If the script is missing,
                // nothing is added.
                snapshotStateList.addAll(result);
            }
        }
        return Unit.INSTANCE;
    }
}

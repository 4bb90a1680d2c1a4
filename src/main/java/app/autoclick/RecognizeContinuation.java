/*
 * Carries the state of ScreenOps.runVisionTask across suspensions. That state is the context, the
 * script action, the stop check and status callback, the screen region, a RegionCapture with the
 * sent width and height, and the resumed value.
 */
package app.autoclick;

import android.content.Context;
import android.graphics.Rect;

import com.brinonia.clickpro.common.ScriptAction;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class RecognizeContinuation extends ContinuationImpl {
    public Context context;
    public ScriptAction action;
    public Function0 stopCheck;
    public Function1 onStatus;
    public Rect region;
    public RegionCapture capture;
    public int sentWidth;
    public int sentHeight;
    public Object result;
    public int label;
    public final ScreenOps owner;

    public RecognizeContinuation(ScreenOps screenOps, ContinuationImpl continuation) {
        super(continuation);
        this.owner = screenOps;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Saves the resumed value, sets the top bit of label, and calls runVisionTask again with
        // null arguments and this object as its continuation.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.runVisionTask(null, null, null, null, null, this);
    }
}

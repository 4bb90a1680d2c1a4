package app.autoclick;

import android.os.Parcelable;

import b2.c_2;

import com.brinonia.clickpro.accessibility.AutoClickAccessibilityService;
import com.brinonia.clickpro.common.ScriptAction;
import com.brinonia.clickpro.common.ScriptPlaySettings;

import java.util.List;

/**
 * Holds the locals of executeAction across suspensions. Here the resume value goes into
 * lastResult, not result.
 */
public final class ScriptPlayContinuation extends c_2 {
    public ScriptAction action;
    public String scriptId;
    public int index;
    public int total;
    public int repeat;
    public int count;
    public int step;

    public Object result, state, lastResult;
    public Object extra;
    public long timestamp;
    public boolean flag;
    public int label;
    public final AutoClickAccessibilityService service;
    public Parcelable parcel;
    public List items;
    public ScriptPlaySettings settings;

    public ScriptPlayContinuation(AutoClickAccessibilityService service, c_2 completion) {
        super(completion);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        this.lastResult = o;
        this.label |= Integer.MIN_VALUE;
        // The null and 0 arguments are placeholders. executeAction restores its locals from these
        // fields when re-entered.
        return this.service.executeAction(null, null, 0, null, null, this);
    }
}

package app.autoclick;

import b2.c_2;

import com.brinonia.clickpro.accessibility.AutoClickAccessibilityService;
import com.brinonia.clickpro.common.ScriptItem;
import com.brinonia.clickpro.common.ScriptPlaySettings;

import O3.a_2;

/**
 * Holds the locals of runScript across suspensions. The resume value goes into result2.
 */
public final class ScriptItemContinuation extends c_2 {
    public ScriptItem item;
    public a_2 settings;
    public Object result;
    public Object result2;
    public ScriptPlaySettings playSettings;
    public int index;
    public int repeat;
    public int label;
    public int step;
    public int total;
    public boolean running;
    public boolean paused;
    public final AutoClickAccessibilityService service;

    public ScriptItemContinuation(AutoClickAccessibilityService service, c_2 completion) {
        super(completion);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        this.result2 = o;
        this.label |= Integer.MIN_VALUE;
        // runScript is static and takes the service explicitly. The null and false arguments are
        // placeholders for re-entry.
        return AutoClickAccessibilityService.runScript(this.service, null, false, this);
    }
}

/*
 * Frame for the static AutoClickAccessibilityService.runScript. Between suspensions it holds the
 * script item, a mutex, the play settings, loop counters and the running and paused flags. Unlike
 * the other frames, the resumed value is stored in result2, while result is a separate saved slot.
 */
package app.autoclick;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import com.brinonia.clickpro.accessibility.AutoClickAccessibilityService;
import com.brinonia.clickpro.common.ScriptItem;
import com.brinonia.clickpro.common.ScriptPlaySettings;

import kotlinx.coroutines.sync.Mutex;

public final class ScriptItemContinuation extends ContinuationImpl {
    public ScriptItem item;
    public Mutex settings;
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

    public ScriptItemContinuation(AutoClickAccessibilityService service, ContinuationImpl completion) {
        super(completion);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        this.result2 = o;
        this.label |= Integer.MIN_VALUE;
        // runScript is static, so the service is passed in explicitly, along with a null item,
        // false and this frame.
        return AutoClickAccessibilityService.runScript(this.service, null, false, this);
    }
}

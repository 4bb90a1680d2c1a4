/*
 * Frame that lets AutoClickAccessibilityService.dispatchActionByType suspend and resume. It stores
 * a region, start and end points, an index and a count, and invokeSuspend calls that method again
 * with null, zeroed arguments and this frame.
 */
package app.autoclick;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import com.brinonia.clickpro.accessibility.AutoClickAccessibilityService;

public final class RegionContinuation extends ContinuationImpl {
    public int left, top, width, height;
    public Object result;
    public int label;
    public final AutoClickAccessibilityService service;
    public int startX, startY, endX, endY, index, count;

    public RegionContinuation(AutoClickAccessibilityService service, ContinuationImpl completion) {
        super(completion);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.service.dispatchActionByType(null, 0, 0, 0, 0, 0, 0, this);
    }
}

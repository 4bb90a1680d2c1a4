package app.overlay;

import com.brinonia.clickpro.service.LocationTriggerService;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Keeps the resumed result and label so that fetchLocationAndTrigger, called again with this
 * object, can continue from where it suspended.
 */
public final class LocationTriggerContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final LocationTriggerService this$0;

    public LocationTriggerContinuation(LocationTriggerService locationTriggerService, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = locationTriggerService;
    }

    @Override // kotlin.coroutines.jvm.internal.ContinuationImpl
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Mark this call as a resumption of the suspended function.
        this.label |= Integer.MIN_VALUE;
        return LocationTriggerService.fetchLocationAndTrigger(this.this$0, this);
    }
}

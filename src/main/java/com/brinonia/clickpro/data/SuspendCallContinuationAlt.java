package com.brinonia.clickpro.data;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendCallContinuationAlt extends ContinuationImpl {
    public Object result;
    public int label;
    public final MarketRepository owner;

    public SuspendCallContinuationAlt(MarketRepository marketRepository, ContinuationImpl continuation) {
        super(continuation);
        owner = marketRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        int i = label;
        // Marks this continuation as resumed before re-entering the suspend call
        label = i | Integer.MIN_VALUE;
        // On re-entry this continuation is passed back so fetchMarketCategories can resume from
        // its label.
        Object fetchMarketCategories = owner.fetchMarketCategories(this);
        if (fetchMarketCategories == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return fetchMarketCategories;
        }
        // A finished value goes back unboxed (Java cannot call kotlin.Result's boxing); the
        // suspension marker is returned unwrapped so the caller suspends as well.
        return fetchMarketCategories;
    }
}

package com.brinonia.clickpro.data;

import a2.a_2;
import b2.c_2;
import V1.k_2;

public final class SuspendCallContinuationAlt extends c_2 {
    public Object result;
    public int label;
    public final MarketRepository owner;

    public SuspendCallContinuationAlt(MarketRepository marketRepository, c_2 continuation) {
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
        if (fetchMarketCategories == a_2.COROUTINE_SUSPENDED) {
            return fetchMarketCategories;
        }
        // Only a finished value is wrapped in V1.k_2; the suspension marker is returned unwrapped
        // so the caller suspends as well.
        return new k_2(fetchMarketCategories);
    }
}

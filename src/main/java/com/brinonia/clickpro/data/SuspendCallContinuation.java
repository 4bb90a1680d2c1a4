package com.brinonia.clickpro.data;

import a2.a_2;
import b2.c_2;
import V1.k_2;

public final class SuspendCallContinuation extends c_2 {
    public Object result;
    public int label;
    public final MarketRepository owner;

    public SuspendCallContinuation(MarketRepository marketRepository, c_2 continuation) {
        super(continuation);
        owner = marketRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        int i = label;
        // Marks this continuation as resumed before re-entering the suspend call
        label = i | Integer.MIN_VALUE;
        // The null argument is passed on re-entry; the state carried forward is in this
        // continuation.
        Object fetchMarketScript = owner.fetchMarketScript(null, this);
        if (fetchMarketScript == a_2.COROUTINE_SUSPENDED) {
            return fetchMarketScript;
        }
        // Only a finished value is wrapped in V1.k_2; the suspension marker is returned as is so
        // the caller suspends too.
        return new k_2(fetchMarketScript);
    }
}

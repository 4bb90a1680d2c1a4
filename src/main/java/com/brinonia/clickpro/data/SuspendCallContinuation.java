package com.brinonia.clickpro.data;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendCallContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final MarketRepository owner;

    public SuspendCallContinuation(MarketRepository marketRepository, ContinuationImpl continuation) {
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
        if (fetchMarketScript == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return fetchMarketScript;
        }
        // A finished value goes back unboxed (Java cannot call kotlin.Result's boxing); the
        // suspension marker is returned as is so the caller suspends too.
        return fetchMarketScript;
    }
}

package com.brinonia.clickpro.data;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Resumes fetchMarketHome with this object. CoroutineSingletons.COROUTINE_SUSPENDED is passed up by identity.
 * Any other result is returned unboxed (Java cannot call kotlin.Result's boxing).
 */
public final class FetchMarketHomeContinuation extends ContinuationImpl
{
    public final MarketRepository owner;
    public Object result;
    public int label;

    public FetchMarketHomeContinuation(MarketRepository owner, ContinuationImpl completion)
    {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result)
    {
        this.result = result;
        // 置最高位，标记为从挂起点恢复
        this.label |= Integer.MIN_VALUE;

        Object res = owner.fetchMarketHome(this);
        if (res == CoroutineSingletons.COROUTINE_SUSPENDED)
        {
            return res;
        }
        return res;
    }
}

/*
 * Resumes MarketRepository.fetchMarketPage by saving the delivered result, marking label and
 * calling the method again with this object as its continuation.
 */
package com.brinonia.clickpro.data;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchMarketPageContinuation extends ContinuationImpl
{
    public final MarketRepository owner;
    public Object result;
    public int label;

    public FetchMarketPageContinuation(MarketRepository owner, ContinuationImpl completion)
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

        // The int argument is 0 on this path. Both branches return r as it is, including
        // COROUTINE_SUSPENDED.
        Object r = owner.fetchMarketPage(0, this);
        if (r == CoroutineSingletons.COROUTINE_SUSPENDED)
        {
            return r;
        }
        return r;
    }
}

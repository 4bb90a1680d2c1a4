/*
 * Resumes MarketRepository.searchMarketScripts by storing the delivered result, flagging label and
 * re-entering the method with this object as the last argument.
 */
package com.brinonia.clickpro.data;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SearchMarketScriptsContinuation extends ContinuationImpl
{
    public final MarketRepository owner;
    public Object result;
    public int label;

    public SearchMarketScriptsContinuation(MarketRepository owner, ContinuationImpl completion)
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

        // The five search arguments are null, false or 0 here. Both branches pass r up unchanged,
        // COROUTINE_SUSPENDED included.
        Object r = owner.searchMarketScripts(null, false, null, 0, 0, this);
        if (r == CoroutineSingletons.COROUTINE_SUSPENDED)
        {
            return r;
        }
        return r;
    }
}

/*
 * Resumes MarketRepository.saveScriptItem. invokeSuspend records the delivered result, sets
 * label's top bit and calls the method again with this object as the last argument.
 */
package com.brinonia.clickpro.data;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SaveScriptItemContinuation extends ContinuationImpl
{
    public final MarketRepository owner;
    public Object result;
    public int label;

    public SaveScriptItemContinuation(MarketRepository owner, ContinuationImpl completion)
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

        // Every other argument gets its type's empty value: null, 0L, false or 0.0. Both branches
        // return r unchanged.
        Object r = owner.saveScriptItem(null, 0L, null, null, null, false, 0.0, false, null, this);
        if (r == CoroutineSingletons.COROUTINE_SUSPENDED)
        {        // 保留挂起标记
            return r;
        }
        return r;
    }
}

package com.brinonia.clickpro.data;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Resumes awaitPaidOrder. This object is the last argument, and the order number and int are
 * always null and 0 here.
 */
public final class AwaitPaidOrderContinuation extends ContinuationImpl
{
    public final OrderPoller owner;
    public Object result;
    public int label;

    public AwaitPaidOrderContinuation(OrderPoller owner, ContinuationImpl completion)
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

        Object res = owner.awaitPaidOrder(null, 0, this);
        if (res == CoroutineSingletons.COROUTINE_SUSPENDED)
        {
            return res;
        }

        return res;
    }
}

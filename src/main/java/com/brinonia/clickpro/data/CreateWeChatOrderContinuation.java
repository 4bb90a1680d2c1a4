/*
 * Resumes VipPayRepository.createWeChatOrder. invokeSuspend stores the delivered result, flags
 * label, then re-enters the method with this object as its continuation.
 */
package com.brinonia.clickpro.data;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CreateWeChatOrderContinuation extends ContinuationImpl
{
    public final VipPayRepository owner;
    public Object result;
    public int label;

    public CreateWeChatOrderContinuation(VipPayRepository owner, ContinuationImpl completion)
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

        // The other argument is passed as null. Both branches return the value unchanged, whether
        // it is COROUTINE_SUSPENDED or a finished value.
        Object r = owner.createWeChatOrder(null, this);
        if (r == CoroutineSingletons.COROUTINE_SUSPENDED)
        {
            return r;
        }
        return r;
    }
}

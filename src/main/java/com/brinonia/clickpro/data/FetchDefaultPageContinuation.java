/*
 * Resumes InvitePaidRepository.fetchDefaultPage, which takes no other arguments. It stores the
 * delivered result, flags label and calls the method again with this object.
 */
package com.brinonia.clickpro.data;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchDefaultPageContinuation extends ContinuationImpl
{
    public final InvitePaidRepository owner;
    public Object result;
    public int label;

    public FetchDefaultPageContinuation(InvitePaidRepository owner, ContinuationImpl completion)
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

        // Both branches return r, so COROUTINE_SUSPENDED goes up to the caller just like a
        // finished page result.
        Object r = owner.fetchDefaultPage(this);
        if (r == CoroutineSingletons.COROUTINE_SUSPENDED)
        {
            return r;
        }
        return r;
    }
}

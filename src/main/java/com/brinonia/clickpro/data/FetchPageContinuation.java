/*
 * Resumes InvitePaidRepository.fetchPage. The incoming result is recorded, label's top bit is set,
 * and fetchPage is re-entered with this object.
 */
package com.brinonia.clickpro.data;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchPageContinuation extends ContinuationImpl
{
    public final InvitePaidRepository owner;
    public Object result;
    public int label;

    public FetchPageContinuation(InvitePaidRepository owner, ContinuationImpl completion)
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

        // Both int arguments are 0 here. inner goes back unchanged, whether it is the suspension
        // marker or a value.
        Object inner = owner.fetchPage(0, 0, this);
        if (inner == CoroutineSingletons.COROUTINE_SUSPENDED)
        {
            return inner;
        }
        return inner;
    }
}

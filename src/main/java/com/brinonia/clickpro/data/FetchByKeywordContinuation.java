/*
 * Resumes InvitePaidRepository.fetchByKeyword. invokeSuspend saves the incoming result, sets
 * label's top bit and calls the method again with this object.
 */
package com.brinonia.clickpro.data;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchByKeywordContinuation extends ContinuationImpl
{
    public final InvitePaidRepository owner;
    public Object result;
    public int label;

    public FetchByKeywordContinuation(InvitePaidRepository owner, ContinuationImpl completion)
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

        // The keyword slot gets null on this path. Both branches return res, so a fresh suspension
        // and a final value pass up alike.
        Object res = owner.fetchByKeyword(null, this);
        if (res == CoroutineSingletons.COROUTINE_SUSPENDED)
        {
            return res;
        }
        return res;
    }
}

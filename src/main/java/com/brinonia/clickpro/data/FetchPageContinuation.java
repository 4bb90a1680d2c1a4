package com.brinonia.clickpro.data;

public final class FetchPageContinuation extends b2.c_2
{
    public final InvitePaidRepository owner;
    public Object result;
    public int label;

    public FetchPageContinuation(InvitePaidRepository owner, b2.c_2 completion)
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

        Object inner = owner.fetchPage(0, 0, this);
        if (inner == a2.a_2.COROUTINE_SUSPENDED)
        {
            return inner;
        }
        return new V1.k_2(inner);
    }
}

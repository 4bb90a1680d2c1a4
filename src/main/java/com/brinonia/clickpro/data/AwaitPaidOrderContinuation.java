package com.brinonia.clickpro.data;

/**
 * Resumes awaitPaidOrder. This object is the middle argument, and the int and last argument are
 * always 0 and null here.
 */
public final class AwaitPaidOrderContinuation extends b2.c_2
{
    public final OrderPoller owner;
    public Object result;
    public int label;

    public AwaitPaidOrderContinuation(OrderPoller owner, b2.c_2 completion)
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

        Object res = owner.awaitPaidOrder(0, this, null);
        if (res == a2.a_2.COROUTINE_SUSPENDED)
        {
            return res;
        }

        return new V1.k_2(res);
    }
}

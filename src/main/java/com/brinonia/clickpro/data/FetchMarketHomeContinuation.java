package com.brinonia.clickpro.data;

/**
 * Resumes fetchMarketHome with this object. a2.a_2.COROUTINE_SUSPENDED is passed up by identity.
 * Any other result is wrapped in a new V1.k_2.
 */
public final class FetchMarketHomeContinuation extends b2.c_2
{
    public final MarketRepository owner;
    public Object result;
    public int label;

    public FetchMarketHomeContinuation(MarketRepository owner, b2.c_2 completion)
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

        Object res = owner.fetchMarketHome(this);
        if (res == a2.a_2.COROUTINE_SUSPENDED)
        {
            return res;
        }
        return new V1.k_2(res);
    }
}

package com.brinonia.clickpro.data;

/**
 * Resumes fetchMarketPage with this object. The int argument is always 0 on this path, whatever
 * the first call passed.
 */
public final class FetchMarketPageContinuation extends b2.c_2
{
    public final MarketRepository owner;
    public Object result;
    public int label;

    public FetchMarketPageContinuation(MarketRepository owner, b2.c_2 completion)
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

        Object r = owner.fetchMarketPage(0, this);
        if (r == a2.a_2.COROUTINE_SUSPENDED)
        {
            return r;
        }
        return new V1.k_2(r);
    }
}

package com.brinonia.clickpro.data;

/**
 * Resumes uploadLogo with this object. Both other arguments are always null on this path. Other
 * results are wrapped in V1.k_2.
 */
public final class UploadLogoContinuation extends b2.c_2
{
    public final StorageProvider owner;
    public Object result;
    public int label;

    public UploadLogoContinuation(StorageProvider owner, b2.c_2 completion)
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

        Object r = owner.uploadLogo(null, null, this);
        if (r == a2.a_2.COROUTINE_SUSPENDED)
        {
            return r;
        }
        return new V1.k_2(r);
    }
}

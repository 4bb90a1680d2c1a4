package com.brinonia.clickpro.data;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Resumes postBytes with this object. The three other arguments are always null on this path.
 * Other results are returned unboxed (Java cannot call kotlin.Result's boxing).
 */
public final class PostBytesContinuation extends ContinuationImpl
{
    public final StorageProvider owner;
    public Object result;
    public int label;

    public PostBytesContinuation(StorageProvider owner, ContinuationImpl completion)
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

        Object r = owner.postBytes(null, null, null, this);
        if (r == CoroutineSingletons.COROUTINE_SUSPENDED)
        {
            return r;
        }
        return r;
    }
}

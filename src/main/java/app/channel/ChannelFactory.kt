/*
 * Turns a capacity code and overflow policy into a `BufferChannel` or an `OverflowChannel`, and
 * offers a producer-side wait that runs cleanup once the producer closes. `create` only selects a
 * class. For example, `create(0, DROP_OLDEST)` and `create(-2, DROP_OLDEST)` both give a one-slot
 * `OverflowChannel`, while `create(5)` gives `BufferChannel(5)`. `awaitClose2` must be called from
 * inside the producer's own coroutine.
 */
package app.channel

import app.autoclick.MlkitTextCallback
import app.concurrent.CancellableTask
import app.concurrent.JobHandle
import app.functions.ActionCallback
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * ChannelFactory —— 按容量与溢出策略创建通道，并提供生产者侧的 awaitClose。
 */
abstract class ChannelFactory {
    companion object {
        @JvmField
        val defaults = ChannelDefaults()

        /** 按容量与溢出策略构造 [BufferChannel] 或其溢出子类。 */
        @JvmStatic
        fun <E> create(
            capacity: Int,
            onBufferOverflow: OverflowPolicy = OverflowPolicy.SUSPEND
        ): BufferChannel<E> = when (capacity) {
            // 默认缓冲容量
            -2 ->
                if (onBufferOverflow == OverflowPolicy.SUSPEND) BufferChannel(ChannelConfig.defaultCapacity)
                else OverflowChannel(1, onBufferOverflow)

            // 合并：只保留最新元素
            -1 -> {
                // Only SUSPEND is accepted here. `create(-1, DROP_OLDEST)` throws
                // IllegalArgumentException even though it is the policy used below.
                require(onBufferOverflow == OverflowPolicy.SUSPEND) {
                    "CONFLATED capacity cannot be used with non-default onBufferOverflow"
                }
                // With one slot that drops the oldest item, each new send replaces the held
                // element.
                OverflowChannel(1, OverflowPolicy.DROP_OLDEST)
            }

            // 无缓冲
            0 ->
                if (onBufferOverflow == OverflowPolicy.SUSPEND) BufferChannel(0)
                else OverflowChannel(1, onBufferOverflow)

            // 无上限
            Int.MAX_VALUE -> BufferChannel(Int.MAX_VALUE)

            else ->
                if (onBufferOverflow == OverflowPolicy.SUSPEND) BufferChannel(capacity)
                else OverflowChannel(capacity, onBufferOverflow)
        }

        /** 挂起直到 [producer] 关闭，之后（包括取消或异常时）调用 [block]。 */
        @JvmStatic
        suspend fun awaitClose2(
            producer: ProducerHandle,
            block: ActionCallback
        ) {
            // This is an identity check on the coroutine's job entry. It sits outside the try, so
            // when it fails it throws IllegalStateException and `block` never runs.
            check(coroutineContext[JobHandle.key] === producer) { "awaitClose() can only be invoked from the producer context" }
            try {
                // The lambda returns the value of `getResult`, which tells the coroutine runtime
                // whether to suspend or to continue at once.
                suspendCoroutineUninterceptedOrReturn<Unit> { continuation ->
                    val cancellable = CancellableTask(continuation.intercepted(), 1)
                    cancellable.initCancellability()
                    (producer as ChannelProducer).registerCloseHandler(MlkitTextCallback(cancellable, 1))
                    cancellable.getResult()
                }
            } finally {
                block.invoke()
            }
        }
    }
}

/*
 * Creates Handlers whose messages are asynchronous where the platform allows it. On API 28 and
 * above it calls the static `createAsync` through reflection. Below that it tries the hidden
 * constructor that takes an async flag, and falls back to a plain Handler when that constructor is
 * missing. Loading the object builds a main-looper dispatcher once and does not keep it.
 */
package app.ui.nav

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.asCoroutineDispatcher
import java.lang.reflect.Constructor

object HandlerFactory {
    const val DEFAULT_INDEX = 0

    @Volatile
    private var choreographer: Choreographer? = null

    init {
        // 加载时为主线程 looper 创建一次调度器, 失败时忽略.
        runCatching { createHandler(Looper.getMainLooper()).asCoroutineDispatcher() }
    }

    /**
     * 创建一个 [Handler], 尽量让其消息为异步消息, 不被 sync barrier 阻塞.
     *
     * @param looper 目标 looper
     * @return 新创建的 [Handler]
     */
    @JvmStatic
    fun createHandler(looper: Looper): Handler {
        // `createAsync` is static, so it is invoked with a null receiver.
        if (Build.VERSION.SDK_INT >= 28) {
            val method = Handler::class.java.getDeclaredMethod(
                "createAsync",
                Looper::class.java,
            )
            return method.invoke(null, looper) as Handler
        }
        // The constructor is looked up by its exact (Looper, Callback, boolean) signature.
        val ctor: Constructor<Handler> = try {
            Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                java.lang.Boolean.TYPE,
            )
        } catch (e: NoSuchMethodException) {
            // 隐藏构造函数不存在时回退到公共 API
            return Handler(looper)
        }
        // A null callback leaves normal message dispatch in place, and TRUE marks every message as
        // asynchronous.
        return ctor.newInstance(looper, null, java.lang.Boolean.TRUE)
    }
}

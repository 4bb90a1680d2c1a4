package com.brinonia.clickpro

import android.os.Handler
import android.view.Choreographer
import androidx.compose.ui.platform.AndroidUiDispatcher
import kotlin.coroutines.ContinuationInterceptor

/**
 * Robolectric empties the main looper between tests. When an earlier test ended while Compose's
 * main dispatcher (which runs the effects of every window outside a compose rule) had a wake-up
 * posted, that wake-up is gone and the dispatcher, still marked as scheduled, never runs again in
 * this JVM. A test whose windows compose outside a rule posts the wake-up again first.
 */
fun wakeComposeMainDispatcher() {
    val main = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
    fun field(name: String) = AndroidUiDispatcher::class.java.getDeclaredField(name).apply { isAccessible = true }
    val wake = field("dispatchCallback").get(main)
    if (field("scheduledTrampolineDispatch").getBoolean(main)) (field("handler").get(main) as Handler).post(wake as Runnable)
    if (field("scheduledFrameDispatch").getBoolean(main)) main.choreographer.postFrameCallback(wake as Choreographer.FrameCallback)
}

package com.brinonia.clickpro.start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import clickpro.backend.BackendServer
import com.brinonia.clickpro.MainActivity
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import kotlin.system.exitProcess

/**
 * Starts the app under Robolectric, which stands in for the Android host: the application, then the
 * launcher activity (with the `nav_route` extra when -Dstart.route is given), following the
 * activities the app itself starts. Optional -Dstart.click="A,B" clicks the on-screen texts A then B,
 * as a user would. The backend replacement (stubs/backend) serves the API. Writes a screenshot of the
 * last window to target/screens/start.png and prints the texts on screen.
 * Robolectric has no public non-JUnit entry point, so main() hands this class to JUnitCore.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class AppStart {
    @Test
    fun start() {
        val backend = BackendServer().apply { start(0) }
        System.setProperty("clickpro.api.baseUrl", backend.baseUrl())
        val intent = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
        System.getProperty("start.route")?.takeIf { it.isNotBlank() }?.let { intent.putExtra("nav_route", it) }
        var activity = launch(intent)
        for (text in System.getProperty("start.click", "").split(',').map { it.trim() }.filter { it.isNotEmpty() }) {
            val view = findText(activity.window.decorView, text) ?: error("no \"$text\" on screen")
            view.performClick()
            activity = follow(activity)
        }
        val decor = activity.window.decorView
        val bmp = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bmp))
        val out = File(System.getProperty("clickpro.out", "target/screens"), "start.png")
        out.parentFile.mkdirs()
        out.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("AppStart: ${activity.javaClass.simpleName} -> $out")
        texts(decor).forEach { println("  $it") }
        backend.stop()
    }

    private fun launch(intent: Intent): Activity {
        val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
        return follow(activity)
    }

    /** The host's part after a step: run the main looper, then show the activity the app started. */
    private fun follow(activity: Activity): Activity {
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(activity).nextStartedActivity ?: shadowOf(activity.application).nextStartedActivity
        return if (next?.component != null) launch(next) else activity
    }

    private fun texts(view: View): List<String> = when (view) {
        is ViewRootForTest -> semantics(view.semanticsOwner.unmergedRootSemanticsNode)
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun semantics(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
            node.children.flatMap { semantics(it) }

    /** A view that shows [text], for a click: a Compose node is clicked through its semantics action. */
    private fun findText(view: View, text: String): ClickTarget? {
        if (view is ViewRootForTest) return findNode(view.semanticsOwner.unmergedRootSemanticsNode, text)
        if (view is TextView && view.text.toString() == text) return ClickTarget { view.performClick() }
        if (view is ViewGroup) for (i in 0 until view.childCount) findText(view.getChildAt(i), text)?.let { return it }
        return null
    }

    private fun findNode(node: SemanticsNode, text: String, clickable: SemanticsNode? = null): ClickTarget? {
        val click = if (node.config.getOrNull(androidx.compose.ui.semantics.SemanticsActions.OnClick) != null) node else clickable
        if (node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true && click != null) {
            return ClickTarget { click.config[androidx.compose.ui.semantics.SemanticsActions.OnClick].action?.invoke() }
        }
        return node.children.firstNotNullOfOrNull { findNode(it, text, click) }
    }

    private fun interface ClickTarget { fun performClick() }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val result = JUnitCore.runClasses(AppStart::class.java)
            result.failures.forEach { println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}

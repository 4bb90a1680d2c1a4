/*
 * Checks an OCR recognize action on the accessibility service against a drawn screen. ScreenBitmap
 * shadows Bitmap so that wrapHardwareBuffer returns a prepared bitmap as the screenshot. The test
 * draws "OK" and "42", aims the action's region at "42", and expects the matching jump rule to
 * choose "done" and the text to be stored under the output key.
 */
package app.autoclick

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorSpace
import android.graphics.Paint
import android.graphics.Typeface
import android.hardware.HardwareBuffer
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.brinonia.clickpro.accessibility.AutoClickAccessibilityService
import com.brinonia.clickpro.common.ActionType
import com.brinonia.clickpro.common.OcrJumpRule
import com.brinonia.clickpro.common.ScriptAction
import com.brinonia.clickpro.common.ScriptPlaySettings
import com.brinonia.clickpro.data.LanguageUtil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowNativeBitmap

@RunWith(AndroidJUnit4::class)
@Config(application = Application::class, shadows = [OcrActionTest.ScreenBitmap::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OcrActionTest {
    /** The host's screenshot: the accessibility shadow hands over a buffer, this its content. */
    @Implements(value = Bitmap::class, isInAndroidSdk = false, callNativeMethodsByDefault = true)
    class ScreenBitmap : ShadowNativeBitmap() {
        companion object {
            /**
             * The test sets this before the action runs; while it is null, wrapHardwareBuffer
             * returns no bitmap.
             */
            var screen: Bitmap? = null

            @JvmStatic
            @Implementation
            fun wrapHardwareBuffer(buffer: HardwareBuffer, colorSpace: ColorSpace?): Bitmap? = screen
        }
    }

    @Test
    fun ocrActionTakesItsJumpRuleAndStoresTheNumber() {
        // The image is 400×120 white with black text: "42" starts at x=240, inside the action's
        // region of x 220–360 and y 15–105, while "OK" at x=20 falls outside it.
        ScreenBitmap.screen = Bitmap.createBitmap(400, 120, Bitmap.Config.ARGB_8888).apply {
            val canvas = Canvas(this)
            canvas.drawColor(Color.WHITE)
            val paint = Paint().apply { color = Color.BLACK; textSize = 64f; typeface = Typeface.DEFAULT_BOLD; isAntiAlias = true }
            canvas.drawText("OK", 20f, 85f, paint)
            canvas.drawText("42", 240f, 85f, paint)
        }
        val service = Robolectric.setupService(AutoClickAccessibilityService::class.java)
        LanguageUtil.init(service) // as MainActivity does before the service runs anything
        val ocr = ScriptAction(
            "ocr", ActionType.OCR_RECOGNIZE, x = 220, y = 15, endX = 360, endY = 105, outputKey = "score",
            ocrJumpRules = listOf(OcrJumpRule("42", "equals", "done")),
        )
        val actions = listOf(ocr, ScriptAction("skipped", ActionType.WAIT), ScriptAction("done", ActionType.WAIT))

        val next = runBlocking { service.executeAction(ocr, "script", 0, actions, ScriptPlaySettings()) }

        // The returned value is the index of the next action: "done" is at index 2 of actions, so
        // the jump skips index 1.
        assertEquals(2, next)
        assertEquals("42", service.variableStore.variables["score"])
    }
}

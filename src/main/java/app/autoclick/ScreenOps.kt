package app.autoclick

import android.accessibilityservice.AccessibilityService
import android.content.ClipData
import android.content.ClipboardManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Point
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.view.accessibility.AccessibilityNodeInfo
import app.core.ResponseParser
import app.script.ScriptUtils
import com.brinonia.clickpro.accessibility.AutoClickAccessibilityService
import com.brinonia.clickpro.common.ScriptAction
import com.brinonia.clickpro.data.ConditionOperators
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.Executors
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Screen work of the runner on the active window: finding and filling input fields, clicking text,
 * capturing regions and finding images on screen. [log] callbacks get (level, step, message).
 */
object ScreenOps {
    private const val NEAR_RADIUS = 200
    private const val POLL_MS = 250L
    private const val VISION_MAX_SIDE = 1024
    /** The one thread that every screenshot callback of the app runs on. */
    internal val screenshotExecutor by lazy { Executors.newSingleThreadExecutor() }

    private fun allNodes(service: AccessibilityService): List<AccessibilityNodeInfo> {
        val root = service.rootInActiveWindow ?: return emptyList()
        val out = ArrayList<AccessibilityNodeInfo>()
        val queue = ArrayDeque<AccessibilityNodeInfo>()
        queue.add(root)
        while (queue.isNotEmpty()) {
            val node = queue.removeFirst()
            out.add(node)
            for (i in 0 until node.childCount) node.getChild(i)?.let { queue.add(it) }
        }
        return out
    }

    /** Distance from (x, y) to the node's bounds, 0 inside them. */
    private fun distanceTo(node: AccessibilityNodeInfo, x: Int, y: Int): Int {
        val r = Rect()
        node.getBoundsInScreen(r)
        val dx = max(max(r.left - x, 0), x - r.right)
        val dy = max(max(r.top - y, 0), y - r.bottom)
        return max(dx, dy)
    }

    /** The node at (x, y), else the focused one, else the nearest within [radius]. */
    private fun pick(candidates: List<AccessibilityNodeInfo>, x: Int, y: Int, radius: Int): AccessibilityNodeInfo? =
        candidates.firstOrNull { distanceTo(it, x, y) == 0 }
            ?: candidates.firstOrNull { it.isFocused }
            ?: candidates.filter { distanceTo(it, x, y) <= radius }.minByOrNull { distanceTo(it, x, y) }

    /** Looks for an editable field near (x, y), up to [attempts] times [intervalMs] apart. */
    suspend fun findInputNear(
        service: AccessibilityService,
        x: Int,
        y: Int,
        radius: Int,
        attempts: Int,
        intervalMs: Int,
        log: ((String, String, String) -> Unit)?,
    ): AccessibilityNodeInfo? {
        val tries = attempts.coerceAtLeast(1)
        for (attempt in 0 until tries) {
            pick(allNodes(service).filter { it.isEditable }, x, y, radius)?.let { return it }
            if (attempt < tries - 1) delay(intervalMs.toLong())
        }
        log?.invoke("warn", "输入", "未找到输入框 ($x, $y)")
        return null
    }

    /** Looks for a focusable or clickable node near (x, y), such as the box that opens a field. */
    suspend fun findFocusableNear(
        service: AccessibilityService,
        x: Int,
        y: Int,
        radius: Int,
        attempts: Int,
        intervalMs: Int,
    ): AccessibilityNodeInfo? {
        val tries = attempts.coerceAtLeast(1)
        for (attempt in 0 until tries) {
            pick(allNodes(service).filter { it.isFocusable || it.isClickable }, x, y, radius)?.let { return it }
            if (attempt < tries - 1) delay(intervalMs.toLong())
        }
        return null
    }

    /** Empties the input field near (x, y); false when there is none. */
    suspend fun clearFocusedInput(service: AccessibilityService, x: Int, y: Int): Boolean {
        val node = findInputNear(service, x, y, NEAR_RADIUS, 1, 0, null) ?: return false
        return node.performAction(AccessibilityNodeInfo.ACTION_SET_TEXT, textArgs(""))
    }

    private fun textArgs(text: String) = Bundle().apply {
        putCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE, text)
    }

    /** Sets [text] into [node] (or the field near (x, y)) and reads it back, up to [attempts] times. */
    suspend fun inputAndConfirm(
        service: AccessibilityService,
        text: String,
        node: AccessibilityNodeInfo?,
        x: Int,
        y: Int,
        attempts: Int,
        log: ((String, String, String) -> Unit)?,
    ): Boolean {
        val target = node ?: findInputNear(service, x, y, NEAR_RADIUS, attempts, POLL_MS.toInt(), log) ?: return false
        repeat(attempts.coerceAtLeast(1)) {
            if (!target.isFocused) target.performAction(AccessibilityNodeInfo.ACTION_FOCUS)
            target.performAction(AccessibilityNodeInfo.ACTION_SET_TEXT, textArgs(text))
            delay(150)
            // Read back from the window as it is now.
            val current = findInputNear(service, x, y, NEAR_RADIUS, 1, 0, null) ?: target.also { it.refresh() }
            if (current.text?.toString() == text) return true
        }
        log?.invoke("warn", "输入", "输入内容未生效")
        return false
    }

    /**
     * Pastes the clipboard into the field near (x, y); with no field found, long-presses (x, y)
     * for [pressMs] so the system paste menu opens.
     */
    suspend fun pasteIntoField(service: AccessibilityService, x: Int, y: Int, pressMs: Int): Boolean {
        val node = findInputNear(service, x, y, NEAR_RADIUS, 1, 0, null)
        if (node != null) {
            node.performAction(AccessibilityNodeInfo.ACTION_FOCUS)
            return node.performAction(AccessibilityNodeInfo.ACTION_PASTE)
        }
        val runner = service as? AutoClickAccessibilityService ?: return false
        return runner.dispatchPathWithRetry(MoveToPathFactory(x.toFloat(), y.toFloat()).invoke(), pressMs)
    }

    /**
     * The input-text action: waits up to [waitMs] for a field near (x, y) (opening it by a click
     * when only its box is found), sets the text; when that does not take, pastes it from the
     * clipboard, tapping the paste point (pasteX, pasteY) of the menu when no field could be found.
     */
    suspend fun executeSteps(
        service: AccessibilityService,
        x: Int,
        y: Int,
        text: String,
        pasteX: Int?,
        pasteY: Int?,
        waitMs: Long,
        log: ((String, String, String) -> Unit)?,
    ): Boolean {
        val attempts = (waitMs / POLL_MS).toInt().coerceAtLeast(1)
        var node = findInputNear(service, x, y, NEAR_RADIUS, attempts, POLL_MS.toInt(), null)
        if (node == null) {
            findFocusableNear(service, x, y, NEAR_RADIUS, 1, 0)?.performAction(AccessibilityNodeInfo.ACTION_CLICK)
            node = findInputNear(service, x, y, NEAR_RADIUS, 3, POLL_MS.toInt(), log)
        }
        if (node != null && inputAndConfirm(service, text, node, x, y, 2, log)) return true
        val clipboard = service.getSystemService(ClipboardManager::class.java) ?: return false
        withContext(Dispatchers.Main) { clipboard.setPrimaryClip(ClipData.newPlainText("input", text)) }
        clearFocusedInput(service, x, y)
        if (!pasteIntoField(service, x, y, 800)) return false
        if (node == null && pasteX != null && pasteY != null) {
            delay(400)
            val runner = service as? AutoClickAccessibilityService ?: return false
            return runner.tryTap(pasteX, pasteY)
        }
        return true
    }

    /** Clicks the first node whose text or description is one of [labels] (or its clickable parent). */
    suspend fun clickTextNode(
        service: AccessibilityService,
        labels: List<String>,
        log: ((String, String, String) -> Unit)?,
    ): Boolean {
        repeat(3) { attempt ->
            val node = allNodes(service).firstOrNull { n ->
                labels.any { it == n.text?.toString()?.trim() || it == n.contentDescription?.toString()?.trim() }
            }
            if (node != null) {
                var target: AccessibilityNodeInfo? = node
                while (target != null && !target.isClickable) target = target.parent
                if ((target ?: node).isEnabled) return (target ?: node).performAction(AccessibilityNodeInfo.ACTION_CLICK)
            }
            if (attempt < 2) delay(300)
        }
        log?.invoke("warn", "点击", "未找到 ${labels.first()}")
        return false
    }

    private suspend fun screenshot(service: AccessibilityService): Bitmap? {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return null
        return suspendCancellableCoroutine { cont ->
            CompatApis.takeScreenshot(service, screenshotExecutor, ScreenshotCallback(cont, 0))
        }
    }

    /**
     * Saves the screen region (left, top, right, bottom) as PNG into [file], its longer side
     * scaled down to [maxSide] (or up to it when [upscale]); null when no screenshot could be taken.
     */
    suspend fun captureRegion(
        service: AccessibilityService,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        file: File,
        maxSide: Int,
        upscale: Boolean,
    ): RegionCapture? {
        val shot = screenshot(service) ?: return null
        val l = min(left, right).coerceIn(0, shot.width - 1)
        val t = min(top, bottom).coerceIn(0, shot.height - 1)
        val r = max(left, right).coerceIn(l + 1, shot.width)
        val b = max(top, bottom).coerceIn(t + 1, shot.height)
        var region = Bitmap.createBitmap(shot, l, t, r - l, b - t)
        if (region !== shot) shot.recycle()
        val side = max(region.width, region.height)
        if (maxSide > 0 && (side > maxSide || (upscale && side < maxSide))) {
            val scale = maxSide.toFloat() / side
            val scaled = Bitmap.createScaledBitmap(
                region,
                (region.width * scale).toInt().coerceAtLeast(1),
                (region.height * scale).toInt().coerceAtLeast(1),
                true,
            )
            if (scaled !== region) region.recycle()
            region = scaled
        }
        return withContext(Dispatchers.IO) {
            try {
                FileOutputStream(file).use { region.compress(Bitmap.CompressFormat.PNG, 100, it) }
                RegionCapture(file, region.width, region.height)
            } catch (e: Exception) {
                null
            } finally {
                region.recycle()
            }
        }
    }

    /**
     * The AI image action: captures [region] (the action's region when null, else the whole
     * screen), asks the local model with the action's prompt while polling [stopCheck], and parses
     * the reply. A blank prompt asks for a description.
     */
    suspend fun runVisionTask(
        service: AccessibilityService,
        action: ScriptAction,
        stopCheck: () -> Boolean,
        onStatus: ((String) -> Unit)?,
        region: Rect?,
    ): LlmRecognizeImageOutcome {
        val metrics = service.resources.displayMetrics
        val area = region ?: Rect(0, 0, metrics.widthPixels, metrics.heightPixels).also { full ->
            val x = action.x
            val y = action.y
            val endX = action.endX
            val endY = action.endY
            if (x != null && y != null && endX != null && endY != null && endX != x && endY != y) {
                full.set(min(x, endX), min(y, endY), max(x, endX), max(y, endY))
            }
        }
        val file = File(service.cacheDir, "llm_region.png")
        val capture = captureRegion(service, area.left, area.top, area.right, area.bottom, file, VISION_MAX_SIDE, false)
            ?: return LlmRecognizeImageOutcome(false, "截图失败", null, area, 0, 0, "截图失败", 0)
        val prompt = action.text?.takeIf { it.isNotBlank() } ?: "描述图片内容"
        onStatus?.invoke("等待模型…")
        val reply = coroutineScope {
            AiRecognitionLoop(stopCheck, onStatus, service, capture.file.path, capture.sentWidth, capture.sentHeight, prompt)
                .invoke(this)
        }
        val error = reply.exceptionOrNull()
        if (error != null) {
            val message = error.message ?: "识别失败"
            return LlmRecognizeImageOutcome(false, message, null, area, capture.sentWidth, capture.sentHeight, message, 0)
        }
        val result = ResponseParser.parseResponse(reply.getOrDefault(""))
        val text = result.content.ifBlank { result.reply }
        return LlmRecognizeImageOutcome(true, text, result, area, capture.sentWidth, capture.sentHeight, null, 0)
    }

    /**
     * Finds the action's image (the file [ScriptAction.imageRef]) on screen, inside the action's
     * region when it has one; returns the centre of the best match, or null when nothing is close.
     */
    suspend fun matchCapturedRegion(service: AccessibilityService, action: ScriptAction): Point? {
        val path = action.imageRef?.takeIf { it.isNotBlank() } ?: return null
        val template = withContext(Dispatchers.IO) { BitmapFactory.decodeFile(path) } ?: return null
        val bitmap = screenshot(service) ?: return null
        return withContext(Dispatchers.Default) {
            try {
                val area = Rect(0, 0, bitmap.width, bitmap.height)
                val x = action.x
                val y = action.y
                val endX = action.endX
                val endY = action.endY
                if (x != null && y != null && endX != null && endY != null && endX != x && endY != y) {
                    area.set(min(x, endX), min(y, endY), max(x, endX), max(y, endY))
                    if (!area.intersect(0, 0, bitmap.width, bitmap.height)) area.set(0, 0, bitmap.width, bitmap.height)
                }
                findTemplate(bitmap, area, template)
            } finally {
                bitmap.recycle()
                template.recycle()
            }
        }
    }

    /** Coarse template search on a grey, downscaled copy; mean difference must stay under 12%. */
    private fun findTemplate(screen: Bitmap, area: Rect, template: Bitmap): Point? {
        if (template.width > area.width() || template.height > area.height()) return null
        val step = max(1, min(template.width, template.height) / 24)
        val tw = template.width / step
        val th = template.height / step
        val aw = area.width() / step
        val ah = area.height() / step
        if (tw == 0 || th == 0) return null
        val t = grey(template, 0, 0, tw, th, step)
        val s = grey(screen, area.left, area.top, aw, ah, step)
        var best = Long.MAX_VALUE
        var bestX = 0
        var bestY = 0
        for (oy in 0..ah - th) {
            for (ox in 0..aw - tw) {
                var sum = 0L
                for (ty in 0 until th) {
                    val row = (oy + ty) * aw + ox
                    for (tx in 0 until tw) sum += abs(s[row + tx] - t[ty * tw + tx])
                    if (sum >= best) break
                }
                if (sum < best) {
                    best = sum
                    bestX = ox
                    bestY = oy
                }
            }
        }
        if (best > tw.toLong() * th * 255 * 12 / 100) return null
        return Point(area.left + bestX * step + template.width / 2, area.top + bestY * step + template.height / 2)
    }

    private fun grey(bitmap: Bitmap, left: Int, top: Int, w: Int, h: Int, step: Int): IntArray {
        val out = IntArray(w * h)
        for (y in 0 until h) {
            for (x in 0 until w) {
                val c = bitmap.getPixel(left + x * step, top + y * step)
                out[y * w + x] = ((c shr 16 and 0xff) * 299 + (c shr 8 and 0xff) * 587 + (c and 0xff) * 114) / 1000
            }
        }
        return out
    }

    /**
     * The OCR action: reads the text in the action's region, stores it under the action's output
     * key in [variables] and returns the id of the action that its first matching jump rule names,
     * or null to go on.
     */
    @JvmName("runAction")
    suspend fun runAction(
        service: AutoClickAccessibilityService,
        action: ScriptAction,
        screenWidth: Int,
        screenHeight: Int,
        variables: MutableMap<String, String>,
        onStatus: ((String) -> Unit)?,
        isStopped: () -> Boolean,
    ): Result<String?> {
        val region = regionOf(action, screenWidth, screenHeight)
        if (isStopped()) return Result.failure(IllegalStateException("stopped"))
        onStatus?.invoke("文字识别中…")
        val text = OcrHelper.recognizeRegion(service, region.left, region.top, region.right, region.bottom).text
        variables[ScriptUtils.outputKeyOrId(action)] = text
        val rule = action.ocrJumpRules?.firstOrNull {
            it.targetActionId.isNotBlank() && ConditionOperators.evaluateCondition(text, it.operator, it.matchText)
        }
        return Result.success(rule?.targetActionId)
    }

    /** The action's region (x, y)–(endX, endY), or the whole screen when it has none. */
    private fun regionOf(action: ScriptAction, screenWidth: Int, screenHeight: Int): Rect {
        val x = action.x
        val y = action.y
        val endX = action.endX
        val endY = action.endY
        if (x == null || y == null || endX == null || endY == null || x == endX || y == endY) return Rect(0, 0, screenWidth, screenHeight)
        return Rect(min(x, endX), min(y, endY), max(x, endX), max(y, endY))
    }
}

/*
 * Routes overlay requests from the accessibility service and other callers to FloatOverlayService.
 * When a live service instance exists, most requests post a numbered OverlayServiceTask to its
 * main handler; otherwise the service is started with an action-string intent. The object also
 * writes shared companion state on FloatOverlayService, such as preview data, the counter, the
 * running flag and the pending countdown action. It keeps VIP status in an in-memory cache backed
 * by preferences, creates a few singletons under a lock, and derives panel sizes from display
 * metrics.
 */
package app.overlay

import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import app.autoclick.OcrRecognitionResult
import app.script.VipUtils
import com.brinonia.clickpro.accessibility.AutoClickAccessibilityService
import com.brinonia.clickpro.common.ActionType
import com.brinonia.clickpro.common.ScriptAction
import com.brinonia.clickpro.data.AuthStorage
import com.brinonia.clickpro.data.api.model.ScriptUserVipVo
import com.brinonia.clickpro.service.FloatOverlayService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlin.math.max
import kotlin.math.min

/** A plain callback: the overlay's gesture helpers and the countdown's pending action take it. */
typealias RootCheckCallback = () -> Unit

/** A drag callback: the pointer change and the drag amount. */
typealias TapGestureHandler = (PointerInputChange, Offset) -> Unit

/**
 * 悬浮窗控制器 - 供无障碍服务等外部代码调用
 */
object OverlayController {

    /**
     * With a live instance this posts task code 1. Without one, it first clears the stored preview
     * data and the preview-active flag, then starts the service with the "destroy_preview" action.
     */
    fun destroyPreview(context: AutoClickAccessibilityService) {
        val instance = FloatOverlayService.instance
        if (instance != null) {
            instance.mainHandler.post(OverlayServiceTask(1, instance))
        } else {
            FloatOverlayService.previewScript.value = null
            FloatOverlayService.previewActive = false
            val intent = Intent(context, FloatOverlayService::class.java).apply {
                action = "destroy_preview"
            }
            context.startService(intent)
        }
    }

    /**
     * Same dispatch pattern as destroyPreview, with task code 3 or the "hide_position" action.
     */
    @JvmStatic
    fun hidePosition(context: Context) {
        val instance = FloatOverlayService.instance
        if (instance != null) {
            instance.mainHandler.post(OverlayServiceTask(3, instance))
        } else {
            val intent = Intent(context, FloatOverlayService::class.java).apply {
                action = "hide_position"
            }
            context.startService(intent)
        }
    }

    /**
     * A cached VIP object is checked first, and if VipUtils rejects it, both the cache and the
     * stored flags are cleared. With no cache, the stored flag decides, unless a positive expiry
     * has already passed. An expiry of 0 means no expiry is known, so vip_active true with
     * vip_expire_at 0 returns true.
     */
    @JvmStatic
    fun isVipActive(): Boolean {
        // 优先用内存中的数据快速判断
        if (FloatOverlayService.userVip != null) {
            if (VipUtils.isVip(FloatOverlayService.userVip)) return true
            // 已过期，清除缓存
            clearVipStatus()
            return false
        }
        // 内存无数据，从 SharedPreferences 回退检查
        if (!AuthStorage.getPrefs().getBoolean("vip_active", false)) return false
        val expireAt = AuthStorage.getPrefs().getLong("vip_expire_at", 0L)
        if (expireAt > 0 && System.currentTimeMillis() > expireAt) {
            // 已过期，清除
            AuthStorage.getPrefs().edit().putBoolean("vip_active", false).putLong("vip_expire_at", 0L).apply()
            return false
        }
        return true
    }

    /**
     * The object is cached only when VipUtils.isVip accepts it. If parseToMillis returns null, 0
     * is stored, and isVipActive then treats the status as having no expiry.
     */
    @JvmStatic
    fun saveVipStatus(vo: ScriptUserVipVo?) {
        val active = VipUtils.isVip(vo)
        FloatOverlayService.userVip = if (active) vo else null
        // 持久化到 SharedPreferences
        val expireAt = if (active) {
            VipUtils.parseToMillis(vo?.expireTime) ?: 0L
        } else {
            0L
        }
        AuthStorage.getPrefs().edit().putBoolean("vip_active", active).putLong("vip_expire_at", expireAt).apply()
    }

    /**
     * Clears both the in-memory cache and the persisted flag and expiry, so both branches of
     * isVipActive return false afterwards.
     */
    @JvmStatic
    fun clearVipStatus() {
        FloatOverlayService.userVip = null
        AuthStorage.getPrefs().edit().putBoolean("vip_active", false).putLong("vip_expire_at", 0L).apply()
    }

    @JvmStatic
    fun incrementCounter() {
        FloatOverlayService.counterState.intValue += 1
    }

    /**
     * scriptActive is set before dispatch. With a live instance, scriptSwitching is also set
     * before task code 6 is posted, so it is already true when the task runs.
     */
    @JvmStatic
    fun beginScriptSwitch(context: Context) {
        FloatOverlayService.scriptActive = true
        val instance = FloatOverlayService.instance
        if (instance != null) {
            instance.scriptSwitching = true
            instance.mainHandler.post(OverlayServiceTask(6, instance))
        } else {
            val intent = Intent(context, FloatOverlayService::class.java).apply {
                action = "begin_script_switch"
            }
            context.startService(intent)
        }
    }

    /**
     * Always goes through an intent, even when a service instance is live.
     */
    fun notifyScriptEnded(context: AutoClickAccessibilityService) {
        val intent = Intent(context, FloatOverlayService::class.java).apply {
            action = "script_ended"
        }
        context.startService(intent)
    }

    /**
     * Disabling also resets the prepared script id to an empty string.
     */
    fun setOverlayEnabled(enabled: Boolean) {
        FloatOverlayService.runningState.value = enabled
        if (!enabled) FloatOverlayService.preparedScriptId.value = ""
    }

    @JvmStatic
    fun setPreviewVisible(visible: Boolean) {
        FloatOverlayService.previewFlag.value = visible
    }

    /**
     * Does nothing without a live instance; the visibility change is posted to the instance's main
     * handler.
     */
    fun setOverlayVisible(visible: Boolean) {
        val instance = FloatOverlayService.instance ?: return
        instance.mainHandler.post { instance.setOverlayVisible(visible) }
    }

    /**
     * Does nothing without a live instance. If the overlay was showing, the control is hidden at
     * once and launchAutoClick runs 700 ms later. That call is told whether the overlay had been
     * showing.
     */
    @JvmStatic
    fun scheduleScriptStart(scriptId: String, devicePresetId: String?) {
        val instance = FloatOverlayService.instance ?: return
        val wasOverlayShown = FloatOverlayService.overlayActive
        if (wasOverlayShown) {
            instance.hideControl()
        }
        instance.mainHandler.postDelayed({
            instance.launchAutoClick(scriptId, devicePresetId, wasOverlayShown)
        }, OVERLAY_START_DELAY_MS)
    }

    /**
     * Text-only variant of showActionPreview, with no OCR result.
     */
    @JvmStatic
    fun showActionPreviewText(context: Context, scriptAction: ScriptAction, index: Int, overlayText: String) {
        showActionPreview(context, scriptAction, index, overlayText, null)
    }

    /**
     * Returns early without overlay permission and for WAIT, HOME and BACK actions. Otherwise the
     * preview flag is reset and the preview data is stored before dispatch. Without a live
     * instance, the service is started only while previewActive is false.
     */
    fun showActionPreview(context: Context, scriptAction: ScriptAction, index: Int, text: String?, ocrResult: OcrRecognitionResult?) {
        if (!Settings.canDrawOverlays(context)) return
        val type = scriptAction.type
        if (type == ActionType.WAIT || type == ActionType.HOME || type == ActionType.BACK) return
        FloatOverlayService.previewFlag.value = false
        FloatOverlayService.previewScript.value = ActionPreviewData(scriptAction, index, text, ocrResult)
        val instance = FloatOverlayService.instance
        if (instance != null) {
            instance.mainHandler.post(OverlayServiceTask(2, instance))
        } else if (!FloatOverlayService.previewActive) {
            val intent = Intent(context, FloatOverlayService::class.java).apply {
                action = "show_preview"
            }
            context.startService(intent)
        }
    }

    /**
     * Task code 5, or the "show_script_picker" action.
     */
    @JvmStatic
    fun showScriptPicker(context: Context) {
        val instance = FloatOverlayService.instance
        if (instance != null) {
            instance.mainHandler.post(OverlayServiceTask(5, instance))
        } else {
            val intent = Intent(context, FloatOverlayService::class.java).apply {
                action = "show_script_picker"
            }
            context.startService(intent)
        }
    }

    /**
     * Always starts the service with an intent, after recording the script id in currentScriptId.
     */
    @JvmStatic
    fun showPosition(context: Context, scriptId: String) {
        FloatOverlayService.currentScriptId = scriptId
        val intent = Intent(context, FloatOverlayService::class.java).apply {
            action = "show_position"
            putExtra("script_id", scriptId)
        }
        context.startService(intent)
    }

    /**
     * Adds the app-picker window at most once, since a set actionsView means it is already shown.
     * The window manager is looked up and cached on the instance if it is missing.
     */
    fun showScriptOverlay(scriptId: String, actionType: ActionType) {
        val instance = FloatOverlayService.instance ?: return
        if (instance.actionsView != null) return
        val windowManager = instance.windowManager
            ?: (instance.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
                .also { instance.windowManager = it }
        val metrics = instance.resources.displayMetrics
        val params = FloatOverlayService.createOverlayParams(metrics.widthPixels, metrics.heightPixels).apply {
            x = 0
            y = 0
            // Clearing FLAG_NOT_FOCUSABLE lets the window take input focus, and
            // SOFT_INPUT_ADJUST_RESIZE makes the window resize for the soft keyboard.
            flags = (flags and WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE.inv()) or
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
            softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        }
        // A ComposeView outside an activity needs lifecycle and saved-state owners on its view
        // tree before setContent can compose.
        val lifecycleOwner = LifecycleOwnerHolder()
        val composeView = ComposeView(instance).apply {
            isFocusable = true
            isFocusableInTouchMode = true
            setViewTreeLifecycleOwner(lifecycleOwner)
            setViewTreeSavedStateRegistryOwner(lifecycleOwner)
            setContent {
                FloatOverlayService.appPickerContent(
                    scriptId,
                    actionType,
                    instance,
                )
            }
        }
        // A failed addView is swallowed, and actionsView is set only on success, so a later call
        // can try again.
        try {
            windowManager.addView(composeView, params)
            instance.actionsView = composeView
        } catch (ignored: Exception) {
        }
    }

    /**
     * Returns if the accessibility service is already running this script, and runs onStart at
     * once without overlay permission. Otherwise onStart becomes the pending action and a
     * countdown starts, unless one is already visible for the same id. For example, with a visible
     * countdown for "A", a call for "A" does nothing, while a call for "B" replaces the action and
     * restarts.
     */
    @JvmStatic
    fun startCountdown(context: Context, scriptId: String, onStart: RootCheckCallback) {
        val runningService = AutoClickAccessibilityService.instance
        if (runningService != null && runningService.running && runningService.scriptId == scriptId) {
            return
        }
        if (!Settings.canDrawOverlays(context)) {
            onStart()
            return
        }
        if (!FloatOverlayService.countdownVisible.value || FloatOverlayService.currentScriptId != scriptId) {
            FloatOverlayService.currentScriptId = scriptId
            FloatOverlayService.pendingAction = onStart
            val intent = Intent(context, FloatOverlayService::class.java).apply {
                action = "start_countdown"
                putExtra("script_id", scriptId)
            }
            context.startService(intent)
        }
    }

    /**
     * Task code 4, or the "start_recording" action.
     */
    @JvmStatic
    fun startRecording(context: Context) {
        val instance = FloatOverlayService.instance
        if (instance != null) {
            instance.mainHandler.post(OverlayServiceTask(4, instance))
        } else {
            val intent = Intent(context, FloatOverlayService::class.java).apply {
                action = "start_recording"
            }
            context.startService(intent)
        }
    }

    /**
     * The pending action is dropped even when context is null; only the intent needs a context.
     */
    @JvmStatic
    fun cancelCountdown(context: Context?) {
        FloatOverlayService.pendingAction = null
        context?.let {
            val intent = Intent(it, FloatOverlayService::class.java).apply {
                action = "cancel_countdown"
            }
            it.startService(intent)
        }
    }

    @JvmStatic
    fun canDrawOverlay(context: Context): Boolean {
        return Settings.canDrawOverlays(context)
    }

    // 双重检查加锁获取各类的单例
    val sharedManager: SharedManager
        get() = SharedManager.instance ?: synchronized(this) {
            // The second read inside the lock stops two threads that both saw null from each
            // creating an instance. All three getters lock on this object.
            SharedManager.instance ?: SharedManager().also { SharedManager.instance = it }
        }
    val sharedActionLogScreen: ActionLogScreen
        get() = ActionLogScreen.instance ?: synchronized(this) {
            ActionLogScreen.instance ?: ActionLogScreen().also { ActionLogScreen.instance = it }
        }
    val sharedContactsScreen: ContactsScreen
        get() = ContactsScreen.instance ?: synchronized(this) {
            ContactsScreen.instance ?: ContactsScreen().also { ContactsScreen.instance = it }
        }

    /**
     * Runs the AutoClickDetachCoroutine block on the main dispatcher, then waits a further 180 ms
     * before returning.
     */
    suspend fun awaitServiceReady(context: AutoClickAccessibilityService) {
        withContext(Dispatchers.Main, AutoClickDetachCoroutine(context, null) as suspend CoroutineScope.() -> Any?)
        delay(SERVICE_READY_DELAY_MS)
    }

    /**
     * Uses the smaller screen side in dp, and the first matching range wins. For example, 1080 px
     * at density 2.75 gives about 392.7, which returns 168.
     */
    fun pickPanelHeight(metrics: DisplayMetrics): Int =
        when (min(metrics.widthPixels, metrics.heightPixels) / metrics.density) {
            in 720f..Float.MAX_VALUE -> 200
            in 520f..Float.MAX_VALUE -> 184
            else -> 168
        }

    /**
     * Picks a width in dp and converts it to pixels once at the end. In landscape on a
     * non-foldable, a 2400 px long side at density 3 is 800 dp; 78% of that is 624, under the 638
     * cap, so the result is 1872 px.
     */
    fun computePanelWidth(service: FloatOverlayService, isLandscape: Boolean, isFoldable: Boolean): Int {
        // 逻辑宽度：dp 值。注意不要乘以 resources.density，这里在最后统一转成像素。
        val panelWidthDp = when {
            isLandscape && isFoldable -> 56
            isLandscape -> min(638, (service.resources.displayMetrics.run { max(widthPixels, heightPixels) / density } * 0.78f).toInt())
            isFoldable -> {
                val width = service.resources.displayMetrics.widthPixels / service.resources.displayMetrics.density
                val height = service.resources.displayMetrics.heightPixels / service.resources.displayMetrics.density
                // coerceAtLeast(1f) avoids dividing by zero on zero-size metrics. A ratio of 1.95
                // or more selects 118; anything lower selects 132.
                when (max(width, height) / min(width, height).coerceAtLeast(1f)) {
                    in 1.95f..Float.MAX_VALUE -> 118
                    else -> 132
                }
            }
            else -> 380
        }
        return (panelWidthDp * service.resources.displayMetrics.density).toInt()
    }

    private const val OVERLAY_START_DELAY_MS = 700L
    /**
     * Extra pause in awaitServiceReady after the main-thread block completes.
     */
    private const val SERVICE_READY_DELAY_MS = 180L
}

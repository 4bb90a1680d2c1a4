package com.brinonia.clickpro.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.graphics.PixelFormat
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.provider.Settings
import android.view.Gravity
import android.view.WindowManager
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.core.app.NotificationCompat
import androidx.lifecycle.H_2
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.C5
import com.brinonia.clickpro.accessibility.AutoClickAccessibilityService
import com.brinonia.clickpro.common.ScriptItem
import com.brinonia.clickpro.data.ScriptStorage
import com.brinonia.clickpro.data.ScriptPrefs
import com.brinonia.clickpro.data.api.model.ScriptUserVipVo
import com.brinonia.clickpro.ui.localization.currentAppStrings
import java.lang.reflect.Proxy
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import app.script.ScriptUtils
import L1.CompatUtils
import L1.LifecycleOwnerHolder
import L1.OverlayController
import L1.TouchableRegionHandler
import kotlinx.coroutines.delay
import app.core.ThemeInitializer

class FloatOverlayService : Service() {

    private var windowManager: WindowManager? = null
    private var controlView: ComposeView? = null
    private var positionView: ComposeView? = null
    private var positionParams: WindowManager.LayoutParams? = null

    private var previewView: ComposeView? = null
    private var previewParams: WindowManager.LayoutParams? = null
    private var previewDetached = false

    private var countdownView: ComposeView? = null
    private var countdownGeneration = 0

    private var scriptSwitching = false
    private var controlParams: WindowManager.LayoutParams? = null
    private var controlExpanded: Boolean? = null
    private var simpleLayoutOverride: Boolean? = null
    private var actionsView: ComposeView? = null
    private var scriptPickerView: ComposeView? = null
    private var extraView: ComposeView? = null

    private var recordingOverlayView: ComposeView? = null
    private var recordingParams: WindowManager.LayoutParams? = null

    private var timerView: ComposeView? = null
    private var insetsListener: Any? = null
    private val mainHandler: Handler = Handler(Looper.getMainLooper())

    private var recordingId: String = ""
    private val recordedActions: ArrayList<Any> = ArrayList()
    private var stateDirty: Boolean = false

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    /**
     * instance is cleared first so no caller reaches a half-destroyed service.
     */
    override fun onDestroy() {
        instance = null
        overlayController.setOverlayEnabled(false)
        cancelCountdown()
        stopForeground(STOP_FOREGROUND_REMOVE)
        destroyPreview()
        resetRecording()
        hidePosition()
        hideControl()
        removeOverlayView(actionsView)
        actionsView = null
        removeOverlayView(extraView)
        extraView = null
        overlayActive = false
        positionActive = false
        previewActive = false
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        try {
            // A null intent returns at once without touching any overlay. Every action's
            // exceptions are swallowed so one failing action does not stop the service.
            when (intent?.action ?: return START_STICKY) {
                ACTION_SHOW_CONTROL -> showControl()
                ACTION_HIDE_CONTROL -> hideControl()
                ACTION_SHOW_POSITION -> showPosition(intent.getStringExtra(EXTRA_SCRIPT_ID))
                ACTION_HIDE_POSITION -> hidePosition()
                ACTION_START_COUNTDOWN -> startCountdown()
                ACTION_PREPARE_EXECUTION -> prepareExecution(intent.getStringExtra(EXTRA_SCRIPT_ID))
                ACTION_SHOW_PREVIEW -> showPreview()
                ACTION_HIDE_PREVIEW -> previewScript.value = null
                ACTION_DETACH_PREVIEW_FOR_GESTURE -> {
                    // Only the window is removed. previewView stays set, so showPreview will not
                    // build a second preview until destroyPreview clears it, and the flag prevents
                    // removing it twice.
                    previewView?.let {
                        if (!previewDetached) {
                            removeOverlayView(it)
                            previewDetached = true
                        }
                    }
                }
                ACTION_DESTROY_PREVIEW -> destroyPreview()
                // Tears down every overlay, then stops the service.
                ACTION_HIDE_ALL -> {
                    overlayController.setOverlayEnabled(false)
                    cancelCountdown()
                    destroyPreview()
                    resetRecording()
                    hidePosition()
                    removeOverlayView(actionsView)
                    actionsView = null
                    removeOverlayView(scriptPickerView)
                    scriptPickerView = null
                    hideControl()
                    stopSelf()
                }
                ACTION_START_RECORDING -> startRecording()
                ACTION_SHOW_SCRIPT_PICKER -> showScriptPicker()
                ACTION_HIDE_SCRIPT_PICKER -> {
                    removeOverlayView(scriptPickerView)
                    scriptPickerView = null
                }
                ACTION_BEGIN_SCRIPT_SWITCH -> {
                    scriptSwitching = true
                    cancelCountdown()
                    hideControl()
                }
                ACTION_CANCEL_COUNTDOWN -> cancelCountdown()
                ACTION_SCRIPT_ENDED -> onScriptEnded()
            }
        } catch (_: Exception) {
        }
        return START_STICKY
    }

    fun showPreview() {
        // Needs a script to preview and returns if a preview view already exists.
        if (previewScript.value == null || previewView != null) return
        windowManager = getSystemService(WINDOW_SERVICE) as WindowManager
        val params = createFullScreenParams()
        // Not touchable and not focusable, so touches pass through to the apps underneath.
        params.flags = params.flags or
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE or
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE

        val lifecycleOwner = LifecycleOwnerHolder()
        val view = ComposeView(this)
        H_2.i(view, lifecycleOwner)
        C5.b(view, lifecycleOwner)
        view.setContent { OverlayContent() }

        previewParams = params
        addOrReplaceControl(view, params)
        previewView = view
        previewActive = true
    }

    fun destroyPreview() {
        // State is cleared before removal so a repeat call finds nothing left to remove.
        previewScript.value = null
        val view = previewView
        previewView = null
        previewParams = null
        previewDetached = false
        previewActive = false
        removeOverlayView(view)
    }

    fun startCountdown() {
        hidePosition()
        // Each start or cancel bumps the generation. An effect from an older countdown sees the
        // mismatch at every step and exits without running pendingAction.
        val generation = ++countdownGeneration

        countdownView?.let {
            countdownView = null
            removeOverlayView(it)
        }

        windowManager = getSystemService(WINDOW_SERVICE) as WindowManager
        val displayMetrics = resources.displayMetrics
        val params = createOverlayParams(
            widthPx = displayMetrics.widthPixels,
            heightPx = displayMetrics.heightPixels
        ).apply {
            x = 0
            y = 0
            flags = flags or
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        }
        countdownVisible.value = true
        // Set before the view exists so the first frame already shows 3.
        countdownRemaining.intValue = 3
        setControlExpanded(true)

        val lifecycleOwner = LifecycleOwnerHolder()
        val view = ComposeView(this)
        H_2.i(view, lifecycleOwner)
        C5.b(view, lifecycleOwner)
        view.setContent {
            LaunchedEffect(generation) {
                if (countdownGeneration != generation) return@LaunchedEffect
                (3 downTo 1).forEach { countdown ->
                    if (countdownGeneration != generation) return@LaunchedEffect
                    countdownRemaining.intValue = countdown
                    delay(1000)
                    if (countdownGeneration != generation) return@LaunchedEffect
                }
                if (countdownGeneration != generation) return@LaunchedEffect
                countdownRemaining.intValue = 0
                // With no pending action the countdown just closes. Otherwise the action is
                // cleared before it runs so it cannot fire twice, and the overlay is always
                // removed afterwards, even if the action throws.
                val action = pendingAction ?: run {
                    cancelCountdown()
                    return@LaunchedEffect
                }
                pendingAction = null
                try { action() } finally { cancelCountdown() }
            }
            CountdownOverlay(countdownRemaining.intValue)
        }
        addOrReplaceControl(view, params)
        countdownView = view
    }

    fun cancelCountdown() {
        countdownGeneration++
        pendingAction = null
        countdownVisible.value = false
        countdownRemaining.intValue = 0
        val view = countdownView
        countdownView = null
        removeOverlayView(view)
    }

    fun setControlExpanded(expanded: Boolean) {
        // Skips only when the expanded state is unchanged and the override still matches the
        // stored preference. An override set at runtime that differs from the preference always
        // forces a relayout.
        if (controlExpanded == expanded &&
            simpleLayoutOverride == ScriptPrefs.getInstance(this).prefs.getBoolean("float_overlay_simple_layout", false)
        ) return
        refreshControlLayout(expanded = expanded)
    }

    fun refreshControlLayout(
        expanded: Boolean? = null,
        simple: Boolean? = null
    ) {
        if (expanded != null) controlExpanded = expanded
        if (simple != null) simpleLayoutOverride = simple
        val view = controlView ?: return
        val params = controlParams ?: return
        val isSimple = simpleLayoutOverride
            ?: ScriptPrefs.getInstance(this).prefs.getBoolean("float_overlay_simple_layout", false)
        val isExpanded = controlExpanded == true
        val dm = this.resources.displayMetrics

        // Width is a dp value scaled by density, e.g. simple layout 44dp at density 2.75 gives
        // 121px. Height comes back from computePanelWidth already in pixels and is not scaled.
        params.width = ((if (isSimple) 44 else overlayController.pickPanelHeight(dm)) * dm.density).toInt()
        params.height = overlayController.computePanelWidth(this, isSimple, isExpanded)

        windowManager?.updateViewLayout(view, params)
    }

    fun showControl() {
        if (controlView != null) return
        windowManager = getSystemService(WINDOW_SERVICE) as WindowManager

        val density = resources.displayMetrics.density
        val isSimple = ScriptPrefs.getInstance(this).prefs.getBoolean("float_overlay_simple_layout", false)
        simpleLayoutOverride = isSimple

        val dm = this.resources.displayMetrics
        val w = ((if (isSimple) 44 else overlayController.pickPanelHeight(dm)) * dm.density).toInt()
        val h = overlayController.computePanelWidth(this, isSimple, false)
        val params = createOverlayParams(
            widthPx = w, heightPx = h
        ).apply {
            // Starts 10dp from the right edge and 30% down, e.g. 1080x2400 at density 2.75 with
            // w=121 gives x=1080-121-27=932, y=720.
            x = resources.displayMetrics.widthPixels - w - (10 * density).toInt()
            y = (resources.displayMetrics.heightPixels * 0.3).toInt()
        }
        controlParams = params

        val view = createControlView(params)
        // controlView is set only after addView succeeds, so a failed add leaves it null and a
        // later call tries again.
        try {
            windowManager?.addView(view, params)
        } catch (_: Exception) {
            return
        }
        controlView = view
        overlayActive = true
        updateForegroundNotification()
    }

    fun hideControl() {
        val view = controlView
        controlView = null
        removeOverlayView(view)
        controlParams = null
        controlExpanded = null
        simpleLayoutOverride = null
        overlayActive = false
        // The foreground notification stays while a script is running even with the panel hidden.
        if (!runningState.value) {
            stopForeground(STOP_FOREGROUND_REMOVE)
        }
    }

    fun createControlView(params: WindowManager.LayoutParams): ComposeView {
        val lifecycleOwner = LifecycleOwnerHolder()
        val view = ComposeView(this)
        H_2.i(view, lifecycleOwner)
        C5.b(view, lifecycleOwner)
        view.setContent {
            OverlayControlContent(
                { hideControl() },
                { dx, dy ->
                    params.x += dx.toInt()
                    params.y += dy.toInt()
                    try {
                        windowManager?.updateViewLayout(view, params)
                    } catch (_: Exception) {
                    }
                },
                { expanded -> setControlExpanded(expanded) },
                { simple -> refreshControlLayout(simple = simple) }
            )
        }
        return view
    }

    fun showPosition(scriptId: String?) {
        currentScriptId = scriptId.orEmpty()
        // A second request while the overlay is shown only updates the script id and bumps the
        // counter instead of adding another window.
        if (positionView != null) {
            overlayController.incrementCounter()
            return
        }

        windowManager = getSystemService(WINDOW_SERVICE) as WindowManager
        val params = createFullScreenParams().apply {
            flags = flags or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        }
        positionParams = params

        val lifecycleOwner = LifecycleOwnerHolder()
        val view = ComposeView(this)
        H_2.i(view, lifecycleOwner)
        C5.b(view, lifecycleOwner)
        view.setContent {
            PositionOverlayContent(
                currentScriptId,
                { hidePosition() },
                {},
                { touchable -> positionTouchable.value = touchable }
            )
        }

        // When the control panel is showing, go through addOrReplaceControl so the panel stays
        // above this full-screen window.
        try {
            if (controlView != null && controlParams != null) {
                addOrReplaceControl(view, params)
            } else {
                windowManager?.addView(view, params)
            }
        } catch (_: Exception) {
            return
        }

        positionView = view
        positionActive = true
        positionShown.value = true
        positionTouchable.value = true

        // Hidden API: limit the window's touchable area to the region set by the listener
        try {
            val listenerClass = Class.forName("android.view.ViewTreeObserver\$OnComputeInternalInsetsListener")
            val info = Class.forName("android.view.ViewTreeObserver\$InternalInsetsInfo")
            val setTouchableInsets = info.getMethod("setTouchableInsets", Int::class.java)
            val touchableRegion = info.getField("touchableRegion")
            val insetsRegion = info.getField("TOUCHABLE_INSETS_REGION").getInt(null)

            val listener = Proxy.newProxyInstance(
                listenerClass.getClassLoader(),
                arrayOf(listenerClass),
                TouchableRegionHandler(setTouchableInsets, insetsRegion, touchableRegion)
            )
            val observer = view.getViewTreeObserver()
            observer
                .javaClass
                .getMethod("addOnComputeInternalInsetsListener", listenerClass)
                .invoke(observer, listener)
            insetsListener = listener
        } catch (_: Throwable) {
            insetsListener = null
        }
    }

    fun hidePosition() {
        val view = positionView
        // The listener is removed from the same view's observer before the view leaves the window
        // manager.
        insetsListener?.let { listener ->
            insetsListener = null
            try {
                val listenerClass = Class.forName("android.view.ViewTreeObserver\$OnComputeInternalInsetsListener")
                view?.viewTreeObserver?.let { observer ->
                    observer
                        .javaClass
                        .getMethod("removeOnComputeInternalInsetsListener", listenerClass)
                        .invoke(observer, listener)
                }
            } catch (_: Throwable) {
            }
        }
        positionView = null
        positionAnchor.value = emptyList()
        removeOverlayView(view)
        positionParams = null
        positionActive = false
        positionShown.value = false
        positionTouchable.value = false
    }

    fun showScriptPicker() {
        if (scriptPickerView != null) return
        windowManager = windowManager ?: getSystemService(WINDOW_SERVICE) as WindowManager

        val displayMetrics = resources.displayMetrics
        val params = createOverlayParams(
            widthPx = displayMetrics.widthPixels,
            heightPx = displayMetrics.heightPixels
        ).apply {
            x = 0
            y = 0
        }

        val lifecycleOwner = LifecycleOwnerHolder()
        val view = ComposeView(this)
        H_2.i(view, lifecycleOwner)
        C5.b(view, lifecycleOwner)
        view.setContent {
            QuickScriptPicker(
                onDismiss = {
                    removeOverlayView(scriptPickerView)
                    scriptPickerView = null
                },
                onExecute = { script ->
                    previewScript.value = script
                }
            )
        }

        try {
            windowManager?.addView(view, params)
        } catch (_: Exception) {
            return
        }
        scriptPickerView = view
    }

    fun prepareExecution(scriptId: String?) {
        // A null or empty id keeps the previous currentScriptId.
        if (!scriptId.isNullOrEmpty()) {
            currentScriptId = scriptId
            preparedScriptId.value = scriptId
        }
        // Variables left over from an earlier run are cleared before the next one starts.
        AutoClickAccessibilityService.instance?.variableStore?.variables?.clear()

        destroyPreview()
        hidePosition()
        overlayController.setOverlayEnabled(true)
        // hideControl drops the foreground state when nothing is running, so the notification is
        // posted again right after it.
        hideControl()
        updateForegroundNotification()
    }

    fun onScriptEnded() {
        overlayController.setOverlayEnabled(false)
        // The panel and position overlay come back only when no switch is in progress and no
        // script is active. Otherwise the notification is just refreshed or removed.
        if (!scriptSwitching && !scriptActive) {
            val id = currentScriptId
            if (id.isNotEmpty() &&
                ScriptPrefs.getInstance(this).prefs.getBoolean("show_position_on_stop", true)
            ) {
                showPosition(id)
            }
            showControl()
            setControlExpanded(false)
        }
        if (overlayActive) {
            updateForegroundNotification()
        } else {
            stopForeground(STOP_FOREGROUND_REMOVE)
        }
    }

    /**
     * Adding a window puts it above the control panel, so after the new view is added the panel is
     * removed and re-added with its old params to keep it on top. If the new view cannot be added,
     * nothing else changes.
     */
    fun addOrReplaceControl(
        view: ComposeView,
        params: WindowManager.LayoutParams
    ) {
        val wm = windowManager ?: return
        val oldControl = controlView
        val oldParams = controlParams
        try {
            wm.addView(view, params)
        } catch (_: Exception) {
            return
        }
        if (oldControl == null || oldParams == null) return

        controlView = null
        removeOverlayView(oldControl)
        val replacementControl = createControlView(oldParams)
        // If re-adding fails, controlView is already null, so showControl builds a fresh panel
        // from the stored prefs at the default position.
        try {
            wm.addView(replacementControl, oldParams)
            controlView = replacementControl
            // Reset so the next setControlExpanded call is not skipped as unchanged and the panel
            // size is recomputed.
            controlExpanded = null
        } catch (_: Exception) {
            showControl()
        }
    }

    fun createFullScreenParams(): WindowManager.LayoutParams {
        val wm = windowManager ?: getSystemService(WINDOW_SERVICE) as WindowManager
        // Uses the real display size including system bars, and FLAG_LAYOUT_NO_LIMITS lets the
        // window extend over them.
        val (width, height) = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            val bounds = wm.currentWindowMetrics.bounds
            bounds.width() to bounds.height()
        } else {
            val metrics = android.util.DisplayMetrics()
            @Suppress("DEPRECATION")
            wm.defaultDisplay.getRealMetrics(metrics)
            metrics.widthPixels to metrics.heightPixels
        }
        return createOverlayParams(widthPx = width, heightPx = height).apply {
            x = 0
            y = 0
            flags = flags or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        }
    }

    fun startRecording() {
        // Needs overlay permission, and only one recording runs at a time.
        if (recordingOverlayView != null || !Settings.canDrawOverlays(this)) return

        val storage = ScriptStorage.getInstance(this)
        // The name is the app prefix followed by the current time as month-day hour:minute in the
        // device locale.
        val script = ScriptUtils.createScript("${ThemeInitializer.currentStrings().appNamePrefix}${SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(Date())}")
        // The script is saved before any overlay is shown, so it exists even if the touch overlay
        // cannot be added.
        storage.saveScript(script)
        recordingId = script.id
        currentScriptId = script.id
        recordedActions.clear()
        recordedActionCount.intValue = 0
        hidePosition()
        destroyPreview()
        hideControl()

        windowManager = windowManager ?: getSystemService(WINDOW_SERVICE) as WindowManager
        val displayMetrics = resources.displayMetrics
        val density = displayMetrics.density
        val touchParams = createOverlayParams(
            widthPx = displayMetrics.widthPixels,
            heightPx = displayMetrics.heightPixels
        ).apply {
            x = 0
            y = 0
        }
        recordingParams = touchParams

        val touchView = ComposeView(this)
        val lifecycleOwner = LifecycleOwnerHolder()
        H_2.i(touchView, lifecycleOwner)
        C5.b(touchView, lifecycleOwner)
        touchView.setContent {
            RecordTouchOverlay { action, _, _ ->
                recordedActions.add(action)
                recordedActionCount.intValue++
                stateDirty = true
            }
        }

        try {
            windowManager?.addView(touchView, touchParams)
        } catch (_: Exception) {
            recordingShown.value = true
            updateForegroundNotification()
            return
        }
        recordingOverlayView = touchView

        val timerParams = createOverlayParams(
            widthPx = (150 * density).toInt(),
            heightPx = (60 * density).toInt()
        ).apply {
            gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            x = 0
            // 150x60dp, centred at the top and 44dp down, e.g. density 3 gives 450x180px at y=132.
            y = (44 * density).toInt()
        }

        val timerLifecycle = LifecycleOwnerHolder()
        val timer = ComposeView(this)
        H_2.i(timer, timerLifecycle)
        C5.b(timer, timerLifecycle)
        timer.setContent {
            RecordTimerOverlay {
                resetRecording()
                updateForegroundNotification()
            }
        }
        // A failure here is ignored, so recording continues without the timer window.
        try {
            windowManager?.addView(timer, timerParams)
        } catch (_: Exception) {
        }
        timerView = timer
        recordingShown.value = true
        updateForegroundNotification()
    }

    fun updateForegroundNotification() {
        val channelStrings = ThemeInitializer.currentStrings()
        val channelId = "float_overlay_control"
        // Creating a channel that already exists only updates its name and description, so this
        // runs on every update.
        getSystemService(NotificationManager::class.java)?.let { manager ->
            manager.createNotificationChannel(
                NotificationChannel(channelId, channelStrings.overlayControlPanel, NotificationManager.IMPORTANCE_LOW).apply {
                    description = channelStrings.overlayMainControlTool
                    setShowBadge(false)
                }
            )
        }

        val s = ThemeInitializer.currentStrings()
        val appStrings = currentAppStrings()
        val text = if (runningState.value) s.notificationRunningDetail else s.notificationReadyDetail
        val builder = NotificationCompat.Builder(this, channelId)
            .setContentTitle(appStrings.appName)
            .setContentText(text)
            .setSmallIcon(2131492864)
            .setOngoing(true)
            .setSilent(true)

        val notification = builder.build()
        try {
            // Both branches use the same id, so repeated calls replace the one notification
            // instead of adding more.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                startForeground(
                    1001,
                    notification,
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE
                )
            } else {
                startForeground(1001, notification)
            }
        } catch (_: Exception) {
        }
    }

    fun resetRecording() {
        val touch = recordingOverlayView
        val timer = timerView
        recordingOverlayView = null
        timerView = null
        recordingParams = null
        recordingId = ""
        recordedActions.clear()
        stateDirty = false
        recordingShown.value = false
        removeOverlayView(touch)
        removeOverlayView(timer)
    }

    /**
     * Only views still attached are removed, so a null view or a second call does nothing.
     */
    fun removeOverlayView(view: ComposeView?) {
        try {
            if (view != null && view.isAttachedToWindow) {
                windowManager?.removeView(view)
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Clearing FLAG_NOT_TOUCHABLE makes the recording overlay take touches. Setting it lets
     * touches reach the apps below.
     */
    fun setRecordingTouchable(touchable: Boolean) {
        val view = recordingOverlayView ?: return
        val params = recordingParams ?: return
        params.flags = if (touchable) {
            params.flags and WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE.inv()
        } else {
            params.flags or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        }
        try {
            windowManager?.updateViewLayout(view, params)
        } catch (_: Exception) {
        }
    }

    companion object {
        const val ACTION_SHOW_CONTROL = "show_control"
        const val ACTION_HIDE_CONTROL = "hide_control"
        const val ACTION_SHOW_POSITION = "show_position"
        const val ACTION_HIDE_POSITION = "hide_position"
        const val ACTION_START_COUNTDOWN = "start_countdown"
        const val ACTION_START_RECORDING = "start_recording"
        const val ACTION_SHOW_SCRIPT_PICKER = "show_script_picker"
        const val ACTION_HIDE_SCRIPT_PICKER = "hide_script_picker"
        const val ACTION_BEGIN_SCRIPT_SWITCH = "begin_script_switch"
        const val ACTION_CANCEL_COUNTDOWN = "cancel_countdown"
        const val ACTION_SCRIPT_ENDED = "script_ended"
        const val ACTION_PREPARE_EXECUTION = "prepare_execution"
        const val ACTION_SHOW_PREVIEW = "show_preview"
        const val ACTION_HIDE_PREVIEW = "hide_preview"
        const val ACTION_DETACH_PREVIEW_FOR_GESTURE = "detach_preview_for_gesture"
        const val ACTION_DESTROY_PREVIEW = "destroy_preview"
        const val ACTION_HIDE_ALL = "hide_all"
        const val EXTRA_SCRIPT_ID = "script_id"

        @Volatile
        var instance: FloatOverlayService? = null
            private set

        var overlayActive = false
            private set

        var positionActive = false
            private set

        var previewActive = false
            private set

        var pendingAction: (() -> Unit)? = null

        @Volatile
        var userVip: ScriptUserVipVo? = null

        @Volatile
        var scriptActive = false

        val overlayController = OverlayController()
        val positionShown = mutableStateOf(false)
        val positionTouchable = mutableStateOf(false)
        val positionAnchor = mutableStateOf<List<Pair<Int, Int>>>(emptyList())

        var currentScriptId = ""
        val counterState = mutableIntStateOf(0)
        val runningState = mutableStateOf(false)
        val preparedScriptId = mutableStateOf("")
        val countdownVisible = mutableStateOf(false)
        val countdownRemaining = mutableIntStateOf(0)
        val recordingShown = mutableStateOf(false)
        val recordedActionCount = mutableIntStateOf(0)
        val previewScript = mutableStateOf<ScriptItem?>(null)
        val overlayFlag = mutableStateOf(false)

        /**
         * TYPE_APPLICATION_OVERLAY windows need overlay permission. All windows are anchored
         * top-start, so x and y are offsets from the top-left corner unless gravity is changed.
         */
        fun createOverlayParams(widthPx: Int, heightPx: Int): WindowManager.LayoutParams {
            return WindowManager.LayoutParams(
                widthPx,
                heightPx,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT
            ).apply {
                gravity = Gravity.TOP or Gravity.START
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                    CompatUtils.setRenderCameraDistance(this)
                }
            }
        }
    }
}

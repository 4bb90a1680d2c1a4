/*
 * Runs a started service that owns the auto-clicker's floating windows and builds their Compose
 * content. Each window is a ComposeView with its own LifecycleOwnerHolder, added to the
 * WindowManager. Intents to onStartCommand, the companion's static functions and the panel's
 * buttons show and remove these windows. Shared state reaches the composables through the
 * companion's mutable states: running, refresh counter, countdown, preview and recording. Whenever
 * a full-screen window goes up while the panel is shown, addOrReplaceControl re-adds the panel
 * after it. The top-level functions edit the current script from the overlay: dragging, deleting
 * and adding points, adding actions, and recording gestures into a new script.
 */
package com.brinonia.clickpro.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.graphics.BitmapFactory
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.provider.Settings
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.app.NotificationCompat
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import com.brinonia.clickpro.accessibility.AutoClickAccessibilityService
import com.brinonia.clickpro.common.ActionType
import com.brinonia.clickpro.common.FloatDotData
import com.brinonia.clickpro.common.ScriptAction
import com.brinonia.clickpro.common.ScriptItem
import com.brinonia.clickpro.data.ScriptStorage
import com.brinonia.clickpro.data.ScriptPrefs
import com.brinonia.clickpro.data.ScriptSettingsRepository
import com.brinonia.clickpro.data.api.model.ScriptUserVipVo
import com.brinonia.clickpro.ui.components.drawOcrRegionRect
import com.brinonia.clickpro.ui.components.ocrRegionColor
import com.brinonia.clickpro.ui.localization.SubPageStrings
import com.brinonia.clickpro.ui.localization.currentAppStrings
import com.brinonia.clickpro.ui.localization.currentSubPageStrings
import java.io.File
import java.lang.reflect.Proxy
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.max
import kotlin.math.roundToInt
import app.autoclick.OcrEngine
import app.autoclick.OcrRecognitionResult
import app.script.ScriptUtils
import app.overlay.ActionPreviewData
import app.overlay.BuildDotListCoroutine
import app.overlay.CanvasOffsetLambda
import app.overlay.CenterOffsetLambda
import app.overlay.DotLaunchAction
import app.overlay.DotRetryAction
import app.overlay.DotRunAction
import app.overlay.OverlayActionTask
import app.overlay.DotSelectAction
import app.overlay.DragOffsetAction
import app.overlay.FloatOverlayCallback
import app.overlay.FloatPanelAction
import app.overlay.GestureWatcher
import app.overlay.LayoutBoundsCapture
import app.overlay.LifecycleOwnerHolder
import app.overlay.OverlayCanvasDrawer
import app.overlay.OverlayController
import app.overlay.OverlayHitRectUpdater
import app.overlay.PointerDragHandler
import app.overlay.ServiceActionLambda
import app.overlay.SwipeLineDrawLambda
import app.overlay.SwipePointAppender
import app.overlay.SwipePointUpdater
import app.overlay.TextLayoutCompat
import app.overlay.TouchableRegionHandler
import app.overlay.UpdateStatesAction
import app.overlay.gestureTransformSuspend
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.core.ThemeInitializer
import app.core.ScriptLauncher
import app.core.AccessibilityServiceHelper
import app.async.MultiTaskRunnable
import app.ads.AdResult
import app.ads.AdResultHandler
import app.ads.RewardAdState
import theme.AccentColor
import theme.BorderColor
import theme.DangerColor
import theme.SurfaceColor
import theme.TextPrimary
import theme.TextSecondary

/**
 * The service has no binder and is driven by intents and by the companion object, which reaches
 * the live service through instance. The show and hide methods null a window field before removing
 * its view, so a repeated hide finds nothing to remove and a later show starts from an empty
 * field.
 */
class FloatOverlayService : Service() {

    /**
     * Looked up again by the show methods before they add a window; while it is still null,
     * removeOverlayView and the layout updates do nothing.
     */
    @JvmField
    var windowManager: WindowManager? = null
    /**
     * The floating control panel. While it is non-null, showControl returns at once, and
     * addOrReplaceControl re-adds it after every full-screen window that goes up.
     */
    @JvmField
    var controlView: ComposeView? = null
    /**
     * The position editor window. While it exists, another showPosition only bumps the refresh
     * counter instead of adding a second window.
     */
    @JvmField
    var positionView: ComposeView? = null
    /**
     * Kept only while the position editor is on screen; hidePosition clears it together with the
     * view.
     */
    private var positionParams: WindowManager.LayoutParams? = null

    /**
     * The full-screen, untouchable window marking the action the runner is on. Its content reads
     * previewScript, so it can stay attached with nothing to draw.
     */
    @JvmField
    var previewView: ComposeView? = null
    @JvmField
    var previewParams: WindowManager.LayoutParams? = null
    /**
     * True once detach_preview_for_gesture has taken the preview off the screen while keeping
     * previewView. Because previewView is still set, showPreview will not add the window again
     * until destroyPreview resets both.
     */
    @JvmField
    var previewDetached = false

    /**
     * The countdown window; startCountdown replaces any earlier one, and cancelCountdown removes
     * it.
     */
    @JvmField
    var countdownView: ComposeView? = null
    /**
     * Bumped by every startCountdown and cancelCountdown. A countdown effect keeps the value it
     * started with and stops once the field differs, so a replaced or cancelled countdown never
     * runs pendingAction. Example: a start makes it 1 and a cancel makes it 2; the running loop
     * sees 2 ≠ 1 at its next check and returns.
     */
    @JvmField
    var countdownGeneration = 0

    /**
     * Set by begin_script_switch. While it is true, onScriptEnded leaves the panel and the
     * position editor hidden.
     */
    @JvmField
    var scriptSwitching = false
    private var controlParams: WindowManager.LayoutParams? = null
    /**
     * The expanded state last applied to the panel. Null means unknown, which makes the next
     * setControlExpanded re-apply the layout whatever it is asked for.
     */
    private var controlExpanded: Boolean? = null
    /**
     * The panel's simple-layout choice while it is shown: read from preferences in showControl,
     * replaced by the layout switch, and reset to null by hideControl.
     */
    private var simpleLayoutOverride: Boolean? = null
    @JvmField
    var actionsView: ComposeView? = null
    @JvmField
    var scriptPickerView: ComposeView? = null
    /**
     * Holds the full-screen crosshair window; while it is set, showFullscreenCrosshair adds no
     * second one.
     */
    @JvmField
    var extraView: ComposeView? = null

    /**
     * The full-screen layer that captures gestures during a recording. It is kept so
     * resetRecording can remove it and setRecordingTouchable can change its flags.
     */
    @JvmField
    var recordingOverlayView: ComposeView? = null
    /**
     * The live params of the recording layer; setRecordingTouchable edits this object and applies
     * it.
     */
    @JvmField
    var recordingParams: WindowManager.LayoutParams? = null

    /**
     * The small timer bar shown at the top during a recording; resetRecording removes it with the
     * touch layer.
     */
    @JvmField
    var timerView: ComposeView? = null
    /**
     * The proxied insets listener registered on the position window. It is kept so hidePosition
     * can unregister the same object, and it is null when registration failed.
     */
    private var insetsListener: Any? = null
    /**
     * Bound to the main looper; the script picker posts its queued switch through it.
     */
    @JvmField
    val mainHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * Id of the script created by startRecording; empty when no recording is on.
     */
    @JvmField
    var recordingId: String = ""
    /**
     * Gestures captured on the recording layer, in the order they were made; cleared when a
     * recording starts and when it is reset.
     */
    @JvmField
    val recordedActions: ArrayList<ScriptAction> = ArrayList()
    /**
     * Set whenever a gesture is captured and cleared by resetRecording.
     */
    @JvmField
    var stateDirty: Boolean = false

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        // Published so the companion's functions (showScript, stopOverlay and the content
        // builders) can reach the live service; onDestroy clears it.
        instance = this
    }

    override fun onDestroy() {
        // Cleared first, so companion functions called during teardown find no service.
        instance = null
        // The runner's overlay is switched off and the countdown invalidated before any window
        // goes, so no countdown effect can still start a run.
        overlayController.setOverlayEnabled(false)
        cancelCountdown()
        // Removes the notification together with the foreground state.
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
        // Any exception while handling a command is swallowed, and the service still asks to be
        // restarted with START_STICKY.
        try {
            // The position screen switches its full-screen crosshair with an extra, no action.
            if (intent?.hasExtra(EXTRA_FULLSCREEN_CROSSHAIR) == true) {
                showFullscreenCrosshair(intent.getBooleanExtra(EXTRA_FULLSCREEN_CROSSHAIR, false))
            }
            // An intent without an action, including a restart with a null intent, stops here; the
            // crosshair extra above has already been handled.
            when (intent?.action ?: return START_STICKY) {
                ACTION_SHOW_CONTROL -> showControl()
                ACTION_HIDE_CONTROL -> hideControl()
                ACTION_SHOW_POSITION -> showPosition(intent.getStringExtra(EXTRA_SCRIPT_ID))
                ACTION_HIDE_POSITION -> hidePosition()
                ACTION_START_COUNTDOWN -> startCountdown()
                ACTION_PREPARE_EXECUTION -> prepareExecution(intent.getStringExtra(EXTRA_SCRIPT_ID))
                ACTION_SHOW_PREVIEW -> showPreview()
                // Only clears the data. The window stays attached, and its content draws nothing
                // until previewScript is set again.
                ACTION_HIDE_PREVIEW -> previewScript.value = null
                ACTION_DETACH_PREVIEW_FOR_GESTURE -> {
                    // Takes the preview window off the screen but keeps the view. The flag makes a
                    // repeated detach a no-op, and without a preview view nothing happens.
                    previewView?.let {
                        if (!previewDetached) {
                            removeOverlayView(it)
                            previewDetached = true
                        }
                    }
                }
                ACTION_DESTROY_PREVIEW -> destroyPreview()
                // Tears everything down in nearly the same order as onDestroy, also closing the
                // script picker, and then stops the service, which leads to onDestroy.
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
                // Clears the screen while another script is being started; scriptSwitching stops
                // onScriptEnded from bringing the panel back in the meantime.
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
        // Needs preview data, and allows one preview view at a time; a detached preview still
        // counts as present.
        if (previewScript.value == null || previewView != null) return
        windowManager = getSystemService(WINDOW_SERVICE) as WindowManager
        val params = createFullScreenParams()
        // Touches pass through to the app underneath and focus stays there, since the preview only
        // shows where an action acts.
        params.flags = params.flags or
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE or
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE

        // A ComposeView outside an activity needs a lifecycle owner and a saved-state registry
        // owner on its view tree before it can compose; each window here gets its own.
        val lifecycleOwner = LifecycleOwnerHolder()
        val view = ComposeView(this)
        view.setViewTreeLifecycleOwner(lifecycleOwner)
        view.setViewTreeSavedStateRegistryOwner(lifecycleOwner)
        view.setContent { previewContent(this) }

        previewParams = params
        // Added through addOrReplaceControl, so the control panel is re-added after the preview
        // and is not covered by it.
        addOrReplaceControl(view, params)
        previewView = view
        previewActive = true
    }

    fun destroyPreview() {
        previewScript.value = null
        // The fields are reset before the view is removed. removeOverlayView skips a view that
        // detach_preview_for_gesture has already taken off.
        val view = previewView
        previewView = null
        previewParams = null
        previewDetached = false
        previewActive = false
        removeOverlayView(view)
    }

    fun startCountdown() {
        // The position editor closes before the countdown covers the screen.
        hidePosition()
        // countdownContent captures this generation; any earlier countdown effect stops at its
        // next check.
        val generation = ++countdownGeneration

        // A countdown already on screen is replaced, not stacked.
        countdownView?.let {
            countdownView = null
            removeOverlayView(it)
        }

        windowManager = getSystemService(WINDOW_SERVICE) as WindowManager
        val displayMetrics = resources.displayMetrics
        // Display-sized, untouchable and unfocusable, so the badge can be seen while the app
        // underneath keeps working.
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
        // Starts at 3, the first value countdownContent writes, so the badge shows 3 before the
        // effect has run.
        countdownRemaining.intValue = 3
        // Applies the panel's expanded layout, the same one OverlayControlContent requests while a
        // run or countdown is on.
        setControlExpanded(true)

        val lifecycleOwner = LifecycleOwnerHolder()
        val view = ComposeView(this)
        view.setViewTreeLifecycleOwner(lifecycleOwner)
        view.setViewTreeSavedStateRegistryOwner(lifecycleOwner)
        view.setContent { countdownContent(generation, this) }
        addOrReplaceControl(view, params)
        countdownView = view
    }

    fun cancelCountdown() {
        // Invalidates any running countdown effect. With pendingAction cleared, an effect that
        // already passed its last check finds nothing to run and only cancels again.
        countdownGeneration++
        pendingAction = null
        countdownVisible.value = false
        countdownRemaining.intValue = 0
        val view = countdownView
        countdownView = null
        removeOverlayView(view)
    }

    fun setControlExpanded(expanded: Boolean) {
        // Skips the relayout only when the expanded state matches and the stored override equals
        // the saved preference. A null field never equals a Boolean, so after addOrReplaceControl
        // resets controlExpanded the next call always lays out.
        if (controlExpanded == expanded &&
            simpleLayoutOverride == ScriptPrefs.getInstance(this).prefs.getBoolean("float_overlay_simple_layout", false)
        ) return
        refreshControlLayout(expanded = expanded)
    }

    fun refreshControlLayout(
        expanded: Boolean? = null,
        simple: Boolean? = null
    ) {
        // Both values are stored before the view check, so they apply at the next refresh even
        // when no panel is shown.
        if (expanded != null) controlExpanded = expanded
        if (simple != null) simpleLayoutOverride = simple
        val view = controlView ?: return
        val params = controlParams ?: return
        val isSimple = simpleLayoutOverride
            ?: ScriptPrefs.getInstance(this).prefs.getBoolean("float_overlay_simple_layout", false)
        val isExpanded = controlExpanded == true
        val dm = this.resources.displayMetrics

        // The sizes are in pixels. The width is 44 dp in the simple layout, otherwise
        // pickPanelHeight's value, times density: at density 2.75 the simple layout gives 44 ×
        // 2.75 = 121 px. The height comes from computePanelWidth for the current layout and
        // expanded state.
        params.width = ((if (isSimple) 44 else overlayController.pickPanelHeight(dm)) * dm.density).toInt()
        params.height = overlayController.computePanelWidth(this, isSimple, isExpanded)

        // Resizes the live window; x and y are untouched, so the panel keeps its place.
        windowManager?.updateViewLayout(view, params)
    }

    fun showControl() {
        // One panel window at most; a second show_control is ignored.
        if (controlView != null) return
        windowManager = getSystemService(WINDOW_SERVICE) as WindowManager

        val density = resources.displayMetrics.density
        val isSimple = ScriptPrefs.getInstance(this).prefs.getBoolean("float_overlay_simple_layout", false)
        // The override starts from the saved preference, so setControlExpanded's comparison holds
        // until the layout switch changes it.
        simpleLayoutOverride = isSimple

        val dm = this.resources.displayMetrics
        val w = ((if (isSimple) 44 else overlayController.pickPanelHeight(dm)) * dm.density).toInt()
        val h = overlayController.computePanelWidth(this, isSimple, false)
        val params = createOverlayParams(
            widthPx = w, heightPx = h
        ).apply {
            // Starts at the right edge, 10 dp in, and 30% of the way down. On a 1080 × 2400 screen
            // at density 2.75 with w = 121: x = 1080 − 121 − 27 = 932 and y = 720.
            x = resources.displayMetrics.widthPixels - w - (10 * density).toInt()
            y = (resources.displayMetrics.heightPixels * 0.3).toInt()
        }
        controlParams = params

        val view = createControlView(params)
        // If the window cannot be added, nothing is marked as shown and no notification is posted.
        try {
            windowManager?.addView(view, params)
        } catch (_: Exception) {
            return
        }
        controlView = view
        overlayActive = true
        // Showing the panel puts the service into the foreground with its notification.
        updateForegroundNotification()
    }

    fun hideControl() {
        val view = controlView
        // Nulled before removal, so showControl can add a new panel at once.
        controlView = null
        removeOverlayView(view)
        controlParams = null
        controlExpanded = null
        simpleLayoutOverride = null
        overlayActive = false
        // While a script is still running the service stays in the foreground after the panel
        // goes; otherwise the notification is dropped.
        if (!runningState.value) {
            stopForeground(STOP_FOREGROUND_REMOVE)
        }
    }

    /**
     * Builds a fresh panel view for the given params. controlContent moves the window by writing
     * into this same params object, so a rebuilt panel keeps its dragged position.
     */
    fun createControlView(params: WindowManager.LayoutParams): ComposeView {
        val lifecycleOwner = LifecycleOwnerHolder()
        val view = ComposeView(this)
        view.setViewTreeLifecycleOwner(lifecycleOwner)
        view.setViewTreeSavedStateRegistryOwner(lifecycleOwner)
        view.setContent { controlContent(this, params, view) }
        return view
    }

    fun showPosition(scriptId: String?) {
        // Stored even when the editor is already open; the open editor reads it again when the
        // counter changes.
        currentScriptId = scriptId.orEmpty()
        // The editor already exists, so only its content is refreshed for the new id.
        if (positionView != null) {
            overlayController.incrementCounter()
            return
        }

        windowManager = getSystemService(WINDOW_SERVICE) as WindowManager
        // Full-screen and touchable, because only NOT_FOCUSABLE is added; the insets listener
        // below narrows where touches are taken.
        val params = createFullScreenParams().apply {
            flags = flags or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        }
        positionParams = params

        val lifecycleOwner = LifecycleOwnerHolder()
        val view = ComposeView(this)
        view.setViewTreeLifecycleOwner(lifecycleOwner)
        view.setViewTreeSavedStateRegistryOwner(lifecycleOwner)
        view.setContent {
            PositionOverlayContent(
                currentScriptId,
                { hidePosition() },
                {},
                { touchable -> positionTouchable.value = touchable }
            )
        }

        try {
            // With a panel on screen, the editor goes through addOrReplaceControl so the panel is
            // re-added after it.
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
        // Both states start true; afterwards the editor reports its touchability through
        // positionTouchable as runs start and stop.
        positionShown.value = true
        positionTouchable.value = true

        // Hidden API: limit the window's touchable area to the region set by the listener
        try {
            val listenerClass = Class.forName("android.view.ViewTreeObserver\$OnComputeInternalInsetsListener")
            val info = Class.forName("android.view.ViewTreeObserver\$InternalInsetsInfo")
            val setTouchableInsets = info.getMethod("setTouchableInsets", Int::class.java)
            val touchableRegion = info.getField("touchableRegion")
            val insetsRegion = info.getField("TOUCHABLE_INSETS_REGION").getInt(null)

            // The hidden interface cannot be implemented directly, so a dynamic proxy stands in
            // for it. TouchableRegionHandler receives its calls together with the reflected
            // method, field and region constant.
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
        // The listener is unregistered through the same reflection before the view goes, and the
        // field is dropped even if that fails.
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
        // The field is cleared before removal, the anchor rectangles are emptied, and all three
        // position states go back to false.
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
        // Reuses the WindowManager already looked up instead of fetching it again.
        windowManager = windowManager ?: getSystemService(WINDOW_SERVICE) as WindowManager

        val displayMetrics = resources.displayMetrics
        // Display-sized and touchable, so the dimmed backdrop of QuickScriptPicker can catch the
        // taps that close it.
        val params = createOverlayParams(
            widthPx = displayMetrics.widthPixels,
            heightPx = displayMetrics.heightPixels
        ).apply {
            x = 0
            y = 0
        }

        val lifecycleOwner = LifecycleOwnerHolder()
        val view = ComposeView(this)
        view.setViewTreeLifecycleOwner(lifecycleOwner)
        view.setViewTreeSavedStateRegistryOwner(lifecycleOwner)
        view.setContent { menuContent(this) }

        try {
            // Added directly rather than through addOrReplaceControl, so the picker goes on top of
            // a panel that is already shown.
            windowManager?.addView(view, params)
        } catch (_: Exception) {
            return
        }
        scriptPickerView = view
    }

    fun prepareExecution(scriptId: String?) {
        // An empty or missing id keeps the current script.
        if (!scriptId.isNullOrEmpty()) {
            currentScriptId = scriptId
            preparedScriptId.value = scriptId
        }
        // Variables left by the previous run are cleared before the next one starts.
        AutoClickAccessibilityService.instance?.variableStore?.variables?.clear()

        // The preview and editor go, the runner's overlay is switched on, and the panel is hidden.
        destroyPreview()
        hidePosition()
        overlayController.setOverlayEnabled(true)
        hideControl()
        // Posted last because hideControl drops the foreground state while runningState is still
        // false; this puts the service back into the foreground for the run.
        updateForegroundNotification()
    }

    /**
     * Runs the script scheduled by OverlayController.scheduleScriptStart through the accessibility
     * service. Without that service nothing can run, so a panel that was hidden for the start
     * comes back.
     */
    fun launchAutoClick(scriptId: String, devicePresetId: String?, wasOverlayShown: Boolean) {
        currentScriptId = scriptId
        val script = ScriptStorage.getInstance(this).findScript(scriptId)
        val runner = AutoClickAccessibilityService.instance
        if (script == null || runner == null) {
            if (wasOverlayShown) showControl()
            return
        }
        // A loop count of zero or below repeats the script until it is stopped.
        val endless = ScriptUtils.effectiveSettings(
            script, ScriptSettingsRepository.getInstance(this).loadGlobalSettings()
        ).loopCount <= 0
        // The loop count is read from ScriptUtils.effectiveSettings with the global settings, and
        // the helper receives the id with the endless flag.
        AccessibilityServiceHelper.updateScript(scriptId, endless)
    }

    /**
     * The full-screen crosshair over every app: touching the screen shows the point's coordinates.
     * It takes the extra window; its close button removes it again.
     */
    fun showFullscreenCrosshair(show: Boolean) {
        // Recorded first, so the requested state holds even when the window already exists or is
        // being closed.
        fullscreenCrosshairVisible = show
        // A close request, or a show while the window is already up, adds nothing; only a close
        // runs callback 6.
        if (!show || extraView != null) {
            if (!show) FloatOverlayCallback(6, this).invoke()
            return
        }
        windowManager = windowManager ?: getSystemService(WINDOW_SERVICE) as WindowManager
        val lifecycleOwner = LifecycleOwnerHolder()
        val view = ComposeView(this)
        view.setViewTreeLifecycleOwner(lifecycleOwner)
        view.setViewTreeSavedStateRegistryOwner(lifecycleOwner)
        view.setContent {
            FullscreenCrosshair {
                // The ✕ button marks the crosshair closed before running the same callback as a
                // close request.
                fullscreenCrosshairVisible = false
                FloatOverlayCallback(6, this).invoke()
            }
        }
        try {
            // Full-screen params put the window's origin at the screen's top-left corner, so the
            // coordinates the crosshair prints are screen pixels.
            windowManager?.addView(view, createFullScreenParams())
        } catch (_: Exception) {
            return
        }
        extraView = view
    }

    /** Hides every overlay window while a landscape ad covers the screen, and shows them again after. */
    fun setOverlayVisible(coveredByAd: Boolean) {
        // GONE keeps the views attached, so they come back with their state. The recording windows
        // and extraView are not in this list and keep their visibility.
        val visibility = if (coveredByAd) View.GONE else View.VISIBLE
        listOf(controlView, positionView, previewView, countdownView, scriptPickerView)
            .forEach { it?.visibility = visibility }
    }

    fun onScriptEnded() {
        overlayController.setOverlayEnabled(false)
        // Nothing is brought back during a switch to another script or while a script is marked
        // active. Otherwise the editor returns (when the preference allows; it defaults to on),
        // followed by a collapsed panel.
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
        // The service stays in the foreground only while the panel window is shown.
        if (overlayActive) {
            updateForegroundNotification()
        } else {
            stopForeground(STOP_FOREGROUND_REMOVE)
        }
    }

    fun addOrReplaceControl(
        view: ComposeView,
        params: WindowManager.LayoutParams
    ) {
        // Does nothing without a WindowManager. If the new window fails to add, the panel is left
        // as it was.
        val wm = windowManager ?: return
        val oldControl = controlView
        val oldParams = controlParams
        try {
            wm.addView(view, params)
        } catch (_: Exception) {
            return
        }
        // Without a panel there is nothing to re-stack.
        if (oldControl == null || oldParams == null) return

        // The old panel is removed and a new one is built from the same params, so it is added
        // after the new window, at the same position.
        controlView = null
        removeOverlayView(oldControl)
        val replacementControl = createControlView(oldParams)
        try {
            wm.addView(replacementControl, oldParams)
            controlView = replacementControl
            // Leaves the expanded state unknown, so the next setControlExpanded lays out the new
            // panel.
            controlExpanded = null
        } catch (_: Exception) {
            // If re-adding fails, showControl builds the panel from scratch at its default
            // position, since controlView is already null.
            showControl()
        }
    }

    fun createFullScreenParams(): WindowManager.LayoutParams {
        val wm = windowManager ?: getSystemService(WINDOW_SERVICE) as WindowManager
        // On Android 11 and later the size comes from the current window bounds; earlier versions
        // use the display's real metrics.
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
            // Lets the window extend past the screen's decor limits, as it starts at 0, 0 and
            // covers the whole display.
            flags = flags or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        }
    }

    fun startRecording() {
        // One recording at a time, and only with the overlay permission granted.
        if (recordingOverlayView != null || !Settings.canDrawOverlays(this)) return

        val storage = ScriptStorage.getInstance(this)
        // The new script is saved empty straight away. It is named with the app prefix followed by
        // the current time formatted as MM-dd HH:mm, and it becomes the current script.
        val script = ScriptUtils.createScript("${ThemeInitializer.currentStrings().appNamePrefix}${SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(Date())}")
        storage.saveScript(script)
        recordingId = script.id
        currentScriptId = script.id
        recordedActions.clear()
        recordedActionCount.intValue = 0
        // Every other window closes, so the recording layer lies over the app alone.
        hidePosition()
        destroyPreview()
        hideControl()

        windowManager = windowManager ?: getSystemService(WINDOW_SERVICE) as WindowManager
        val displayMetrics = resources.displayMetrics
        val density = displayMetrics.density
        // A display-sized layer that keeps the default touchable flags, so it receives every
        // gesture.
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
        touchView.setViewTreeLifecycleOwner(lifecycleOwner)
        touchView.setViewTreeSavedStateRegistryOwner(lifecycleOwner)
        touchView.setContent { overlayContent(this) }

        // If the touch layer cannot be added, no timer is shown and recordingShown stays false.
        try {
            windowManager?.addView(touchView, touchParams)
        } catch (_: Exception) {
            recordingShown.value = false
            updateForegroundNotification()
            return
        }
        recordingOverlayView = touchView

        // A 150 × 60 dp bar, 44 dp from the top; at density 3 it is 450 × 180 px at y = 132.
        val timerParams = createOverlayParams(
            widthPx = (150 * density).toInt(),
            heightPx = (60 * density).toInt()
        ).apply {
            // The gravity replaces the default top-start, so x = 0 centres the bar horizontally.
            gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            x = 0
            y = (44 * density).toInt()
        }

        val timerLifecycle = LifecycleOwnerHolder()
        val timer = ComposeView(this)
        timer.setViewTreeLifecycleOwner(timerLifecycle)
        timer.setViewTreeSavedStateRegistryOwner(timerLifecycle)
        timer.setContent { panelContent(this) }
        try {
            windowManager?.addView(timer, timerParams)
        } catch (_: Exception) {
        }
        timerView = timer
        // Set only after the windows are added.
        recordingShown.value = true
        updateForegroundNotification()
    }

    fun updateForegroundNotification() {
        // The channel is created on every call. Android keeps an existing channel's settings and
        // updates only its name and description.
        val channelStrings = ThemeInitializer.currentStrings()
        val channelId = "float_overlay_control"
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
        // The text follows runningState at the moment of the call, so callers repost when a run
        // starts or ends.
        val text = if (runningState.value) s.notificationRunningDetail else s.notificationReadyDetail
        val builder = NotificationCompat.Builder(this, channelId)
            .setContentTitle(appStrings.appName)
            .setContentText(text)
            .setSmallIcon(2131492864)
            .setOngoing(true)
            .setSilent(true)

        val notification = builder.build()
        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                // Android 10 and later receive a service type. Both branches use the same id, so
                // every call replaces the one notification, and a failure is ignored.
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
        // The fields are cleared before the views are removed; captured actions are dropped
        // without being saved.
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

    fun removeOverlayView(view: ComposeView?) {
        try {
            // Skips null views and views that are no longer attached, such as a detached preview;
            // any WindowManager error is ignored.
            if (view != null && view.isAttachedToWindow) {
                windowManager?.removeView(view)
            }
        } catch (_: Exception) {
        }
    }

    fun setRecordingTouchable(touchable: Boolean) {
        val view = recordingOverlayView ?: return
        val params = recordingParams ?: return
        // Only the NOT_TOUCHABLE bit is changed, and the other flags stay as they are. For
        // example, passing false adds the bit, so gestures reach the app underneath until the bit
        // is cleared again.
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
        const val EXTRA_FULLSCREEN_CROSSHAIR = "fullscreen_crosshair"

        /**
         * Set in onCreate and cleared in onDestroy; it is volatile so other threads see the
         * current value.
         */
        @JvmField
        @Volatile
        var instance: FloatOverlayService? = null

        /** Preview window: the action the runner is on. */
        @JvmStatic
        @Composable
        fun previewContent(service: FloatOverlayService) {
            // The service argument is not read; OverlayContent reads previewScript itself.
            OverlayContent()
        }

        @JvmStatic
        @Composable
        fun countdownContent(generation: Int, service: FloatOverlayService) {
            // Keyed on the generation, so a new countdown restarts the effect. The generation is
            // checked before and after each one-second delay. For 3, 2, 1 the effect writes the
            // number and then waits, so the action starts about three seconds after the window
            // appears.
            LaunchedEffect(generation) {
                if (service.countdownGeneration != generation) return@LaunchedEffect
                (3 downTo 1).forEach { countdown ->
                    if (service.countdownGeneration != generation) return@LaunchedEffect
                    countdownRemaining.intValue = countdown
                    delay(1000)
                    if (service.countdownGeneration != generation) return@LaunchedEffect
                }
                if (service.countdownGeneration != generation) return@LaunchedEffect
                countdownRemaining.intValue = 0
                // With no pending action there is nothing to run, and the countdown window is
                // simply closed.
                val action = pendingAction ?: run {
                    service.cancelCountdown()
                    return@LaunchedEffect
                }
                // Cleared before running, so the action runs once. cancelCountdown in finally
                // closes the window even if the action throws.
                pendingAction = null
                try { action() } finally { service.cancelCountdown() }
            }
            // Read here so the badge recomposes on every tick.
            CountdownOverlay(countdownRemaining.intValue)
        }

        @JvmStatic
        @Composable
        fun controlContent(service: FloatOverlayService, params: WindowManager.LayoutParams, view: ComposeView) {
            // The drag callback adds the drag delta to the panel's params and applies them to its
            // window. A failed update is ignored and the params keep the new offset.
            OverlayControlContent(
                { service.hideControl() },
                { dx, dy ->
                    params.x += dx.toInt()
                    params.y += dy.toInt()
                    try {
                        service.windowManager?.updateViewLayout(view, params)
                    } catch (_: Exception) {
                    }
                },
                { expanded -> service.setControlExpanded(expanded) },
                { simple -> service.refreshControlLayout(simple = simple) }
            )
        }

        /** Script picker window: picking a script closes it and starts that script. */
        @JvmStatic
        @Composable
        fun menuContent(service: FloatOverlayService) {
            QuickScriptPicker(
                onDismiss = { FloatOverlayCallback(1, service).invoke() },
                onExecute = { script ->
                    FloatOverlayCallback(1, service).invoke()
                    currentScriptId = script.id
                    // A pick while a script runs switches to it, behind a reward ad unless VIP.
                    if (AutoClickAccessibilityService.instance?.running == true) {
                        if (OverlayController.isVipActive()) ScriptLauncher.launchScript(service, script.id)
                        else service.mainHandler.post(MultiTaskRunnable(3, script.id, service))
                    } else {
                        OverlayActionTask(ScriptStorage.getInstance(service), script.id, service, 0).invoke()
                    }
                }
            )
        }

        /** Recording touch window: each gesture is kept. */
        @JvmStatic
        @Composable
        fun overlayContent(service: FloatOverlayService) {
            // The path and duration are not used here; only the action is kept, and the count
            // feeds the timer bar.
            RecordTouchOverlay { action, _, _ ->
                service.recordedActions.add(action)
                recordedActionCount.intValue++
                service.stateDirty = true
            }
        }

        /** Recording timer window: its stop button saves the recording. */
        @JvmStatic
        @Composable
        fun panelContent(service: FloatOverlayService) {
            RecordTimerOverlay {
                FloatOverlayCallback(0, service).invoke()
                service.updateForegroundNotification()
            }
        }

        /** App picker window for an open-app or close-app action of the script. */
        @JvmStatic
        @Composable
        fun appPickerContent(scriptId: String, actionType: ActionType, service: FloatOverlayService) {
            AppPickerFloatContent(scriptId, actionType) { FloatOverlayCallback(5, service).invoke() }
        }

        /**
         * True while the control panel window is added; onScriptEnded uses it to decide whether
         * the service stays in the foreground.
         */
        @JvmField
        var overlayActive = false

        /**
         * Any code can read it, but only the service sets it: true while the position editor
         * window is added.
         */
        var positionActive = false
            private set

        /**
         * True from showPreview until destroyPreview; a preview that is only detached still
         * counts.
         */
        @JvmField
        var previewActive = false

        /**
         * The run the countdown starts. countdownContent takes it and clears it, and
         * cancelCountdown drops it.
         */
        var pendingAction: (() -> Unit)? = null

        @Volatile
        var userVip: ScriptUserVipVo? = null

        /**
         * While it is true, onScriptEnded does not bring the panel back.
         */
        @JvmField
        @Volatile
        var scriptActive = false

        /**
         * Both fields refer to the same OverlayController object.
         */
        @JvmField
        val overlayController = OverlayController
        @JvmField
        val controller = OverlayController
        /**
         * True while the editor window is shown; the panel's position button is highlighted by it.
         */
        val positionShown = mutableStateOf(false)
        val positionTouchable = mutableStateOf(false)
        @JvmField
        val positionAnchor = mutableStateOf<List<Rect>>(emptyList())

        @JvmField
        var currentScriptId = ""
        /** The script a run panel was last prepared for, set before prepare_execution is sent. */
        @JvmField
        var pendingScriptId: String? = null
        /**
         * The panel and the editor key their loads on this value, so each change reloads the
         * script name and the dots.
         */
        val counterState = mutableIntStateOf(0)
        @JvmField
        val runningState = mutableStateOf(false)
        /** Set while a run is being handed over, so the panel stays expanded meanwhile. */
        @JvmField
        val busyState = mutableStateOf(false)
        /**
         * The id named by the last prepare_execution intent that carried a non-empty one.
         */
        val preparedScriptId = mutableStateOf("")
        /**
         * True from startCountdown until cancelCountdown; the panel counts it as busy.
         */
        val countdownVisible = mutableStateOf(false)
        val countdownRemaining = mutableIntStateOf(0)
        /**
         * True once the recording touch layer has been added, and false again after
         * resetRecording.
         */
        @JvmField
        val recordingShown = mutableStateOf(false)
        /**
         * Counts the gestures captured so far; the timer bar shows it.
         */
        val recordedActionCount = mutableIntStateOf(0)
        /**
         * What the preview window draws; null leaves the window empty.
         */
        val previewScript = mutableStateOf<ActionPreviewData?>(null)
        val previewFlag = mutableStateOf(false)
        /** Whether the position screen opens with its full-screen crosshair. */
        var fullscreenCrosshairVisible = false

        /**
         * Reports whether the panel window is shown, not whether the service exists.
         */
        val isVisible: Boolean get() = overlayActive

        /**
         * True while a service instance exists, whether or not a script is running.
         */
        fun isRunning(): Boolean = instance != null

        /**
         * These static entry points forward straight to OverlayController.
         */
        fun cancelCountdown(context: Context?) = OverlayController.cancelCountdown(context)

        fun setOverlayVisible(coveredByAd: Boolean) = OverlayController.setOverlayVisible(coveredByAd)

        fun saveVipStatus(vo: ScriptUserVipVo?) = OverlayController.saveVipStatus(vo)

        fun clearVipStatus() = OverlayController.clearVipStatus()

        /** Reloads what the overlay shows of the current script (its name and its dots). */
        fun refreshOverlay() = OverlayController.incrementCounter()

        /** Tears down every overlay and stops the service, as the panel's close button does. */
        fun stopOverlay() {
            // Does nothing when no service is running.
            instance?.let { FloatOverlayCallback(3, it).invoke() }
        }

        /** Points a running overlay at another script: the panel and the position dots follow. */
        fun showScript(scriptId: String, devicePresetId: String?) {
            currentScriptId = scriptId
            OverlayController.incrementCounter()
            val service = instance ?: return
            // The editor is re-shown only if it is already open, and then showPosition just bumps
            // the counter again; showControl adds the panel only if it is missing.
            if (service.positionView != null) service.showPosition(scriptId)
            service.showControl()
        }

        /**
         * Base params for every window: an application overlay that never takes focus, so keys and
         * the back button stay with the app underneath, laid out in screen coordinates.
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
                // Top-start gravity makes x and y offsets from the screen's top-left corner.
                gravity = Gravity.TOP or Gravity.START
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                    TextLayoutCompat.enableCutoutOverlay(this)
                }
            }
        }
    }
}

// ── Position editor: dots for the actions of a script ──────────

/** Action types that are single taps at one point. */
@JvmField
val tapActionTypes: Set<ActionType> = setOf(ActionType.CLICK, ActionType.DOUBLE_CLICK, ActionType.LONG_PRESS)

/** Screen point of a dot: its start, its end (isEnd) or a turn point of a swipe (index >= 0). */
private fun dotPoint(dot: FloatDotData, isEnd: Boolean, index: Int): Pair<Float, Float> = when {
    // A turn-point index beyond the list falls back to the start point. For a dot at (100, 200)
    // with one turn point (300, 400), index 0 gives (300, 400) and index 3 gives (100, 200).
    index >= 0 -> dot.swipeWaypoints.getOrNull(index).let { (it?.first ?: dot.x).toFloat() to (it?.second ?: dot.y).toFloat() }
    isEnd -> dot.endX.toFloat() to dot.endY.toFloat()
    else -> dot.x.toFloat() to dot.y.toFloat()
}

/**
 * Where a point of a dot is drawn. The point being dragged sits at its start position plus the
 * drag so far; every other point at its saved position.
 */
fun computeDragOffset(
    draggingId: MutableState<String?>,
    dragIndex: MutableIntState,
    dragEnd: MutableState<Boolean>,
    dragX: MutableFloatState,
    dragY: MutableFloatState,
    baseX: MutableFloatState,
    baseY: MutableFloatState,
    dot: FloatDotData,
    isEnd: Boolean,
    index: Int,
): Pair<Float, Float> {
    // A point counts as dragged only when the dot, the end flag and the turn index all match, so
    // the start and end of one swipe move separately. A base of (300, 500) plus a drag of (40,
    // −20) draws it at (340, 480).
    if (draggingId.value == dot.actionId && dragEnd.value == isEnd && dragIndex.intValue == index) {
        return (baseX.floatValue + dragX.floatValue) to (baseY.floatValue + dragY.floatValue)
    }
    return dotPoint(dot, isEnd, index)
}

/** Starts dragging one point of a dot: which dot, which point, and where it started. */
fun beginDotDrag(
    dots: SnapshotStateList<FloatDotData>,
    draggingId: MutableState<String?>,
    dragEnd: MutableState<Boolean>,
    dragIndex: MutableIntState,
    dragX: MutableFloatState,
    dragY: MutableFloatState,
    baseX: MutableFloatState,
    baseY: MutableFloatState,
    actionId: String,
    isEnd: Boolean,
    index: Int,
) {
    // An id that is no longer among the dots starts no drag.
    val dot = dots.firstOrNull { it.actionId == actionId } ?: return
    // The base is the saved position and the drag starts at zero, so later moves add up from where
    // the point was.
    val (x, y) = dotPoint(dot, isEnd, index)
    baseX.floatValue = x
    baseY.floatValue = y
    dragX.floatValue = 0f
    dragY.floatValue = 0f
    dragEnd.value = isEnd
    dragIndex.intValue = index
    // Set last. A non-null draggingId is what the editor checks before showing the delete zone.
    draggingId.value = actionId
}

/**
 * Ends a drag. A point let go over the delete zone removes its action; otherwise the point's new
 * coordinates, kept on the screen, are saved through ScriptStorage.updateActions. Then onDone runs.
 */
fun finishDotDrag(
    dots: SnapshotStateList<FloatDotData>,
    screenWidth: Int,
    screenHeight: Int,
    context: Context,
    scriptId: String,
    onDone: () -> Unit,
    draggingId: MutableState<String?>,
    dragX: MutableFloatState,
    dragY: MutableFloatState,
    baseX: MutableFloatState,
    baseY: MutableFloatState,
    zoneLeft: Int,
    zoneTop: Int,
    zoneRight: Int,
    zoneBottom: Int,
    dragEnd: MutableState<Boolean>,
    dragIndex: MutableIntState,
    actionId: String,
    isEnd: Boolean,
    index: Int,
) {
    // The drop point is the base plus the whole drag, rounded to whole pixels.
    val x = (baseX.floatValue + dragX.floatValue).roundToInt()
    val y = (baseY.floatValue + dragY.floatValue).roundToInt()
    val end = dragEnd.value
    val pointIndex = dragIndex.intValue
    // The drag state is cleared first, so the point stops following the finger even when its dot
    // is gone. dragEnd and the base are left for the next beginDotDrag to overwrite.
    resetDragState(draggingId, dragIndex, dragX, dragY)
    val storage = ScriptStorage.getInstance(context)
    val at = dots.indexOfFirst { it.actionId == actionId }
    // A dot that is no longer listed is dropped silently, and onDone does not run.
    if (at < 0) return
    // The zone's edges count as inside; the editor uses the same test to colour the zone.
    if (x in zoneLeft..zoneRight && y in zoneTop..zoneBottom) {
        // The action is removed both from storage and from the local list, so the editor does not
        // need to reload.
        storage.updateActions(scriptId) { actions -> actions.filter { it.id != actionId } }
        dots.removeAt(at)
    } else {
        // Clamped to the screen: −15 becomes 0, and 1100 on a 1080-pixel-wide screen becomes 1079.
        // max keeps the range valid if a size is 0.
        val nx = x.coerceIn(0, max(0, screenWidth - 1))
        val ny = y.coerceIn(0, max(0, screenHeight - 1))
        // SwipePointUpdater receives the same point identity, so storage changes the start, the
        // end or the turn point that was dragged.
        storage.updateActions(scriptId, SwipePointUpdater(actionId, pointIndex, end, nx, ny))
        val dot = dots[at]
        // The local dot is changed the same way, so the editor shows the new spot at once.
        dots[at] = when {
            pointIndex >= 0 -> dot.copy(swipeWaypoints = dot.swipeWaypoints.mapIndexed { i, p -> if (i == pointIndex) nx to ny else p })
            end -> dot.copy(endX = nx, endY = ny)
            else -> dot.copy(x = nx, y = ny)
        }
    }
    onDone()
}

/** Adds a turn point to a swipe at (x, y), where its end was double-tapped. */
fun moveFloatDot(
    dots: SnapshotStateList<FloatDotData>,
    x: Int,
    y: Int,
    context: Context,
    scriptId: String,
    onDone: () -> Unit,
    hintVisible: MutableState<Boolean>,
    actionId: String,
) {
    // Only a swipe dot can take a turn point; any other id is ignored.
    val at = dots.indexOfFirst { it.actionId == actionId && it.isSwipe }
    if (at < 0) return
    // The point is appended both in storage and in the local copy, so it becomes the last turn
    // point. The hint about adding turn points is then hidden for good.
    ScriptStorage.getInstance(context).updateActions(scriptId, SwipePointAppender(actionId, x, y))
    dots[at] = dots[at].let { it.copy(swipeWaypoints = it.swipeWaypoints + (x to y)) }
    hintVisible.value = false
    onDone()
}

/** Drops a drag without saving. */
fun resetDragState(
    draggingId: MutableState<String?>,
    dragIndex: MutableIntState,
    dragX: MutableFloatState,
    dragY: MutableFloatState,
) {
    draggingId.value = null
    // −1 stands for the start or end rather than a turn point, as in dotPoint.
    dragIndex.intValue = -1
    dragX.floatValue = 0f
    dragY.floatValue = 0f
}

/** Saves the panel's layout choice and applies it. */
fun saveSimpleLayout(prefs: ScriptPrefs, onSimple: (Any?) -> Unit, state: MutableState<Any?>, simple: Boolean) {
    // apply writes the preference in the background, while the in-memory state changes at once, so
    // the panel recomposes in the new layout straight away.
    prefs.prefs.edit().putBoolean("float_overlay_simple_layout", simple).apply()
    state.value = simple
    // The panel's callback passes the choice to refreshControlLayout, which resizes the window.
    onSimple(simple)
}

/** Opens the script in the app's editor (a long press on the panel's script name). */
fun persistScriptName(context: Context, scriptId: String) {
    // Needs a script id and a launch intent for this app; without either nothing opens.
    if (scriptId.isEmpty()) return
    val launch = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return
    // A start from a context outside an activity needs NEW_TASK; the nav_route extra names the
    // editor page for this script.
    context.startActivity(
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            .putExtra("nav_route", "script_editor/$scriptId")
    )
}

/**
 * Adds an action of the given type to the current script from the overlay. Image and text
 * recognition need Android 11 and, like in the app, VIP or a rewarded ad.
 */
fun startActionWithChecks(context: Context, type: ActionType, strings: SubPageStrings) {
    // AI image recognition needs Android 11 as well, but only OCR and find-image are held back for
    // VIP or an ad.
    val needsImage = type == ActionType.OCR_RECOGNIZE || type == ActionType.FIND_IMAGE || type == ActionType.LLM_RECOGNIZE_IMAGE
    if (needsImage && Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
        val message = when (type) {
            ActionType.OCR_RECOGNIZE -> strings.ocrNeedsAndroid11Toast
            ActionType.FIND_IMAGE -> strings.imageNeedsAndroid11Toast
            else -> strings.aiNeedsAndroid11Toast
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        return
    }
    // Without VIP the action is added only when the rewarded ad's result handler calls back.
    if ((type == ActionType.OCR_RECOGNIZE || type == ActionType.FIND_IMAGE) && !OverlayController.isVipActive()) {
        RewardAdState.show(context, true, AdResultHandler({ dispatchAction(type, context) }, 0) as (AdResult) -> Unit)
        return
    }
    dispatchAction(type, context)
}

/**
 * Adds the action: an app picker for open or close app, no position for wait, home and back,
 * otherwise a point (and for swipes and regions an end) in the middle of the screen.
 */
fun dispatchAction(type: ActionType, context: Context) {
    val scriptId = FloatOverlayService.currentScriptId
    // Nothing is added without a current script.
    if (scriptId.isEmpty()) return
    when (type) {
        // Open-app and close-app first need a chosen app, so the picker window adds the action
        // instead.
        ActionType.OPEN_APP, ActionType.CLOSE_APP -> OverlayController.showScriptOverlay(scriptId, type)
        else -> {
            val dm = context.resources.displayMetrics
            // Example on a 1080 × 2400 screen: cx = 540, cy = 1200 and offset = 270. A swipe then
            // runs from (270, 930) to (810, 1470), and a click lands at (540, 1200).
            val cx = dm.widthPixels / 2
            val cy = dm.heightPixels / 2
            val offset = dm.widthPixels / 4
            // Wait, home and back get no coordinates; every other type handled here gets a start
            // point.
            val positioned = type != ActionType.WAIT && type != ActionType.HOME && type != ActionType.BACK
            val hasEnd = type == ActionType.SWIPE || type == ActionType.OCR_RECOGNIZE ||
                type == ActionType.LLM_RECOGNIZE_IMAGE || type == ActionType.FIND_IMAGE
            // Appended at the end of the script; bumping the counter afterwards makes the panel
            // and the editor reload it.
            ScriptStorage.getInstance(context).appendAction(
                scriptId,
                ScriptAction(
                    id = ScriptUtils.generateUniqueId(),
                    type = type,
                    x = if (!positioned) null else if (hasEnd) cx - offset else cx,
                    y = if (!positioned) null else if (hasEnd) cy - offset else cy,
                    endX = if (hasEnd) cx + offset else null,
                    endY = if (hasEnd) cy + offset else null,
                )
            )
            OverlayController.incrementCounter()
        }
    }
}

// ── Overlay windows ──────────

private val PanelBackground = Color(0xE61E2430)

/** One labelled button of the control panel. */
@JvmName("ColoredTextButton")
@Composable
fun ColoredTextButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    badgeColor: Color = AccentColor,
    backgroundColor: Color = SurfaceColor,
) {
    // A coloured dot badge before a one-line label; the whole rounded row takes the click.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(10.dp))
            .background(backgroundColor)
            .clickable(onClick = onClick)
            .padding(horizontal = 10.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(Modifier.size(8.dp).clip(CircleShape).background(badgeColor))
        Text(text, color = TextPrimary, fontSize = 13.sp, modifier = Modifier.padding(start = 8.dp), maxLines = 1)
    }
}

/**
 * The floating control panel: the current script's name (tap to pick another, long press to edit
 * it in the app), run or stop, the position dots, recording and the layout switch. While a script
 * runs or counts down it shrinks to its stop button.
 */
@Composable
fun OverlayControlContent(
    onClose: () -> Unit,
    onDrag: (Float, Float) -> Unit,
    onExpand: (Boolean) -> Unit,
    onSimple: (Boolean) -> Unit,
) {
    val context = LocalContext.current
    val strings = currentSubPageStrings()
    val texts = ThemeInitializer.currentStrings()
    val prefs = remember { ScriptPrefs.getInstance(context) }
    // Held as Any? so saveSimpleLayout can write it. The read below compares it with true, so only
    // a stored true picks the compact layout.
    val simple = remember { mutableStateOf<Any?>(prefs.prefs.getBoolean("float_overlay_simple_layout", false)) }
    val counter = FloatOverlayService.counterState.intValue
    val scriptId = FloatOverlayService.currentScriptId
    // Re-read from storage whenever the counter or the current id changes. It is null when no
    // script matches, which disables the compact run button and shows the select-script label.
    val scriptName = remember(counter, scriptId) { ScriptStorage.getInstance(context).findScript(scriptId)?.name }
    // A run and its countdown both count as busy, so the panel switches to its stop state as soon
    // as the countdown begins.
    val busy = FloatOverlayService.runningState.value || FloatOverlayService.countdownVisible.value
    val positionShown = FloatOverlayService.positionShown
    // Stops the runner and also cancels a countdown, so one button covers both busy phases.
    val stop = {
        AutoClickAccessibilityService.instance?.stopExecution()
        OverlayController.cancelCountdown(context)
    }
    val run = { runCurrentScript(context) }
    // Dragging anywhere on the panel moves its window through onDrag.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .clip(RoundedCornerShape(14.dp))
            .background(PanelBackground)
            .pointerInput(Unit) { detectDragGestures(onDrag = PointerDragHandler(onDrag as Function2<Any?, Any?, Any?>, 0) as (PointerInputChange, Offset) -> Unit) }
            .padding(6.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        if (simple.value == true) {
            // The run button stays in the compact layout even while busy, where it turns into a
            // stop button; the other tools appear only when idle.
            showSimpleRunIconButton(busy, FloatOverlayService.countdownVisible.value, scriptName != null, 32, context)
            if (!busy) {
                IconTextButton("◎", AccentColor) { togglePosition(context) }
                IconTextButton("●", DangerColor) { OverlayController.startRecording(context) }
                IconTextButton("⇄", AccentColor) { OverlayController.showScriptPicker(context) }
                IconTextButton("⤢", TextSecondary) { saveSimpleLayout(prefs, { s -> onSimple(s as Boolean) }, simple, false) }
                IconTextButton("✕", TextSecondary, onClose)
            }
            // Ends the column here, so the full layout below is skipped.
            return@Column
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                scriptName ?: strings.selectScript,
                color = TextPrimary,
                fontSize = 14.sp,
                maxLines = 1,
                modifier = Modifier
                    .weight(1f)
                    .pointerInput(Unit) {
                        // A tap opens the script picker; a long press opens the script in the
                        // app's editor.
                        detectTapGestures(
                            onTap = { OverlayController.showScriptPicker(context) },
                            onLongPress = { persistScriptName(context, FloatOverlayService.currentScriptId) },
                        )
                    },
            )
            IconTextButton("✕", TextSecondary, onClose)
        }
        // While busy, the full layout shows only the running label and the stop button.
        if (busy) {
            Text(texts.runningLabel, color = TextSecondary, fontSize = 12.sp)
            ColoredTextButton(strings.stopScript, stop, Modifier.fillMaxWidth(), DangerColor)
            return@Column
        }
        ColoredTextButton(strings.runScript, run, Modifier.fillMaxWidth())
        // The position button is highlighted while the editor is shown.
        ColoredTextButton(
            strings.screenPosition,
            { togglePosition(context) },
            Modifier.fillMaxWidth(),
            if (positionShown.value) AccentColor else TextSecondary,
        )
        ColoredTextButton(texts.recordScript, { OverlayController.startRecording(context) }, Modifier.fillMaxWidth(), DangerColor)
        ColoredTextButton(texts.switchScript, { OverlayController.showScriptPicker(context) }, Modifier.fillMaxWidth())
        ColoredTextButton(
            texts.simpleLayout,
            { saveSimpleLayout(prefs, { s -> onSimple(s as Boolean) }, simple, true) },
            Modifier.fillMaxWidth(),
            TextSecondary,
        )
    }
    // The panel shrinks to its stop button while a run or its countdown is on, and grows back after.
    LaunchedEffect(busy) { onExpand(busy) }
}

/**
 * The panel's run: the overlay's run task (the dots give way, the run gates, a countdown), then the
 * accessibility service runs the current script.
 */
private fun runCurrentScript(context: Context) {
    val scriptId = FloatOverlayService.currentScriptId
    // With no current script the button does nothing.
    if (scriptId.isEmpty()) return
    OverlayActionTask(ScriptStorage.getInstance(context), scriptId, context, 0).invoke()
}

/** Shows or hides the current script's dots; without overlay permission opens its settings. */
private fun togglePosition(context: Context) {
    val scriptId = FloatOverlayService.currentScriptId
    when {
        // Checked in order: no script does nothing, an open editor closes, a missing permission
        // opens its settings page, and only then is the editor shown.
        scriptId.isEmpty() -> Unit
        FloatOverlayService.positionShown.value -> OverlayController.hidePosition(context)
        // The package URI opens the permission page for this app; NEW_TASK is needed because the
        // caller is not an activity.
        !OverlayController.canDrawOverlay(context) -> context.startActivity(
            Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, android.net.Uri.parse("package:" + context.packageName))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
        else -> OverlayController.showPosition(context, scriptId)
    }
}

/** A round button with a symbol, for the compact panel. */
@JvmName("IconTextButton")
@Composable
private fun IconTextButton(symbol: String, color: Color, onClick: () -> Unit) {
    // 32 dp, the size the compact panel also passes to its run button, so the column lines up.
    Box(
        modifier = Modifier.size(32.dp).clip(CircleShape).background(SurfaceColor).clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Text(symbol, color = color, fontSize = 15.sp)
    }
}

/** The countdown window before a run starts: its number in the middle of the screen. */
@Composable
fun CountdownOverlay(remaining: Int) {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // At 0 nothing is drawn, which covers the moment between the last tick and the window's
        // removal.
        if (remaining > 0) showCountdownOverlay(remaining)
    }
}

/** The round badge with the seconds left. */
@Composable
fun showCountdownOverlay(remaining: Int) {
    Box(
        modifier = Modifier.size(96.dp).clip(CircleShape).background(PanelBackground),
        contentAlignment = Alignment.Center,
    ) {
        Text(remaining.toString(), color = Color.White, fontSize = 44.sp, fontWeight = FontWeight.Bold)
    }
}

/** The scripts to switch to; tapping one closes the picker and starts that script. */
@JvmName("OverlayNavigationPanel")
@Composable
fun QuickScriptPicker(onDismiss: () -> Unit, onExecute: (ScriptItem) -> Unit) {
    val context = LocalContext.current
    val strings = currentSubPageStrings()
    val loading = remember { mutableStateOf(true) }
    val scripts = remember { mutableStateListOf<ScriptItem>() }
    LaunchedEffect(Unit) {
        // Loaded once, off the main thread; until then the list shows the progress row.
        scripts.addAll(withContext(Dispatchers.IO) { ScriptStorage.getInstance(context).loadScripts() })
        loading.value = false
    }
    // Tapping the dimmed backdrop closes the picker.
    Box(
        modifier = Modifier.fillMaxSize().background(Color(0x99000000)).clickable(onClick = onDismiss),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth(0.85f)
                .heightIn(max = 480.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(SurfaceColor)
                .clickable(enabled = false) {}
                .padding(16.dp),
        ) {
            Text(strings.selectScript, color = TextPrimary, fontSize = 16.sp, fontWeight = FontWeight.Bold)
            LazyColumn(Modifier.padding(top = 8.dp)) {
                if (loading.value) {
                    item { progressItem() }
                } else if (scripts.isEmpty()) {
                    item { Text(ThemeInitializer.currentStrings().noScripts, color = TextSecondary, fontSize = 13.sp) }
                } else {
                    // Keyed by script id, so ids must be unique within the list for the lazy
                    // column.
                    items(scripts, key = { it.id }) { script ->
                        val current = script.id == FloatOverlayService.currentScriptId
                        // The current script's name is drawn in the accent colour.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable { onExecute(script) }
                                .padding(vertical = 10.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Text(
                                script.name,
                                color = if (current) AccentColor else TextPrimary,
                                fontSize = 14.sp,
                                modifier = Modifier.weight(1f),
                                maxLines = 1,
                            )
                            // The number of actions in each script, followed by its unit label.
                            Text("${script.actions.size} ${strings.actionCount}", color = TextSecondary, fontSize = 12.sp)
                        }
                    }
                }
            }
        }
    }
}

/**
 * The full-screen recording layer. Each gesture becomes a click, long press (held 500 ms or more)
 * or swipe action, which is handed on together with its path and duration so it can be replayed
 * to the app underneath.
 */
@JvmName("showRecordingCapture")
@Composable
fun RecordTouchOverlay(onGesture: (ScriptAction, Path, Int) -> Unit) {
    val density = LocalDensity.current.density
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0x14000000))
            .pointerInput(Unit) {
                // Each finished gesture arrives as a type, its points and its duration. At least
                // one point is needed, because first() and last() throw on an empty list.
                GestureWatcher(8f * density, 24f * density) { type, points, duration ->
                    val (sx, sy) = points.first()
                    val (ex, ey) = points.last()
                    // Only a swipe keeps an end point. A click stores a duration of 0; a long
                    // press or swipe keeps the measured one.
                    val action = ScriptAction(
                        id = ScriptUtils.generateUniqueId(),
                        type = type,
                        x = sx.roundToInt(),
                        y = sy.roundToInt(),
                        endX = if (type == ActionType.SWIPE) ex.roundToInt() else null,
                        endY = if (type == ActionType.SWIPE) ey.roundToInt() else null,
                        duration = if (type == ActionType.CLICK) 0 else duration,
                    )
                    // The path starts at the first point and, for a swipe, runs through every
                    // later point; other gestures get a path with only their start.
                    val path = Path().apply {
                        moveTo(sx, sy)
                        if (type == ActionType.SWIPE) points.drop(1).forEach { (x, y) -> lineTo(x, y) }
                    }
                    onGesture(action, path, duration)
                }.watch(this)
            }
    )
}

/** The small bar at the top while recording: the time so far, the count and the stop button. */
@JvmName("OverlaySubPage")
@Composable
fun RecordTimerOverlay(onStop: () -> Unit) {
    val texts = ThemeInitializer.currentStrings()
    val seconds = remember { mutableIntStateOf(0) }
    // Counts seconds from the moment the bar is composed; the loop ends when the window leaves
    // composition and its effect is cancelled.
    LaunchedEffect(Unit) {
        while (true) {
            delay(1000)
            seconds.intValue++
        }
    }
    Row(
        modifier = Modifier.fillMaxSize().clip(RoundedCornerShape(30.dp)).background(PanelBackground).padding(horizontal = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(Modifier.size(10.dp).clip(CircleShape).background(DangerColor))
        // 75 seconds with 4 captured gestures reads 01:15 · 4.
        Text(
            "%02d:%02d · %d".format(seconds.intValue / 60, seconds.intValue % 60, FloatOverlayService.recordedActionCount.intValue),
            color = Color.White,
            fontSize = 13.sp,
            modifier = Modifier.padding(start = 8.dp).weight(1f),
        )
        Text(
            texts.stopRecording,
            color = DangerColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.clickable(onClick = onStop).padding(6.dp),
        )
    }
}

/** Preview window: shows where the action the runner is on acts. */
@Composable
fun OverlayContent() {
    // With no data nothing is drawn, though the window stays.
    val data = FloatOverlayService.previewScript.value ?: return
    ActionPreview(data)
}

/** One action's preview: its marker on the screen and a card with its number and text. */
@Composable
fun ActionPreview(data: ActionPreviewData) {
    Box(Modifier.fillMaxSize()) {
        ActionPreviewDetail(data)
        ActionPreviewCard(data)
    }
}

/** The marker: a dot for taps and text input, the path of a swipe, the box of a region. */
@Composable
fun ActionPreviewDetail(data: ActionPreviewData) {
    val action = data.action
    val density = LocalDensity.current.density
    // Missing coordinates fall back to fixed pixel values, so the marker always has a place to be
    // drawn.
    val x = (action.x ?: 540).toFloat()
    val y = (action.y ?: 960).toFloat()
    val endX = (action.endX ?: 540).toFloat()
    val endY = (action.endY ?: 600).toFloat()
    when (action.type) {
        ActionType.SWIPE -> {
            // The swipe is drawn as a polyline from the start, through each swipe point, to the
            // end.
            val points = ArrayList<Offset>()
            points.add(Offset(x, y))
            action.swipePoints.orEmpty().forEach { points.add(Offset((it.x).toFloat(), (it.y).toFloat())) }
            points.add(Offset(endX, endY))
            Canvas(Modifier.fillMaxSize(), onDraw = SwipeLineDrawLambda(points, density) as DrawScope.() -> Unit)
        }
        // The three region types draw the box and, when there is one, the recognition result.
        ActionType.OCR_RECOGNIZE, ActionType.LLM_RECOGNIZE_IMAGE, ActionType.FIND_IMAGE ->
            showOcrCompare(x, y, endX, endY, data.ocrCompare)
        else -> showPreviewDot(data.seq, AccentColor, x, y, true)
    }
}

/** The card at the top: the action's number, its type and the text it shows or types. */
@Composable
fun ActionPreviewCard(data: ActionPreviewData) {
    val strings = currentSubPageStrings()
    Box(Modifier.fillMaxSize().padding(top = 48.dp), contentAlignment = Alignment.TopCenter) {
        Column(
            modifier = Modifier.clip(RoundedCornerShape(12.dp)).background(PanelBackground).padding(horizontal = 14.dp, vertical = 8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text("#${data.seq} ", color = Color.White, fontSize = 13.sp)
                ActionTypeButton(strings.actionTypeLabel(data.action.type), data.action.type)
            }
            // Blank text is not shown.
            data.overlayText?.takeIf { it.isNotBlank() }?.let {
                Text(it, color = TextSecondary, fontSize = 12.sp, maxLines = 2)
            }
            // A reference image is shown only for find-image actions with a non-blank path.
            data.action.imageRef?.takeIf { data.action.type == ActionType.FIND_IMAGE && it.isNotBlank() }?.let {
                FileIconRow(strings.referenceImage, File(it), strings.imageNotSet)
            }
        }
    }
}

/**
 * A numbered dot centred on (x, y) in screen pixels; highlighted dots get a white ring.
 */
@JvmName("showPreviewDot")
@Composable
fun showPreviewDot(seq: Int, color: Color, x: Float, y: Float, highlighted: Boolean = false) {
    val density = LocalDensity.current
    // The outer circle is white when highlighted, otherwise the colour at 60% alpha. After 3 dp of
    // padding the inner circle is the full colour, which leaves a ring.
    Box(
        modifier = Modifier
            .offset(CanvasOffsetLambda(density, x, y, 0) as Density.() -> IntOffset)
            .size(32.dp)
            .clip(CircleShape)
            .background(if (highlighted) Color.White else color.copy(alpha = 0.6f))
            .padding(3.dp)
            .clip(CircleShape)
            .background(color),
        contentAlignment = Alignment.Center,
    ) {
        Text(seq.toString(), color = Color.White, fontSize = 13.sp, fontWeight = FontWeight.Bold)
    }
}

/**
 * A recognition region and, when the runner recognised it, what each OCR engine read there,
 * the engine in use marked.
 */
@Composable
fun showOcrCompare(startX: Float, startY: Float, endX: Float, endY: Float, result: OcrRecognitionResult?) {
    val strings = currentSubPageStrings()
    val density = LocalDensity.current.density
    Canvas(Modifier.fillMaxSize()) {
        // The region is always drawn, with an empty label, whether or not a result exists.
        drawOcrRegionRect(Offset(startX, startY), Offset(endX, endY), 3f * density, 14f * density, "", ocrRegionColor)
    }
    // Without a recognition result there is no result card.
    if (result == null) return
    Box(Modifier.fillMaxSize().padding(bottom = 96.dp), contentAlignment = Alignment.BottomCenter) {
        Column(Modifier.fillMaxWidth(0.9f).clip(RoundedCornerShape(12.dp)).background(PanelBackground).padding(12.dp)) {
            Text(strings.ocrResultLabel, color = Color.White, fontSize = 13.sp, fontWeight = FontWeight.Bold)
            // The engine in use gets the region colour and the other engine the muted text colour;
            // blank text shows the no-text label.
            OcrEngineResultRow(
                "${strings.ocrEngineMlKitLabel}: ${result.mlKitText.ifBlank { strings.noTextRecognized }}",
                if (result.selectedEngine == OcrEngine.ML_KIT) ocrRegionColor else TextSecondary,
                false,
            )
            OcrEngineResultRow(
                "${strings.ocrEnginePaddleLabel}: " + when {
                    // The second engine's row says it is not ready instead of showing its text
                    // when it has not loaded.
                    !result.paddleReady -> strings.ocrEngineNotReadyLabel
                    else -> result.paddleText.ifBlank { strings.noTextRecognized }
                },
                if (result.selectedEngine == OcrEngine.PADDLE) ocrRegionColor else TextSecondary,
                true,
            )
        }
    }
}

/** One engine's line in the OCR comparison; the last line has no divider under it. */
@JvmName("OcrEngineResultRow")
@Composable
fun OcrEngineResultRow(text: String, color: Color, lastRow: Boolean, modifier: Modifier = Modifier) {
    Column(modifier.fillMaxWidth().padding(top = 6.dp)) {
        Text(text, color = color, fontSize = 12.sp, maxLines = 3)
        // A divider goes under every row except the last, and the second row is passed as the
        // last.
        if (!lastRow) Box(Modifier.fillMaxWidth().padding(top = 6.dp).height(1.dp).background(BorderColor))
    }
}

/**
 * The installed apps to open or close. Picking one adds that action to the script; onDone closes
 * the window.
 */
@Composable
fun AppPickerFloatContent(scriptId: String, actionType: ActionType, onDone: () -> Unit) {
    val context = LocalContext.current
    val strings = currentSubPageStrings()
    val loading = remember { mutableStateOf(true) }
    val query = remember { mutableStateOf("") }
    val apps = remember { mutableStateListOf<Pair<String, String>>() }
    LaunchedEffect(Unit) {
        // Built once, off the main thread; the loading row shows until the list arrives.
        apps.addAll(withContext(Dispatchers.IO) {
            val pm = context.packageManager
            // Each launcher activity gives a package and its label. An app with several launcher
            // activities appears once under its first label, which keeps the package keys unique,
            // and the list is sorted by label.
            pm.queryIntentActivities(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0)
                .map { it.activityInfo.packageName to it.loadLabel(pm).toString() }
                .distinctBy { it.first }
                .sortedBy { it.second }
        })
        loading.value = false
    }
    Box(Modifier.fillMaxSize().background(Color(0x99000000)), contentAlignment = Alignment.Center) {
        Column(
            Modifier.fillMaxWidth(0.9f).fillMaxHeight(0.8f).clip(RoundedCornerShape(16.dp)).background(SurfaceColor).padding(16.dp)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    if (actionType == ActionType.CLOSE_APP) strings.selectAppToClose else strings.selectAppToOpen,
                    color = TextPrimary, fontSize = 16.sp, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f),
                )
                Text(strings.close, color = TextSecondary, fontSize = 14.sp, modifier = Modifier.clickable(onClick = onDone).padding(6.dp))
            }
            BasicTextField(
                value = query.value,
                onValueChange = { query.value = it },
                singleLine = true,
                textStyle = TextStyle(color = TextPrimary, fontSize = 14.sp),
                modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp).background(BorderColor, RoundedCornerShape(8.dp)).padding(10.dp),
                decorationBox = { field ->
                    if (query.value.isEmpty()) Text(strings.searchAppName, color = TextSecondary, fontSize = 14.sp)
                    field()
                },
            )
            // Matching ignores case and looks at the label or the package name: the query "cam"
            // keeps a label such as "Camera". A blank query shows every app.
            val shown = apps.filter { query.value.isBlank() || it.second.contains(query.value, true) || it.first.contains(query.value, true) }
            LazyColumn {
                // The loading row sits above the list, which is still empty at that point.
                if (loading.value) {
                    item { progressItem() }
                }
                items(shown, key = { it.first }) { (packageName, label) ->
                    Column(
                        Modifier.fillMaxWidth().clickable {
                            // The package name goes into the action's text. The counter bump makes
                            // the overlay reload the script, and the window then closes.
                            ScriptStorage.getInstance(context).appendAction(
                                scriptId,
                                ScriptAction(id = ScriptUtils.generateUniqueId(), type = actionType, text = packageName),
                            )
                            OverlayController.incrementCounter()
                            onDone()
                        }.padding(vertical = 8.dp)
                    ) {
                        Text(label, color = TextPrimary, fontSize = 14.sp)
                        Text(packageName, color = TextSecondary, fontSize = 11.sp)
                    }
                }
            }
        }
    }
}

/**
 * The position editor: a dot for every positioned action of the script (its number at the start,
 * an end for swipes and regions, the turn points of a swipe), the swipe paths and OCR regions.
 * Dragging a point moves it and saves it; dropping it on the delete zone removes the action.
 * Double-tapping a swipe's end adds a turn point there; a long press edits the action in the app.
 * Only the dots and the toolbar take touches; the rest of the screen passes through.
 */
@JvmName("showPositionOverlay")
@Composable
fun PositionOverlayContent(
    scriptId: String,
    onClose: () -> Unit,
    onChanged: () -> Unit = {},
    onTouchableChange: (Boolean) -> Unit,
) {
    val context = LocalContext.current
    val strings = currentSubPageStrings()
    val density = LocalDensity.current.density
    val dm = context.resources.displayMetrics
    val screenWidth = dm.widthPixels
    val screenHeight = dm.heightPixels
    // The dots are filled by the load effect below. The drag states describe one dragged point at
    // a time and are shared with the drag helpers above.
    val dots = remember { mutableStateListOf<FloatDotData>() }
    val draggingId = remember { mutableStateOf<String?>(null) }
    val dragEnd = remember { mutableStateOf(false) }
    val dragIndex = remember { mutableIntStateOf(-1) }
    val dragX = remember { mutableFloatStateOf(0f) }
    val dragY = remember { mutableFloatStateOf(0f) }
    val baseX = remember { mutableFloatStateOf(0f) }
    val baseY = remember { mutableFloatStateOf(0f) }
    // Passed to the gesture handling of every point.
    val dragging = remember { mutableStateOf(false) }
    // The toolbar's bounds on screen, filled in by LayoutBoundsCapture and used for the touchable
    // area.
    val toolbarRect = remember { mutableStateOf<Rect?>(null) }
    val addPanel = remember { mutableStateOf(false) }
    // Shown until the first turn point is added, and never again after that.
    val turnHint = remember { mutableStateOf(true) }
    val running = FloatOverlayService.runningState.value
    val counter = FloatOverlayService.counterState.intValue
    // A second show_position for another script only bumps the counter, so the dots follow the
    // current script from then on.
    val shownId = remember(scriptId, counter) { FloatOverlayService.currentScriptId.ifEmpty { scriptId } }
    LaunchedEffect(shownId, counter) {
        // Reloads the dots whenever the shown script or the counter changes.
        BuildDotListCoroutine(draggingId, FloatOverlayService.runningState, dots, context, shownId, null).invokeSuspend(Unit)
    }
    // While a script runs, the editor reports itself untouchable, and touchable again once the run
    // stops; the effect also runs on the first composition.
    LaunchedEffect(running) { onTouchableChange(!running) }
    // The delete zone, centred near the bottom; a point let go inside it deletes its action.
    val zoneWidth = (160 * density).toInt()
    val zoneHeight = (64 * density).toInt()
    val zoneLeft = (screenWidth - zoneWidth) / 2
    // At density 3 on a 1080 × 2400 screen the zone is 480 × 192 px, from (300, 2064) to (780,
    // 2256).
    val zoneTop = screenHeight - zoneHeight - (48 * density).toInt()
    val zoneRight = zoneLeft + zoneWidth
    val zoneBottom = zoneTop + zoneHeight

    Box(Modifier.fillMaxSize()) {
        // The lines and regions are drawn from the same drag state as the points, so a path
        // follows a point while it is dragged.
        Canvas(
            Modifier.fillMaxSize(),
            onDraw = OverlayCanvasDrawer(dots, 4f * density, 12f * density, density, draggingId, dragIndex, dragEnd, dragX, dragY, baseX, baseY)
                as DrawScope.() -> Unit,
        )
        dots.forEach { dot ->
            val points = buildList {
                // Every dot has its start, labelled with its number. Swipes, OCR regions and
                // input-paste dots add an end marked with a prime, and each turn point gets the
                // turn label with its 1-based number.
                add(Triple(false, -1, dot.seq.toString()))
                if (dot.isSwipe || dot.isOcrRegion || dot.isInputPaste) add(Triple(true, -1, "${dot.seq}'"))
                dot.swipeWaypoints.indices.forEach { add(Triple(false, it, "${strings.turnLabel}${it + 1}")) }
            }
            // Each point is drawn where computeDragOffset puts it, so a dragged point follows the
            // finger before anything is saved.
            points.forEach { (isEnd, index, label) ->
                val (x, y) = computeDragOffset(draggingId, dragIndex, dragEnd, dragX, dragY, baseX, baseY, dot, isEnd, index)
                // The start point uses the accent colour; ends and turn points use the region
                // colour.
                PositionLabel(x, y, label, if (isEnd || index >= 0) ocrRegionColor else AccentColor)
                // The touch target is 40 dp centred on the point: at density 3 it begins 60 px up
                // and to the left of it.
                Box(
                    Modifier
                        .offset { IntOffset((x - 20 * density).roundToInt(), (y - 20 * density).roundToInt()) }
                        .size(40.dp)
                        .pointerInput(dot.actionId, isEnd, index) {
                            // Keyed on the dot and point, so the handler restarts when a box comes
                            // to stand for a different point.
                            gestureTransformSuspend(
                                {
                                    // At drag start, a turn point goes to DotRetryAction with its
                                    // index, while a start or end goes to DotSelectAction with 1
                                    // or 0.
                                    if (index >= 0) DotRetryAction(index, dragX, dragY, baseX, baseY, dragIndex, draggingId, dragEnd, dots, dot).invoke()
                                    else DotSelectAction(if (isEnd) 0 else 1, dragX, dragY, baseX, baseY, dragIndex, draggingId, dragEnd, dots, dot).invoke()
                                },
                                dragging,
                                {
                                    // At drag end, DotLaunchAction receives the screen size and
                                    // the zone bounds, so it can decide between deleting and
                                    // moving.
                                    DotLaunchAction(
                                        screenWidth, screenHeight, zoneLeft, zoneTop, zoneRight, zoneBottom, if (isEnd) 0 else 1,
                                        context, dragX, dragY, baseX, baseY, dragIndex, draggingId, dragEnd, dots, dot, shownId, onChanged,
                                    ).invoke()
                                },
                                { UpdateStatesAction(draggingId, dragIndex, dragX, dragY, 0).invoke() },
                                { change, amount -> change.consume(); DragOffsetAction(dragX, dragY, 0).invoke(amount.x, amount.y) },
                            )
                        }
                        .pointerInput(dot.actionId, isEnd, index) {
                            // A double tap counts only on a swipe's end or its last turn point;
                            // DotRunAction receives the point's current rounded position.
                            detectTapGestures(
                                onDoubleTap = {
                                    if (dot.isSwipe && (isEnd || index == dot.swipeWaypoints.lastIndex)) {
                                        DotRunAction(dot, dots, x.roundToInt(), y.roundToInt(), context, shownId, onChanged, turnHint, 0).invoke()
                                    }
                                },
                            )
                        }
                )
            }
        }
        // The toolbar's global bounds are captured so it can take touches while the rest of the
        // screen passes them on.
        Row(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(top = 40.dp)
                .onGloballyPositioned(LayoutBoundsCapture(density, screenWidth, screenHeight, toolbarRect) as (LayoutCoordinates) -> Unit)
                .clip(RoundedCornerShape(20.dp))
                .background(PanelBackground)
                .padding(horizontal = 12.dp, vertical = 6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                when {
                    // The hint changes once a swipe exists and again after its first turn point is
                    // added.
                    dots.any { it.isSwipe } && turnHint.value -> strings.addTurnPointHint
                    dots.any { it.isSwipe } -> strings.swipePathDragHint
                    else -> strings.coordDragHint
                },
                color = Color.White, fontSize = 12.sp, maxLines = 2, modifier = Modifier.widthIn(max = 220.dp),
            )
            // Opens or closes the add-action panel.
            Text("+", color = AccentColor, fontSize = 20.sp, modifier = Modifier.clickable { addPanel.value = !addPanel.value }.padding(horizontal = 8.dp))
            Text("✕", color = TextSecondary, fontSize = 16.sp, modifier = Modifier.clickable(onClick = onClose).padding(horizontal = 4.dp))
        }
        if (addPanel.value) {
            // Dismissing, confirming and picking an entry all close the panel; a drag only moves
            // it within its frame.
            OverlayDialogFrame({ addPanel.value = false }, {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                listOf(
                    FloatPanelAction("●", strings.quickTap, ActionType.CLICK),
                    FloatPanelAction("➜", strings.quickSwipe, ActionType.SWIPE),
                    FloatPanelAction("T", strings.quickInputText, ActionType.INPUT_TEXT),
                    FloatPanelAction("▣", strings.quickFindImage, ActionType.FIND_IMAGE),
                    FloatPanelAction("✦", strings.quickAi, ActionType.LLM_RECOGNIZE_IMAGE),
                ).forEach { holder ->
                    ShowFloatActionCell("${holder.icon} ${holder.label}", strings.actionTypeDesc(holder.type), {
                        addPanel.value = false
                        ServiceActionLambda(context, holder, strings, 0).invoke()
                    }, Modifier.widthIn(min = 200.dp, max = 260.dp))
                }
            }
            }, {}, { addPanel.value = false })
        }
        // The delete zone appears only while a point is being dragged.
        if (draggingId.value != null) {
            val (x, y) = (baseX.floatValue + dragX.floatValue) to (baseY.floatValue + dragY.floatValue)
            // Uses the same inclusive test as finishDotDrag, so the zone turns red exactly when a
            // drop would delete. Its size turns the pixels back into dp, 480 / 3 = 160 dp.
            positionDeleteZone(
                x.roundToInt() in zoneLeft..zoneRight && y.roundToInt() in zoneTop..zoneBottom,
                Modifier
                    .offset { IntOffset(zoneLeft, zoneTop) }
                    .size((zoneWidth / density).dp, (zoneHeight / density).dp),
            )
        }
    }
    // After every composition the panel, dots, drag, zone and toolbar bounds are passed to
    // OverlayHitRectUpdater, so it always works from what is on screen.
    SideEffect {
        OverlayHitRectUpdater(
            addPanel.value, screenWidth, screenHeight, density, dots, zoneLeft, zoneTop, zoneRight, zoneBottom,
            draggingId, dragIndex, dragEnd, dragX, dragY, baseX, baseY, toolbarRect,
        ).invoke()
    }
}

/** A labelled point of the position editor centred on (x, y) in screen pixels. */
@JvmName("PositionLabel")
@Composable
fun PositionLabel(x: Float, y: Float, label: String, color: Color) {
    val density = LocalDensity.current.density
    // The 32 passed to the offset matches the 32 dp box, which CenterOffsetLambda uses to centre
    // the label on the point.
    Box(
        modifier = Modifier
            .offset(CenterOffsetLambda(LocalDensity.current, x, y, 32f, 0) as Density.() -> IntOffset)
            .size(32.dp)
            .clip(CircleShape)
            .background(color.copy(alpha = 0.85f))
            .border(2.dp, Color.White, CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        Text(label, color = Color.White, fontSize = 11.sp, fontWeight = FontWeight.Bold, maxLines = 1)
    }
}

/** Shown while a point is dragged; it turns red while the point is over it. */
@Composable
fun positionDeleteZone(hovered: Boolean, modifier: Modifier = Modifier) {
    // Red while the dragged point is over it; otherwise the panel background with a red border.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(16.dp))
            .background(if (hovered) DangerColor else PanelBackground)
            .border(1.dp, DangerColor, RoundedCornerShape(16.dp)),
        contentAlignment = Alignment.Center,
    ) {
        Text(ThemeInitializer.currentStrings().deleteZoneHint, color = Color.White, fontSize = 13.sp)
    }
}

/** Crosshair lines through the touched point and its screen coordinates; ✕ closes it. */
@Composable
private fun FullscreenCrosshair(onClose: () -> Unit) {
    val point = remember { mutableStateOf<Offset?>(null) }
    Box(
        Modifier
            .fillMaxSize()
            .background(Color(0x22000000))
            .pointerInput(Unit) {
                // In each gesture the first down sets the point, then the first pointer's position
                // follows until every pointer is up; changes are consumed.
                awaitEachGesture {
                    val down = awaitFirstDown()
                    point.value = down.position
                    do {
                        val event = awaitPointerEvent()
                        event.changes.firstOrNull()?.let { point.value = it.position; it.consume() }
                    } while (event.changes.any { it.pressed })
                }
            }
    ) {
        // Nothing is drawn before the first touch, and the last point stays after the finger
        // lifts.
        point.value?.let { p ->
            Canvas(Modifier.fillMaxSize()) {
                // A horizontal and a vertical line span the whole window through the point.
                drawLine(DangerColor, Offset(0f, p.y), Offset(size.width, p.y), 2f)
                drawLine(DangerColor, Offset(p.x, 0f), Offset(p.x, size.height), 2f)
            }
            PositionLabel(p.x, p.y, "", DangerColor)
            // The coordinates are rounded to whole pixels.
            Text(
                "(${p.x.roundToInt()}, ${p.y.roundToInt()})",
                color = Color.White,
                fontSize = 14.sp,
                modifier = Modifier.align(Alignment.BottomCenter).padding(bottom = 96.dp)
                    .clip(RoundedCornerShape(8.dp)).background(PanelBackground).padding(8.dp),
            )
        }
        // The close button sits in the top-right corner, 40 dp down.
        Text(
            "✕",
            color = Color.White,
            fontSize = 20.sp,
            modifier = Modifier.align(Alignment.TopEnd).padding(top = 40.dp, end = 16.dp)
                .clip(CircleShape).background(PanelBackground).clickable(onClick = onClose).padding(10.dp),
        )
    }
}

/** The loading row of the overlay's lists. */
@Composable
fun LazyItemScope.progressItem() {
    Row(Modifier.fillMaxWidth().padding(vertical = 12.dp), horizontalArrangement = Arrangement.Center) {
        CircularProgressIndicator(Modifier.size(20.dp), color = AccentColor, strokeWidth = 2.dp)
    }
}

/**
 * The compact panel's run button: ▶ starts the current script, ■ stops a run or its countdown.
 * Without a script to run it is greyed out.
 */
@Composable
fun showSimpleRunIconButton(
    running: Boolean,
    countingDown: Boolean,
    enabled: Boolean,
    sizeDp: Int,
    context: Context,
    modifier: Modifier = Modifier,
) {
    // A run or a countdown makes the button a stop button.
    val busy = running || countingDown
    Box(
        modifier = modifier
            .size(sizeDp.dp)
            .clip(CircleShape)
            .background(if (busy) DangerColor else SurfaceColor)
            .clickable(enabled = busy || enabled) {
                // While busy it stops the runner and cancels a countdown; otherwise it starts the
                // current script. It takes clicks only while busy or when a script exists.
                if (busy) {
                    AutoClickAccessibilityService.instance?.stopExecution()
                    OverlayController.cancelCountdown(context)
                } else {
                    runCurrentScript(context)
                }
            },
        contentAlignment = Alignment.Center,
    ) {
        // Greyed out only when idle without a script.
        Text(if (busy) "■" else "▶", color = if (busy || enabled) Color.White else TextSecondary, fontSize = 15.sp)
    }
}

/** One entry of the overlay's action list: its name and what it does. */
@Composable
fun ShowFloatActionCell(name: String, description: String, onClick: () -> Unit, modifier: Modifier = Modifier) {
    Column(
        modifier
            .clip(RoundedCornerShape(10.dp))
            .background(BorderColor)
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 8.dp)
    ) {
        Text(name, color = TextPrimary, fontSize = 14.sp, maxLines = 1)
        Text(description, color = TextSecondary, fontSize = 11.sp, maxLines = 2)
    }
}

/** A tool button of the panel: a title over a coloured label. */
@JvmName("ShowFloatToolButton")
@Composable
fun ShowFloatToolButton(
    title: String,
    label: String,
    color: Color,
    labelColor: Color,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier.clip(RoundedCornerShape(10.dp)).background(SurfaceColor).clickable(onClick = onClick).padding(horizontal = 10.dp, vertical = 6.dp),
    ) {
        Text(title, color = color, fontSize = 13.sp, maxLines = 1)
        Text(label, color = labelColor, fontSize = 11.sp, maxLines = 1)
    }
}

/** A small chip naming an action type. */
@Composable
fun ActionTypeButton(label: String, type: ActionType, onClick: () -> Unit = {}) {
    // A blank label falls back to the type's localized name. Tap types use the accent colour and
    // every other type the region colour.
    Text(
        label.ifBlank { currentSubPageStrings().actionTypeLabel(type) },
        color = Color.White,
        fontSize = 11.sp,
        modifier = Modifier.clip(RoundedCornerShape(8.dp)).background(if (type in tapActionTypes) AccentColor else ocrRegionColor)
            .clickable(onClick = onClick).padding(horizontal = 8.dp, vertical = 3.dp),
    )
}

/** The reference image of a find-image action as a thumbnail button. */
@Composable
fun FileIconButton(text: String, icon: File, label: String, onClick: () -> Unit = {}) {
    // Decoded once per path; a missing or unreadable file gives null, and the label text is shown
    // instead.
    val image = remember(icon.path) { BitmapFactory.decodeFile(icon.path)?.asImageBitmap() }
    Box(
        Modifier.size(48.dp).clip(RoundedCornerShape(8.dp)).background(BorderColor).clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        if (image != null) Image(image, text, Modifier.fillMaxSize()) else Text(label, color = TextSecondary, fontSize = 10.sp)
    }
}

/** The reference image with its caption. */
@Composable
fun FileIconRow(text: String, icon: File, label: String, onClick: () -> Unit = {}) {
    Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.padding(top = 6.dp)) {
        FileIconButton(text, icon, label, onClick)
        Text(text, color = TextSecondary, fontSize = 12.sp, modifier = Modifier.padding(start = 8.dp), maxLines = 2)
    }
}

/** A movable panel of the overlay: a handle bar to drag it by and to close it, its content, and OK. */
@Composable
fun OverlayPanelFrame(onClose: () -> Unit, content: @Composable () -> Unit, onDrag: (Offset) -> Unit, onConfirm: () -> Unit) {
    Column(Modifier.clip(RoundedCornerShape(16.dp)).background(SurfaceColor).padding(12.dp)) {
        // The handle row consumes each drag and hands its delta to onDrag.
        Row(
            Modifier.fillMaxWidth().pointerInput(Unit) { detectDragGestures { change, amount -> change.consume(); onDrag(amount) } },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(Modifier.weight(1f).height(4.dp).padding(horizontal = 40.dp).clip(CircleShape).background(BorderColor))
            Text("✕", color = TextSecondary, fontSize = 16.sp, modifier = Modifier.clickable(onClick = onClose).padding(4.dp))
        }
        content()
        Text(
            currentAppStrings().confirm,
            color = AccentColor,
            fontSize = 14.sp,
            modifier = Modifier.align(Alignment.End).clickable(onClick = onConfirm).padding(8.dp),
        )
    }
}

/** The same panel as a dialog over a dimmed screen; tapping outside dismisses it. */
@Composable
fun OverlayDialogFrame(onDismiss: () -> Unit, content: @Composable () -> Unit, onDrag: (Offset) -> Unit, onConfirm: () -> Unit) {
    // Adds up every drag delta, so the panel is drawn offset from the centre by the total drag.
    val moved = remember { mutableStateOf(Offset.Zero) }
    Box(Modifier.fillMaxSize().background(Color(0x66000000)).clickable(onClick = onDismiss), contentAlignment = Alignment.Center) {
        // The panel is wrapped in a box with a disabled clickable, inside the backdrop that
        // dismisses on a tap.
        Box(
            Modifier
                .offset { IntOffset(moved.value.x.roundToInt(), moved.value.y.roundToInt()) }
                .clickable(enabled = false) {}
        ) {
            // A drag both moves the panel here and reaches the caller's onDrag.
            OverlayPanelFrame(onDismiss, content, { moved.value += it; onDrag(it) }, onConfirm)
        }
    }
}

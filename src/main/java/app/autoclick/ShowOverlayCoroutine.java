/*
 * Coroutine body that readies FloatOverlayService for a script, then shows or refreshes a floating
 * panel through the accessibility service's window manager. OverlayManager holds the shared state:
 * the window manager, the layout params, the root view, the status view and the name view, which a
 * later call reads back. If a panel is still attached, only its name text and window layout are
 * updated. Otherwise the old panel is removed, and a new vertical panel is built and added with a
 * status strip, a title, the script name, and switch and stop buttons.
 */
package app.autoclick;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import com.brinonia.clickpro.accessibility.AutoClickAccessibilityService;
import com.brinonia.clickpro.common.ScriptItem;
import com.brinonia.clickpro.service.FloatOverlayService;

import kotlin.text.StringsKt;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

/**
 * Prepares the overlay service for the script and shows the floating run panel with its name.
 */
public final class ShowOverlayCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ScriptItem item;
    public final AutoClickAccessibilityService service;

    public ShowOverlayCoroutine(AutoClickAccessibilityService service, ScriptItem item, Continuation completion) {
        super(2, completion);
        this.service = service;
        this.item = item;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new ShowOverlayCoroutine(service, item, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ShowOverlayCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        String scriptId = item.getId();
        // Overlay service work happens only with the draw-over-apps permission; the panel below is
        // built whether or not that permission is granted.
        if (Settings.canDrawOverlays(service)) {
            // pendingScriptId is set before instance is checked, so the id is recorded even when
            // no service instance exists yet.
            FloatOverlayService.pendingScriptId = scriptId;
            FloatOverlayService overlayService = FloatOverlayService.instance;
            // A running instance is told directly. Otherwise the service is started with the
            // action prepare_execution and the id in the script_id extra.
            if (overlayService != null) {
                overlayService.prepareExecution(scriptId);
            } else if (Settings.canDrawOverlays(service)) {
                FloatOverlayService.pendingScriptId = scriptId;
                Intent intent = new Intent(service, FloatOverlayService.class);
                intent.setAction("prepare_execution");
                intent.putExtra("script_id", scriptId);
                service.startService(intent);
            }
        }
        String scriptName = item.getName();
        OverlayManager.prepare(service);
        WindowManager windowManager = service.getSystemService(WindowManager.class);
        OverlayManager.windowManager = windowManager;
        DisplayMetrics displayMetrics = service.getResources().getDisplayMetrics();
        float density = displayMetrics.density;
        // Sizes are given in dp and converted to pixels: at density 3 the panel is 474 by 564 px.
        int overlayWidth = (int) (158 * density);
        WindowManager.LayoutParams previousParams = OverlayManager.layoutParams;
        // accessibility overlay window, not focusable, translucent
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(overlayWidth, (int) (188 * density), WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT);
        // With TOP | START gravity, x and y are offsets from the top start corner of the screen.
        params.gravity = Gravity.TOP | Gravity.START;
        View root;
        // The old position is reused only when the old params exist and the old root is still
        // attached. previousParams was read before layoutParams is overwritten below.
        if (previousParams != null && (root = OverlayManager.overlayRoot) != null && root.isAttachedToWindow()) {
            // keep the position of the panel already on screen
            params.x = previousParams.x;
            params.y = previousParams.y;
        } else {
            // A new panel sits 10 dp from the right edge and 28% of the way down. On a 1080x2400
            // screen at density 3, x = 1080 - 474 - 30 = 576 and y = 672.
            params.x = displayMetrics.widthPixels - overlayWidth - (int) (10 * density);
            params.y = (int) (displayMetrics.heightPixels * 0.28);
        }
        // Storing params now means the next call finds this position in previousParams.
        OverlayManager.layoutParams = params;
        View currentRoot = OverlayManager.overlayRoot;
        String defaultLabel = "\u5f53\u524d\u811a\u672c";
        // An attached panel is reused: its views and listeners stay, and only the name label and
        // window layout change.
        if (currentRoot != null && currentRoot.isAttachedToWindow()) {
            TextView nameView = OverlayManager.scriptNameView;
            if (nameView != null) {
                String trimmedName = StringsKt.trim(scriptName).toString();
                // A blank or whitespace-only name falls back to defaultLabel; otherwise the
                // trimmed name is appended to a fixed prefix.
                nameView.setText(trimmedName.length() != 0 ? "\u5f53\u524d\uff1a".concat(trimmedName) : defaultLabel);
            }
            try {
                // Any exception from updateViewLayout is ignored, and the coroutine still
                // completes normally.
                windowManager.updateViewLayout(currentRoot, params);
            } catch (Exception ignored) {
            }
        } else {
            // Any previous overlay is removed before a new panel is built.
            OverlayManager.removeOverlay(service);
            LinearLayout layout = new LinearLayout(service);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setBackgroundColor(-300147666);
            int padding = (int) (8 * density);
            layout.setPadding(padding, padding, padding, padding);
            TextView statusView = new TextView(service);
            statusView.setBackgroundColor(234881023);
            statusView.setTextColor(-855638017);
            statusView.setTextSize(9.0F);
            statusView.setGravity(Gravity.CENTER);
            statusView.setSingleLine(true);
            statusView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            // A repeat limit of -1 makes the marquee scroll without end. setSelected(true) is what
            // starts it, because a TextView marquee runs only on a selected or focused view.
            statusView.setMarqueeRepeatLimit(-1);
            statusView.setSelected(true);
            statusView.setHorizontallyScrolling(true);
            statusView.setText("\u8fd0\u884c\u4e2d");
            int horizontalPadding = (int) (6 * density);
            int verticalPadding = (int) (2 * density);
            statusView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            // The strip has a fixed height of 20 dp, and horizontalPadding (6 dp) also serves as
            // its bottom margin.
            LinearLayout.LayoutParams statusParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (20 * density));
            statusParams.bottomMargin = horizontalPadding;
            statusView.setLayoutParams(statusParams);
            // the status bar doubles as the drag handle of the panel
            statusView.setOnTouchListener(new OverlayDragListener(params, windowManager, 0));
            OverlayManager.statusView = statusView;
            layout.addView(statusView);
            TextView titleView = new TextView(service);
            titleView.setText(service.getString(2131558430));
            titleView.setTextColor(Color.WHITE);
            titleView.setTextSize(14.0F);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            titleView.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            titleParams.bottomMargin = (int) (4 * density);
            titleView.setLayoutParams(titleParams);
            layout.addView(titleView);
            TextView nameView = new TextView(service);
            String trimmedName = StringsKt.trim(scriptName).toString();
            // The same naming rule as in the reuse branch, so both paths show the same text for a
            // given name.
            nameView.setText(trimmedName.length() != 0 ? "\u5f53\u524d\uff1a".concat(trimmedName) : defaultLabel);
            nameView.setTextColor(-855638017);
            nameView.setTextSize(11.0F);
            nameView.setMaxLines(1);
            nameView.setEllipsize(TextUtils.TruncateAt.END);
            nameView.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            nameParams.bottomMargin = padding;
            nameView.setLayoutParams(nameParams);
            // nameView is stored so that a later call that reuses the panel can update it in
            // place.
            OverlayManager.scriptNameView = nameView;
            layout.addView(nameView);
            Button switchButton = new Button(service);
            switchButton.setText("\u5207\u6362\u811a\u672c");
            switchButton.setTextColor(Color.WHITE);
            switchButton.setBackgroundColor(-16738680);
            switchButton.setTextSize(12.0F);
            switchButton.setAllCaps(false);
            switchButton.setOnClickListener(new SwitchScriptClickListener(service, 0));
            // Both buttons share a height of 40 dp.
            int buttonHeight = (int) (40 * density);
            LinearLayout.LayoutParams switchParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, buttonHeight);
            switchParams.bottomMargin = horizontalPadding;
            switchButton.setLayoutParams(switchParams);
            layout.addView(switchButton);
            Button stopButton = new Button(service);
            stopButton.setText("\u505c\u6b62\u8fd0\u884c");
            stopButton.setTextColor(Color.WHITE);
            stopButton.setBackgroundColor(-1754827);
            stopButton.setTextSize(12.0F);
            stopButton.setAllCaps(false);
            stopButton.setClickable(true);
            stopButton.setFocusable(true);
            // Stop is handled by a touch listener rather than a click listener; clickable and
            // focusable are set explicitly.
            stopButton.setOnTouchListener(new StopButtonTouchListener(service));
            stopButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, buttonHeight));
            layout.addView(stopButton);
            // The adjuster is posted before addView. View.post holds the runnable until the view
            // is attached, so the adjuster runs only after the panel is in the window.
            layout.post(new OverlayLayoutAdjuster(density, stopButton, layout));
            // overlayRoot is set to the view being added, so a later call can check it with
            // isAttachedToWindow.
            OverlayManager.overlayRoot = layout;
            // The window is added with the same params object that the drag listener moves.
            windowManager.addView(layout, params);
        }
        return Unit.INSTANCE;
    }
}

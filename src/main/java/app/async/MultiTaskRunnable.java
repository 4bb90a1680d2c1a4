package app.async;

import app.ads.AdRewardHandler;
import app.ads.RewardAdState;
import app.autoclick.OverlayClickListener;
import app.autoclick.OverlayDragListener;
import app.autoclick.PanelDragState;
import app.overlay.BackupScheduler;
import app.share.ShareResult;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.profileinstaller.ProfileInstallerInitializer;

import com.brinonia.clickpro.accessibility.AutoClickAccessibilityService;
import com.brinonia.clickpro.service.MidnightScriptBackupReceiver;

import java.util.Random;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CoroutineDispatcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * One runnable for several jobs selected by type; receiver and argument are cast according to
 * type.
 */
public final class MultiTaskRunnable implements Runnable {

    public final int type;

    public final Object receiver;
    public final Object argument;

    public MultiTaskRunnable(int type, Object receiver, Object argument) {
        this.type = type;
        this.receiver = receiver;
        this.argument = argument;
    }

    /**
     * Here the context goes to argument and the second parameter to receiver, in a different order
     * than in the other constructor.
     */
    public MultiTaskRunnable(Context context, Object receiver, int type) {
        this.type = type;
        this.argument = context;
        this.receiver = receiver;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                ((ProfileInstallerInitializer) this.receiver).getClass();
                Handler handler = Build.VERSION.SDK_INT >= 28 ? Handler.createAsync(Looper.getMainLooper()) : new Handler(Looper.getMainLooper());
                Context context = (Context) this.argument;
                // nextInt(1000) gives 0 to 999, so the preload starts 5000 to 5999 ms after this
                // runs.
                int delay = new Random().nextInt(Math.max(1000, 1));
                handler.postDelayed(new FontPreloadRunnable(context, 0), ((long) delay) + 5000);
                break;
            case 1:
                AutoClickAccessibilityService service = (AutoClickAccessibilityService) this.receiver;
                WindowManager windowManager = service.getSystemService(WindowManager.class);
                PanelDragState.windowManager = windowManager;
                DisplayMetrics displayMetrics = service.getResources().getDisplayMetrics();
                float density = displayMetrics.density;
                // Panel width is 230 dp; at density 2.0 that is 460 px.
                int panelWidth = (int) (230 * density);
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(panelWidth, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT);
                layoutParams.gravity = Gravity.TOP | Gravity.START;
                WindowManager.LayoutParams savedParams = PanelDragState.layoutParams;
                View view = PanelDragState.panelView;
                // A panel that is still attached keeps its saved position. Otherwise the panel is
                // centered horizontally: width 1080 at density 2.0 gives x = 310 and y = 112.
                if (savedParams == null || view == null || !view.isAttachedToWindow()) {
                    layoutParams.x = (displayMetrics.widthPixels - panelWidth) / 2;
                    layoutParams.y = (int) (56 * density);
                } else {
                    layoutParams = savedParams;
                }
                // The drag listener gets this same instance, so drags and later updates move one
                // shared position.
                PanelDragState.layoutParams = layoutParams;
                View attachedPanel = PanelDragState.panelView;
                String message = (String) this.argument;
                if (attachedPanel == null || !attachedPanel.isAttachedToWindow()) {
                    // Any stale panel is removed before a new one is built.
                    PanelDragState.removePanel(service);
                    LinearLayout panel = new LinearLayout(service);
                    panel.setOrientation(LinearLayout.VERTICAL);
                    panel.setBackgroundColor(-300147666);
                    int padding = (int) (10 * density);
                    panel.setPadding(padding, padding, padding, padding);
                    TextView titleView = new TextView(service);
                    titleView.setText("智能任务执行中");
                    titleView.setTextColor(Color.WHITE);
                    titleView.setTextSize(13.0f);
                    titleView.setTypeface(Typeface.DEFAULT_BOLD);
                    titleView.setGravity(Gravity.CENTER);
                    titleView.setPadding(0, 0, 0, (int) (6 * density));
                    titleView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    titleView.setOnTouchListener(new OverlayDragListener(layoutParams, windowManager, 1));
                    panel.addView(titleView);
                    TextView messageView = new TextView(service);
                    messageView.setText(message);
                    messageView.setTextColor(-855638017);
                    messageView.setTextSize(11.0f);
                    messageView.setMaxLines(3);
                    messageView.setEllipsize(TextUtils.TruncateAt.END);
                    messageView.setGravity(Gravity.CENTER);
                    LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    messageParams.bottomMargin = (int) (8 * density);
                    messageView.setLayoutParams(messageParams);
                    // Kept so later calls can change the text without rebuilding the panel.
                    PanelDragState.statusView = messageView;
                    panel.addView(messageView);
                    Button button = new Button(service);
                    button.setText("停止任务");
                    button.setTextColor(Color.WHITE);
                    button.setBackgroundColor(-1754827);
                    button.setTextSize(12.0f);
                    button.setAllCaps(false);
                    button.setOnClickListener(new OverlayClickListener());
                    button.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (36 * density)));
                    panel.addView(button);
                    // Set before addView and cleared again if adding fails, so the next call
                    // builds the panel afresh.
                    PanelDragState.panelView = panel;
                    try {
                        windowManager.addView(panel, layoutParams);
                        break;
                    } catch (Exception e) {
                        PanelDragState.panelView = null;
                        break;
                    }
                } else {
                    // When the panel is attached, only its text and position change.
                    TextView existingMessageView = PanelDragState.statusView;
                    if (existingMessageView != null) {
                        existingMessageView.setText(message);
                    }
                    try {
                        // Update failures are ignored and the panel stays as it was.
                        windowManager.updateViewLayout(attachedPanel, layoutParams);
                        break;
                    } catch (Exception e) {
                    }
                }
                break;
            case 2:
                ((CancellableContinuation) this.receiver).resumeUndispatched((CoroutineDispatcher) this.argument, Unit.INSTANCE);
                break;
            case 3:
                Context adContext = (Context) this.argument;
                String adKey = (String) this.receiver;
                RewardAdState.show(adContext, false, new AdRewardHandler(adContext, adKey));
                break;
            case 4:
                ((Function1) this.receiver).invoke((ShareResult) this.argument);
                break;
            case 5:
                // finish() sits in finally so the broadcast is completed even if the backup
                // throws.
                BroadcastReceiver.PendingResult pendingResult = (BroadcastReceiver.PendingResult) this.receiver;
                Context backupContext = (Context) this.argument;
                int requestCode = MidnightScriptBackupReceiver.requestCode;
                try {
                    BackupScheduler backupService = BackupScheduler.getInstance();
                    // The backup gets the application context, not the receiver's context.
                    Context applicationContext = backupContext.getApplicationContext();
                    Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                    backupService.runMidnightBackup(applicationContext, true);
                    break;
                } finally {
                    pendingResult.finish();
                }
            default:
                ((ResourcesCompat.FontCallback) this.receiver).onFontRetrieved((Typeface) this.argument);
                break;
        }
    }
}

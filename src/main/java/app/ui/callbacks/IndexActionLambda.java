/*
 * Chooses between two actions by mode. Mode 0 hands the context and the three state holders to
 * IndexScreenKt.checkPermissionGuide. Any other mode logs out: it clears the stored login, sets
 * loggedInState to false and tokenState to null, clears the overlay VIP status, shows a short
 * toast and finally sets busyState to false.
 */
package app.ui.callbacks;

import android.content.Context;
import android.widget.Toast;

import androidx.compose.runtime.MutableState;

import app.overlay.OverlayController;
import com.brinonia.clickpro.data.AuthStorage;
import com.brinonia.clickpro.service.FloatOverlayService;
import com.brinonia.clickpro.ui.screens.IndexScreenKt;

public final class IndexActionLambda implements kotlin.jvm.functions.Function0 {
    public final Context context;
    public final MutableState loggedInState;
    public final int mode;
    public final MutableState busyState;
    public final MutableState tokenState;

    public IndexActionLambda(Context context, MutableState loggedInState, MutableState tokenState, MutableState busyState, int mode) {
        this.mode = mode;
        this.context = context;
        this.loggedInState = loggedInState;
        this.tokenState = tokenState;
        this.busyState = busyState;
    }

    @Override
    public final Object invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        MutableState busyState = this.busyState;
        Context context = this.context;
        MutableState tokenState = this.tokenState;
        MutableState loggedInState = this.loggedInState;
        switch (this.mode) {
            case 0:
                // The guide receives the holders in constructor order: loggedInState, tokenState,
                // busyState.
                IndexScreenKt.checkPermissionGuide(context, loggedInState, tokenState, busyState);
                return unit;
            default:
                {
                    // reading the static fields makes sure their classes are initialised
                    Context appContext = AuthStorage.appContext;
                    AuthStorage.clearLogin();
                    Boolean loggedOut = Boolean.FALSE;
                    loggedInState.setValue(loggedOut);
                    // After logout tokenState holds null rather than an empty value, so anything
                    // reading it must handle null.
                    tokenState.setValue(null);
                    OverlayController overlayController = FloatOverlayService.overlayController;
                    OverlayController.clearVipStatus();
                    Toast.makeText(context, "已退出登录", Toast.LENGTH_SHORT).show();
                    // busyState is reset only after every other logout step, so if an earlier step
                    // throws, it is not reset.
                    busyState.setValue(loggedOut);
                    return unit;
                }
        }
    }
}

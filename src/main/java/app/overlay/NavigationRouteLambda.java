/*
 * Binds a fixed argument to a one-argument callback, giving a no-argument action. The variant
 * picks the argument: ids 0 to 3 send a Boolean, ids 4 and up send a route string, and the lambda
 * always returns Unit.
 */
package app.overlay;

import com.brinonia.clickpro.service.FloatOverlayServiceKt;

import java.util.Set;

public final class NavigationRouteLambda implements kotlin.jvm.functions.Function0 {
    public final int variant;
    public final kotlin.jvm.functions.Function1 callback;

    public NavigationRouteLambda(kotlin.jvm.functions.Function1 callback, int id) {
        this.variant = id;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        kotlin.jvm.functions.Function1 callback = this.callback;
        // Variants 0 and 1 also read FloatOverlayServiceKt.tapActionTypes before calling; 2 and 3
        // send the same Booleans without it.
        switch (this.variant) {
            case 0:
                {
                    // Reading the field forces FloatOverlayServiceKt to initialise.
                    Set set = FloatOverlayServiceKt.tapActionTypes;
                    // Boolean.FALSE is the boxed constant, so the callback sees the same instance
                    // each time.
                    callback.invoke(Boolean.FALSE);
                    return unit;
                }
            case 1:
                {
                    Set set = FloatOverlayServiceKt.tapActionTypes;
                    callback.invoke(Boolean.TRUE);
                    return unit;
                }
            case 2:
                callback.invoke(Boolean.FALSE);
                return unit;
            case 3:
                callback.invoke(Boolean.TRUE);
                return unit;
            // From here the argument is a String; the callback must accept it, since Function1 is
            // erased and nothing checks this at construction.
            case 4:
                callback.invoke("login");
                return unit;
            case 5:
                callback.invoke("vip");
                return unit;
            case 6:
                callback.invoke("promotion");
                return unit;
            case 7:
                callback.invoke("scheduled_tasks");
                return unit;
            case 8:
                callback.invoke("more_functions");
                return unit;
            case 9:
                callback.invoke("global_play_settings");
                return unit;
            // Variant 10 sends the same route as variant 5.
            case 10:
                callback.invoke("vip");
                return unit;
            case 11:
                callback.invoke("condition_rules");
                return unit;
            case 12:
                callback.invoke("variable_manage");
                return unit;
            case 13:
                callback.invoke("script_import_export");
                return unit;
            case 14:
                callback.invoke("backup_restore");
                return unit;
            case 15:
                callback.invoke("run_logs");
                return unit;
            // Variants 16 and 17 send identical arguments.
            case 16:
                callback.invoke("scheduled_task_edit?taskId=".concat(""));
                return unit;
            case 17:
                callback.invoke("scheduled_task_edit?taskId=".concat(""));
                return unit;
            // Any id outside 0 to 17, negative ones included, sends the same route as variant 4.
            default:
                callback.invoke("login");
                return unit;
        }
    }
}

/*
 * Wraps a no-argument callback in a Function0 whose invoke runs the wrapped action once and
 * returns Unit, whatever kind was given.
 */
package app.ui.callbacks;

import com.brinonia.clickpro.ui.screens.UploadScriptScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActionForwarder implements Function0 {
    public final Function0 action;
    public final int kind;

    public ActionForwarder(Function0 action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        Function0 target = this.action;
        // The action's own return value is dropped, so callers receive Unit in place of whatever
        // it produced.
        switch (this.kind) {
            case 0: {
                okhttp3.OkHttpClient client = UploadScriptScreenKt.httpClient;
                target.invoke();
                return unit;
            }
            default: {
                okhttp3.OkHttpClient client = UploadScriptScreenKt.httpClient;
                target.invoke();
                return unit;
            }
        }
    }
}

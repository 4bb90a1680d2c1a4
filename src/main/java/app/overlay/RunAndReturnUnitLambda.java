/*
 * Wraps a no-argument callback so that calling it runs the callback and returns Unit, whatever the
 * callback returns. The variant only decides whether FloatOverlayServiceKt.tapActionTypes is read
 * first: ids 0 to 10 read it, and every other id, the default branch included, calls the callback
 * directly.
 */
package app.overlay;

import com.brinonia.clickpro.service.FloatOverlayServiceKt;

import java.util.Set;

public final class RunAndReturnUnitLambda implements kotlin.jvm.functions.Function0 {
    public final int variant;
    /**
     * The callback runs once per invoke call; nothing caches or guards it, so each call repeats
     * its effects.
     */
    public final kotlin.jvm.functions.Function0 callback;

    public RunAndReturnUnitLambda(kotlin.jvm.functions.Function0 callback, int id) {
        // The id is stored as is with no range check, so out-of-range ids fall to the default
        // branch.
        this.variant = id;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        // Unit is fetched before the switch so each branch returns the same singleton instead of
        // the callback's own result.
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // A null callback would throw NullPointerException at invoke in every branch; the
        // constructor does not check it.
        kotlin.jvm.functions.Function0 callback = this.callback;
        // Apart from the tapActionTypes read, all 28 numbered cases and the default do the same
        // work, so variants differ only in whether that class gets initialised first.
        switch (this.variant) {
            case 0:
                {
                    // Reading the field forces FloatOverlayServiceKt to initialise.
                    Set set = FloatOverlayServiceKt.tapActionTypes;
                    // The static read above runs before the callback, so FloatOverlayServiceKt is
                    // initialised by the time the callback starts.
                    callback.invoke();
                    return unit;
                }
            case 1:
                {
                    Set set = FloatOverlayServiceKt.tapActionTypes;
                    callback.invoke();
                    return unit;
                }
            case 2:
                {
                    Set set = FloatOverlayServiceKt.tapActionTypes;
                    callback.invoke();
                    return unit;
                }
            case 3:
                {
                    Set set = FloatOverlayServiceKt.tapActionTypes;
                    callback.invoke();
                    return unit;
                }
            case 4:
                {
                    Set set = FloatOverlayServiceKt.tapActionTypes;
                    callback.invoke();
                    return unit;
                }
            case 5:
                {
                    Set set = FloatOverlayServiceKt.tapActionTypes;
                    callback.invoke();
                    return unit;
                }
            case 6:
                {
                    Set set = FloatOverlayServiceKt.tapActionTypes;
                    callback.invoke();
                    return unit;
                }
            case 7:
                {
                    Set set = FloatOverlayServiceKt.tapActionTypes;
                    callback.invoke();
                    return unit;
                }
            case 8:
                {
                    Set set = FloatOverlayServiceKt.tapActionTypes;
                    callback.invoke();
                    return unit;
                }
            case 9:
                {
                    Set set = FloatOverlayServiceKt.tapActionTypes;
                    callback.invoke();
                    return unit;
                }
            case 10:
                {
                    Set set = FloatOverlayServiceKt.tapActionTypes;
                    callback.invoke();
                    return unit;
                }
            // From variant 11 on, no static field is read and the callback runs at once.
            case 11:
                callback.invoke();
                return unit;
            case 12:
                callback.invoke();
                return unit;
            case 13:
                callback.invoke();
                return unit;
            case 14:
                callback.invoke();
                return unit;
            case 15:
                callback.invoke();
                return unit;
            case 16:
                callback.invoke();
                return unit;
            case 17:
                callback.invoke();
                return unit;
            case 18:
                callback.invoke();
                return unit;
            case 19:
                callback.invoke();
                return unit;
            case 20:
                callback.invoke();
                return unit;
            case 21:
                callback.invoke();
                return unit;
            case 22:
                callback.invoke();
                return unit;
            case 23:
                callback.invoke();
                return unit;
            case 24:
                callback.invoke();
                return unit;
            case 25:
                callback.invoke();
                return unit;
            case 26:
                callback.invoke();
                return unit;
            case 27:
                callback.invoke();
                return unit;
            // Negative ids and ids above 27 land here and behave like variants 11 to 27.
            default:
                callback.invoke();
                return unit;
        }
    }
}

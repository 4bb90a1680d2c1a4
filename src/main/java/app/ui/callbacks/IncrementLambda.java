/*
 * Reports current plus one to callback, but only while current is below limit; at or above the
 * limit, invoke does nothing. Both values are fixed at construction, so every call on the same
 * instance reports the same number, and both kind branches run the same steps.
 */
package app.ui.callbacks;

public final class IncrementLambda implements kotlin.jvm.functions.Function0 {
    public final kotlin.jvm.functions.Function1 callback;
    public final int current;
    public final int kind;
    public final int limit;

    public IncrementLambda(int current, int limit, int kind, kotlin.jvm.functions.Function1 callback) {
        this.kind = kind;
        this.current = current;
        this.limit = limit;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                {
                    int value = this.current;
                    // Example: current 4 and limit 5 report 5; current 5 and limit 5 report
                    // nothing, so the reported value never exceeds limit.
                    if (value < this.limit) {
                        value++;
                        this.callback.invoke(Integer.valueOf(value));
                    }
                    return kotlin.Unit.INSTANCE;
                }
            default:
                {
                    int value = this.current;
                    if (value < this.limit) {
                        value++;
                        this.callback.invoke(Integer.valueOf(value));
                    }
                    return kotlin.Unit.INSTANCE;
                }
        }
    }
}

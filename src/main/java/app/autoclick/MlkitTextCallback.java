/*
 * Completion callback for an ML Kit text recognition task that resumes a waiting coroutine.
 * Variant 0 handles success with the recognized Text; any other variant handles failure.
 */
package app.autoclick;

import com.google.mlkit.vision.text.Text;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CancellableContinuation;

public final class MlkitTextCallback implements Function1 {
    public final int variant;
    public final CancellableContinuation continuation;

    public MlkitTextCallback(CancellableContinuation continuation, int variant) {
        this.variant = variant;
        this.continuation = continuation;
    }

    @Override
    public final Object invoke(Object value) {
        switch (variant) {
            case 0 -> {
                // The text is trimmed, and a null text becomes an empty string, so on success the
                // waiter always gets a String; for example "  OK \n" resumes with "OK".
                String s = ((Text) value).getText();
                String str = null;
                if (s != null) {
                    str = StringsKt.trim((CharSequence) s).toString();
                }
                String result = str;
                if (result == null) {
                    result = "";
                }
                continuation.resumeWith(result);
                return Unit.INSTANCE;
            }
            default -> {
                // failure handler: resume with Unit
                Throwable t = (Throwable) value;
                // The throwable is dropped. The waiter receives Unit and gets no cause.
                continuation.resumeWith(Unit.INSTANCE);
                return Unit.INSTANCE;
            }
        }
    }
}

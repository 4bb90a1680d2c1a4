package app.autoclick;

import com.google.mlkit.vision.text.Text;

import F3.l_2;

import G3.h_2;

import k2.k_2;

import V1.t_2;

/**
 * Variant 0 delivers recognized text. Any other variant treats the value as a Throwable.
 */
public final class MlkitTextCallback implements k_2 {
    public final int variant;
    public final h_2 continuation;

    public MlkitTextCallback(h_2 continuation, int variant) {
        this.variant = variant;
        this.continuation = continuation;
    }

    @Override
    public final Object invoke(Object value) {
        switch (variant) {
            case 0 -> {
                String s = ((Text) value).getText();
                String str = null;
                if (s != null) {
                    str = l_2.N(s).toString();
                }
                String result = str;
                // A null text resumes with an empty string, so the success path always hands the
                // waiter a String.
                if (result == null) {
                    result = "";
                }
                continuation.resumeWith(result);
                return t_2.a;
            }
            default -> {
                // failure handler: resume with Unit
                Throwable t = (Throwable) value;
                // The throwable is dropped. The waiter receives t_2.a and gets no cause.
                continuation.resumeWith(t_2.a);
                return t_2.a;
            }
        }
    }
}

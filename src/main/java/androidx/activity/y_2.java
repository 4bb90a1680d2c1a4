package androidx.activity;

/**
 * A lifecycle owner that also exposes its back dispatcher through a().
 */
public interface y_2 extends androidx.lifecycle.s {
    w_2 a();
}

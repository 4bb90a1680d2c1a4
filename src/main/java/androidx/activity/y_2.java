/*
 * Lifecycle-owner contract that also exposes an OnBackPressedDispatcher through a().
 */
package androidx.activity;

public interface y_2 extends androidx.lifecycle.LifecycleOwner {
    OnBackPressedDispatcher a();
}

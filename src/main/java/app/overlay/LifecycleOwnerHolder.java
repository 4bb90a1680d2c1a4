/*
 * Provides a standalone lifecycle and saved-state registry owner that is already RESUMED once
 * constructed. Its saved state is restored from nothing, so the registry starts empty and is ready
 * to use.
 */
package app.overlay;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import androidx.savedstate.SavedStateRegistry;
import androidx.savedstate.SavedStateRegistryController;
import androidx.savedstate.SavedStateRegistryOwner;

public final class LifecycleOwnerHolder implements LifecycleOwner, SavedStateRegistryOwner {
    /**
     * Field initializers run before the constructor body, so both objects exist by the time the
     * constructor restores and resumes.
     */
    public final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    public final SavedStateRegistryController savedStateRegistryController = SavedStateRegistryController.create(this);

    public LifecycleOwnerHolder() {
        this.savedStateRegistryController.performRestore(null);
        // Setting RESUMED directly still walks observers through the intermediate states in order.
        this.lifecycleRegistry.setCurrentState(Lifecycle.State.RESUMED);
    }

    @Override // androidx.savedstate.SavedStateRegistryOwner
    public final SavedStateRegistry getSavedStateRegistry() {
        return this.savedStateRegistryController.getSavedStateRegistry();
    }

    @Override // androidx.lifecycle.LifecycleOwner
    public final LifecycleRegistry getLifecycle() {
        return this.lifecycleRegistry;
    }
}

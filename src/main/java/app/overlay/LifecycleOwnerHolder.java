package app.overlay;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import app.savedstate.SavedStateController;
import app.savedstate.SavedStateOwner;
import app.savedstate.SavedStateStore;

/**
 * Lifecycle and saved-state owner that is already RESUMED when construction finishes.
 */
public final class LifecycleOwnerHolder implements LifecycleOwner, SavedStateOwner {
    public final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    public final SavedStateController savedStateRegistryController = new SavedStateController(this);

    public LifecycleOwnerHolder() {
        // Restore runs with null before the lifecycle state is set, so the owner starts with no
        // saved state.
        this.savedStateRegistryController.performRestore(null);
        this.lifecycleRegistry.g(Lifecycle.State.RESUMED);
    }

    @Override // app.savedstate.SavedStateOwner
    public final SavedStateStore getSavedStateStore() {
        return (SavedStateStore) this.savedStateRegistryController.registry;
    }

    @Override // androidx.lifecycle.LifecycleOwner
    public final LifecycleRegistry getLifecycle() {
        return this.lifecycleRegistry;
    }
}

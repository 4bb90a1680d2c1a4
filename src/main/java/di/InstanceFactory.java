/*
 * Hands out one fixed object both as a Firebase component factory and as a scoped provider: create
 * ignores the container, and both methods return the same reference.
 */
package di;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class InstanceFactory implements ScopedProvider, ComponentFactory {
    public final Object value;

    public InstanceFactory(Object value) {
        this.value = value;
    }

    @Override
    public Object create(ComponentContainer context) {
        return value;
    }

    @Override
    public Object get() {
        return value;
    }
}

package di;

import w1.d_2;

/**
 * Both get and create return the value given at construction. The context argument is ignored.
 */
public final class InstanceFactory implements ScopedProvider, d_2 {
    public final Object value;

    public InstanceFactory(Object value) {
        this.value = value;
    }

    @Override
    public Object create(w1.b_2 context) {
        return value;
    }

    @Override
    public Object get() {
        return value;
    }
}

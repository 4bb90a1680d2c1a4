package app.overlay;

import app.core.d5;

/**
 * A suspend body that calls the callback once with the stored boolean and returns without ever
 * suspending.
 */
public final class BooleanCallbackCoroutine extends b2.i_2 implements k2.n_2 {
    public final k2.k_2 callback;
    public final boolean value;

    public BooleanCallbackCoroutine(k2.k_2 booleanCallback, boolean bool, Z1.c_2 continuation) {
        super(2, continuation);
        this.callback = booleanCallback;
        this.value = bool;
    }

    @Override
    public final Z1.c_2 create(Object obj, Z1.c_2 c) {
        // Each start gets a fresh copy that carries the same callback and value.
        return new BooleanCallbackCoroutine(callback, value, c);
    }

    @Override
    public Object invoke(Object scopeObj, Object continuationObj) {
        var scope = (G3.v_2) scopeObj;
        var continuation = (Z1.c_2) continuationObj;
        // The body runs synchronously inside invoke, and invoke always returns Unit.
        BooleanCallbackCoroutine coroutine = (BooleanCallbackCoroutine) create(scope, continuation);
        V1.t_2 unit = V1.t_2.a;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a2.a_2 coroutineSingletons = a2.a_2.COROUTINE_SUSPENDED;
        d5.b(obj);
        callback.invoke(value);
        return V1.t_2.a;
    }
}

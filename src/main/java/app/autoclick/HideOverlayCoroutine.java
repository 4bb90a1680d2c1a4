package app.autoclick;

import b2.i_2;

import com.brinonia.clickpro.accessibility.AutoClickAccessibilityService;

import G3.v_2;

import k2.n_2;

import app.core.d5;

import V1.t_2;

import Z1.c_2;

/**
 * Removes the floating run panel.
 */
public final class HideOverlayCoroutine extends i_2 implements n_2 {
    public final AutoClickAccessibilityService service;

    /**
     * Two-argument coroutine body. invoke builds a fresh instance for each launch.
     */
    public HideOverlayCoroutine(AutoClickAccessibilityService service, c_2 completion) {
        super(2, completion);
        this.service = service;
    }

    @Override
    public final c_2 create(Object obj, c_2 completion) {
        return new HideOverlayCoroutine(service, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((HideOverlayCoroutine) create((v_2) obj, (c_2) obj2)).invokeSuspend(t_2.a);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        d5.b(o);
        // All removal work is left to OverlayManager, which ShowOverlayCoroutine also calls before
        // it builds a new panel.
        OverlayManager.removeOverlay(service);
        return t_2.a;
    }
}

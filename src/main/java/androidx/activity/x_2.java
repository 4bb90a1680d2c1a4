/*
 * Back callback whose b() forwards the press to one stored target chosen by kind. Kind 0 invokes a
 * compose window handler with this callback, kind 1 calls f() on a g0_2, and any other kind calls
 * j() on a navigation object.
 */
package androidx.activity;

import J2.g0_2;

public final class x_2 extends n_2 {
    public final int d;
    public final Object e;

    public x_2(Object target, int kind) {
        super(false);
        this.d = kind;
        this.e = target;
    }

    /**
     * Compose form: it passes true to n_2 and fixes kind 0, while the generic constructor passes
     * false.
     */
    public x_2(androidx.compose.ui.window.c_2 onBackPressed) {
        super(true);
        this.d = 0;
        this.e = onBackPressed;
    }

    @Override
    public final void b() {
        switch (this.d) {
            case 0:
                ((androidx.compose.ui.window.c_2) this.e).invoke(this);
                return;
            case 1:
                ((g0_2) this.e).f();
                throw null;
            default:
                ((androidx.navigation.p_2) this.e).j();
                return;
        }
    }
}

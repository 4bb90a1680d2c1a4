package app.autoclick;

import G3.p0_2;
import G3.y_2;

import L3.c_2;

import N3.d_2;

import app.core.F5;

/**
 * Shared coroutine scope built on a supervisor job.
 */
public abstract class CoroutineScopes {
    /**
     * Created once at class load. Every launch through this scope shares the same job.
     */
    public static final c_2 scope;

    static {
        p0_2 supervisorJob = y_2.b();
        scope = y_2.a(F5.c(supervisorJob, d_2.a));
    }
}

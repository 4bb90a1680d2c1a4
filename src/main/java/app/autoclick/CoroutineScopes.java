/*
 * Builds one shared scope whose coroutines run on the IO dispatcher. Because its job is a
 * supervisor, a failing child does not cancel its sibling coroutines.
 */
package app.autoclick;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

/**
 * Shared coroutine scope built on a supervisor job.
 */
public abstract class CoroutineScopes {
    public static final CoroutineScope scope;

    static {
        CompletableJob supervisorJob = SupervisorKt.SupervisorJob(null);
        scope = CoroutineScopeKt.CoroutineScope(supervisorJob.plus(Dispatchers.getIO()));
    }
}

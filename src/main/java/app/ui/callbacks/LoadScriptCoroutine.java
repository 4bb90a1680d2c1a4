/*
 * Coroutine body that records a script id as the current one in FloatOverlayService and then loads
 * that script from ScriptStorage into a Compose state. create copies the captured values onto a
 * fresh instance for each launch. invoke creates and runs that instance, and invokeSuspend does
 * the work without ever suspending.
 */
package app.ui.callbacks;

import androidx.compose.runtime.MutableState;

import kotlin.coroutines.Continuation;
import app.core.FailureUtils;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import app.overlay.OverlayController;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import com.brinonia.clickpro.data.ScriptStorage;
import com.brinonia.clickpro.service.FloatOverlayService;

public final class LoadScriptCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String scriptName;
    public final ScriptStorage scriptRepository;
    public final MutableState selectedScript;

    public LoadScriptCoroutine(String scriptName, ScriptStorage scriptRepository, MutableState selectedScript, Continuation continuation) {
        super(2, continuation);
        this.scriptName = scriptName;
        this.scriptRepository = scriptRepository;
        this.selectedScript = selectedScript;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new LoadScriptCoroutine(this.scriptName, this.scriptRepository, this.selectedScript, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // A new instance is made for each call, keeping the captured fields but bound to the given
        // completion.
        LoadScriptCoroutine coroutine = (LoadScriptCoroutine) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the resume result carries a failure it is rethrown here, before any state is touched.
        FailureUtils.throwIfFailed(result);
        OverlayController overlayController = FloatOverlayService.overlayController;
        String scriptId = this.scriptName;
        // The static id is set before the lookup, so it is already updated even if findScript
        // throws.
        FloatOverlayService.currentScriptId = scriptId;
        // Whatever findScript returns is stored in the selected state as it is, without a check.
        this.selectedScript.setValue(this.scriptRepository.findScript(scriptId));
        return Unit.INSTANCE;
    }
}

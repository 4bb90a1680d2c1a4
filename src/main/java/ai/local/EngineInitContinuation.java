package ai.local;

import android.content.Context;

import com.google.ai.edge.litertlm.Backend;
import com.google.ai.edge.litertlm.Engine;
import com.google.ai.edge.litertlm.EngineConfig;

import java.io.File;

import kotlin.text.StringsKt;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Builds and initializes the on-device {@link Engine} on the CPU backend and
 * stores the engine, or the load error, in {@link LocalModelPlanner}. The outcome is Unit or the
 * Throwable that LocalModelPlanner.initEngine turns into a failure.
 */
public final class EngineInitContinuation extends SuspendLambda implements Function2<Object, Object, Object> {

    public final File modelFile;
    public final Context context;

    public EngineInitContinuation(File modelFile, Context context, Continuation continuation) {
        super(2, continuation);
        this.modelFile = modelFile;
        this.context = context;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new EngineInitContinuation(this.modelFile, this.context, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((EngineInitContinuation) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    /**
     * On success the engine is stored and lastError is cleared, so an earlier failure is not
     * reported again.
     */
    @Override
    public final Object invokeSuspend(Object failureOrResult) {
        ResultKt.throwOnFailure(failureOrResult);
        try {
            String absolutePath = this.modelFile.getAbsolutePath();
            Backend backend = new Backend.CPU(null);
            Backend backend2 = new Backend.CPU(null);
            File file = this.context.getCacheDir();
            Engine engine = new Engine(new EngineConfig(absolutePath, backend, backend2, null, 2048, null, file.getAbsolutePath()));
            engine.initialize();
            LocalModelPlanner.engine = engine;
            LocalModelPlanner.lastError = null;
            failureOrResult = Unit.INSTANCE;
        } catch (Exception exception) {
            String message = exception.getMessage();
            // A missing message becomes empty, so the checks below never see null.
            if (message == null) {
                message = "";
            }
            // A buffer-load failure is replaced with a fixed message, and another fixed message
            // covers the case the check on the empty text catches; any other message is kept
            // verbatim.
            LocalModelPlanner.lastError = StringsKt.contains(message, "Failed to load model from buffer", true) ? "模型文件损坏或与运行库不兼容，请删除后重新下载" : StringsKt.isBlank(message) ? "模型加载失败" : message;
            // The same text stored in lastError becomes the failure, with the original exception
            // as the cause.
            failureOrResult = new IllegalStateException(LocalModelPlanner.lastError, exception);
        }
        return failureOrResult;
    }
}

package ai.local;

import android.content.Context;

import com.google.ai.edge.litertlm.Backend;
import com.google.ai.edge.litertlm.Engine;
import com.google.ai.edge.litertlm.EngineConfig;

import java.io.File;

import app.core.d5;

/**
 * Builds and initializes the on-device {@link Engine} on the CPU backend and
 * stores the engine, or the load error, in {@link LocalModelPlanner}.
 */
public final class EngineInitContinuation extends b2.i_2 implements k2.n_2 {

    public final File modelFile;
    public final Context context;

    public EngineInitContinuation(File modelFile, Context context, Z1.c_2 continuation) {
        super(2, continuation);
        this.modelFile = modelFile;
        this.context = context;
    }

    @Override
    public final Z1.c_2 create(Object obj, Z1.c_2 continuation) {
        return new EngineInitContinuation(this.modelFile, this.context, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((EngineInitContinuation) create(coroutineScope, (Z1.c_2) continuation)).invokeSuspend(V1.t_2.a);
    }

    /**
     * On success the engine is stored and lastError is cleared, so an earlier failure is not
     * reported again.
     */
    @Override
    public final Object invokeSuspend(Object failureOrResult) {
        d5.b(failureOrResult);
        try {
            String absolutePath = this.modelFile.getAbsolutePath();
            Backend backend = new Backend.CPU(null, 1, null);
            Backend backend2 = new Backend.CPU(null, 1, null);
            File file = this.context.getCacheDir();
            Engine engine = new Engine(new EngineConfig(absolutePath, backend, backend2, null, new Integer(2048), null, file.getAbsolutePath(), 40, null));
            engine.initialize();
            LocalModelPlanner.engine = engine;
            LocalModelPlanner.lastError = null;
            failureOrResult = V1.t_2.a;
        } catch (Exception exception) {
            String message = exception.getMessage();
            // A missing message becomes empty, so the checks below never see null.
            if (message == null) {
                message = "";
            }
            // A buffer-load failure is replaced with a fixed message, and another fixed message
            // covers the case the check on the empty text catches; any other message is kept
            // verbatim.
            LocalModelPlanner.lastError = F3.l_2.o(message, "Failed to load model from buffer", true) ? "模型文件损坏或与运行库不兼容，请删除后重新下载" : F3.l_2.x(message) ? "模型加载失败" : message;
            // The same text stored in lastError becomes the failure result, with the original
            // exception as the cause.
            failureOrResult = d5.a(new IllegalStateException(LocalModelPlanner.lastError, exception));
        }
        return new V1.k_2(failureOrResult);
    }
}

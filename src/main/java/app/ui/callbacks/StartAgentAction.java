/*
 * Starts a smart-assistant agent run when called from the UI. It first refuses with a toast while
 * the accessibility service reports a run of either kind. It then marks the screen running, logs
 * and posts a start message, snapshots the chat history and builds the callbacks the run reports
 * through. Every outcome other than a launched task, such as a missing service or an empty
 * instruction, goes straight to SmartAssistantResultHandler, and a launched TaskRunCoroutine
 * receives that same handler.
 */
package app.ui.callbacks;

import android.content.Context;
import android.widget.Toast;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import app.agent.AgentLog;
import app.agent.LogCategory;
import app.assistant.AssistantSettings;
import app.autoclick.TaskRunCoroutine;
import app.ui.nav.CallbackDispatcher;

import com.brinonia.clickpro.accessibility.AutoClickAccessibilityService;
import com.brinonia.clickpro.ui.screens.SmartAssistantScreenKt;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlin.jvm.functions.Function0;

import java.util.List;

/** 智能助手启动 Agent 的回调。 */
public final class StartAgentAction implements Function0 {
    public final Context context;
    public final AssistantSettings config;
    public final String instruction;
    public final boolean useLlm;
    public final SnapshotStateList history;
    public final MutableState running;
    public final SnapshotStateList messages;
    public final CoroutineScope scope;
    public final MutableState resultText;
    public final MutableState errorText;
    public final MutableState pendingInput;
    public final MutableState screenState;
    public final MutableState lastInput;
    public final MutableState outputPrompt;

    public StartAgentAction(Context context, AssistantSettings config, String instruction, boolean useLlm, SnapshotStateList history, MutableState running, SnapshotStateList messages, CoroutineScope scope, MutableState resultText, MutableState errorText, MutableState pendingInput, MutableState screenState, MutableState lastInput, MutableState outputPrompt) {
        this.context = context;
        this.config = config;
        this.instruction = instruction;
        this.useLlm = useLlm;
        this.history = history;
        this.running = running;
        this.messages = messages;
        this.scope = scope;
        this.resultText = resultText;
        this.errorText = errorText;
        this.pendingInput = pendingInput;
        this.screenState = screenState;
        this.lastInput = lastInput;
        this.outputPrompt = outputPrompt;
    }

    @Override
    public final Object invoke() {
        // The busy checks run only while running is false; if it is already true, control goes
        // straight to the setup below.
        if (!((Boolean) running.getValue())) {
            AutoClickAccessibilityService service = AutoClickAccessibilityService.instance;
            if (service != null && service.isSmartAgentRunning) {
                // Returning here leaves running untouched and calls no result handler; the toast
                // is the only feedback.
                Toast.makeText(context, config.busyMessage, Toast.LENGTH_SHORT).show();
                return Unit.INSTANCE;
            }
            AutoClickAccessibilityService legacyService = AutoClickAccessibilityService.instance;
            if (legacyService != null && legacyService.running) {
                Toast.makeText(context, config.busyMessage, Toast.LENGTH_SHORT).show();
                return Unit.INSTANCE;
            }
        }
        // Set before the service checks below, so it is already TRUE whenever the result handler
        // is called on one of their failure paths.
        running.setValue(Boolean.TRUE);
        AgentLog.addEntry(LogCategory.SYSTEM, "开始执行 Agent", "useLlm=" + useLlm + "\ninstruction=" + instruction + "\n");
        SmartAssistantScreenKt.appendAssistantMessage(messages, config.startedMessage);
        // toList copies the current entries, so the task and every handler call see the history as
        // it was at this point, while the handler also keeps the live list.
        List initialHistory = history.toList();
        // Built before the service check, so it exists even on paths that never launch a task.
        CallbackDispatcher setInputCallback = new CallbackDispatcher(7, scope, messages);
        SmartAssistantResultHandler resultHandler = new SmartAssistantResultHandler(
                scope, config, context, running, resultText, errorText, pendingInput, screenState, lastInput, outputPrompt, history, messages);
        AutoClickAccessibilityService currentService = AutoClickAccessibilityService.instance;
        // If the instance is null, no trimming or busy check happens, and the handler gets FALSE
        // with a service-not-enabled message.
        if (currentService != null) {
            // The empty check and the task both use the trimmed instruction, while the log entry
            // above records the raw instruction.
            String trimmedInstruction = StringsKt.trim((CharSequence) instruction).toString();
            if (trimmedInstruction.length() == 0) {
                // The only call with TRUE as first argument and a null message. For example, an
                // instruction of three spaces trims to length 0 and lands here.
                resultHandler.invoke(Boolean.TRUE, null, initialHistory, Boolean.FALSE);
            } else if (currentService.running) {
                resultHandler.invoke(Boolean.FALSE, "传统脚本正在运行，请先停止", initialHistory, Boolean.FALSE);
            } else if (currentService.isSmartAgentRunning) {
                resultHandler.invoke(Boolean.FALSE, "智能任务正在执行中", initialHistory, Boolean.FALSE);
            } else {
                // Launched on the service's own scope rather than the captured scope, with an
                // empty extra context and default start. The trimmed instruction is what the task
                // receives.
                BuildersKt.launch(currentService.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TaskRunCoroutine(currentService, useLlm, initialHistory, trimmedInstruction, setInputCallback, resultHandler));
            }
        } else {
            resultHandler.invoke(Boolean.FALSE, "无障碍服务未开启", initialHistory, Boolean.FALSE);
        }
        return Unit.INSTANCE;
    }
}

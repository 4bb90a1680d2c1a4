/*
 * Four-argument callback run when an assistant task reports back with finished, error, the latest
 * history and stopped. It first replaces the shared history list and clears busy, then branches on
 * pendingInput. A queued input starts the next step by building a prompt and calling
 * SmartAssistantScreenKt.executeInstruction with this handler's states. An empty queue ends the
 * run with one assistant message and one AgentLog entry.
 */
package app.ui.callbacks;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import com.brinonia.clickpro.ui.screens.SmartAssistantScreenKt;

import java.util.List;

import app.agent.AgentLog;
import app.agent.LogCategory;
import app.assistant.AssistantSettings;
import app.core.SmartPromptBuilder;
import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

public final class SmartAssistantResultHandler implements Function4 {
    public final AssistantSettings taskRunner;
    public final SnapshotStateList history;
    public final SnapshotStateList messages;
    public final MutableState busy;
    public final MutableState pendingInput;
    public final MutableState lastInput;
    public final MutableState resultText;
    public final MutableState errorText;
    public final MutableState inputPrompt;
    public final MutableState outputPrompt;
    public final CoroutineScope screenState;
    public final Context context;

    public SmartAssistantResultHandler(
            CoroutineScope screenState,
            AssistantSettings settingsStrings,
            Context context,
            MutableState busy,
            MutableState pendingInput,
            MutableState lastInput,
            MutableState resultText,
            MutableState errorText,
            MutableState inputPrompt,
            MutableState outputPrompt,
            SnapshotStateList history,
            SnapshotStateList messages
    ) {
        this.history = history;
        this.taskRunner = settingsStrings;
        this.busy = busy;
        this.pendingInput = pendingInput;
        this.lastInput = lastInput;
        this.resultText = resultText;
        this.errorText = errorText;
        this.messages = messages;
        this.context = context;
        this.inputPrompt = inputPrompt;
        this.outputPrompt = outputPrompt;
        this.screenState = screenState;
    }

    @Override
    public Object invoke(Object o, Object o1, Object o2, Object o3) {
        boolean finished = ((Boolean) o);
        String error = (String) o1;
        List overlayHistory = (List) o2;
        boolean stopped = ((Boolean) o3);
        Intrinsics.checkNotNullParameter(overlayHistory, "history");
        // Cleared and refilled instead of reassigned, so every holder of this SnapshotStateList
        // sees the task's history.
        history.clear();
        history.addAll(overlayHistory);
        
        busy.setValue(Boolean.FALSE);
        String submittedInput = (String) pendingInput.getValue();
        // Read and cleared together, so a queued input is acted on once.
        pendingInput.setValue(null);
        
        if (submittedInput != null) {
            // An earlier lastInput wins: with lastInput "A" and pending "B" the prompt is built
            // from A, B and the history; with lastInput null both arguments are "B" and lastInput
            // becomes "B".
            String input = (String) lastInput.getValue();
            if (input == null) {
                input = submittedInput;
            }
            lastInput.setValue(input);
            // history.toList() gives buildPrompt a copy, so later changes to the list do not alter
            // what it received.
            String generatedScript = SmartPromptBuilder.buildPrompt(input, submittedInput, history.toList());
            resultText.setValue(generatedScript);
            errorText.setValue(null);
            SmartAssistantScreenKt.appendAssistantMessage(messages, taskRunner.followUpMessage);
            
            // 调用外部静态方法
            SmartAssistantScreenKt.executeInstruction(
                    context,
                    resultText,
                    errorText,
                    inputPrompt,
                    outputPrompt,
                    taskRunner,
                    history,
                    busy,
                    messages,
                    screenState,
                    pendingInput,
                    lastInput,
                    generatedScript
            );
        } else {
            errorText.setValue(null);
            resultText.setValue(null);
            
            // finished is tested before stopped, so a report with both true counts as completed; a
            // stopped report ignores error.
            if (finished) {
                // A finished task forgets its first input and history, so the next submission
                // starts fresh.
                lastInput.setValue(null);
                history.clear();
                String resultMessage = taskRunner.taskCompletedMessage;
                if (error != null) {
                    resultMessage = error;
                }
                SmartAssistantScreenKt.appendAssistantMessage(messages, resultMessage);
                AgentLog.addEntry(LogCategory.SYSTEM, "任务完成", resultMessage);
            } else if (stopped) {
                String stopMessage = taskRunner.taskStoppedMessage;
                SmartAssistantScreenKt.appendAssistantMessage(messages, stopMessage);
                AgentLog.addEntry(LogCategory.SYSTEM, "任务已停止", stopMessage);
            } else {
                // Neither finished nor stopped counts as failure; error, when non-null, replaces
                // the default text here as in the finished case.
                String failureMessage = taskRunner.taskFailedMessage;
                if (error != null) {
                    failureMessage = error;
                }
                SmartAssistantScreenKt.appendAssistantMessage(messages, failureMessage);
                AgentLog.addEntry(LogCategory.SYSTEM, "任务失败", failureMessage);
            }
        }
        
        return Unit.INSTANCE;
    }
}

/*
 * Runs one of two actions on the shared AgentLog and confirms each with a short toast built from
 * the captured AssistantSettings texts. Kind 0 clears the entries and bumps the entry counter. Any
 * other kind copies the entries out, joins them into one string and puts that on the clipboard.
 * Both paths hold AgentLog.lock only while touching the entries.
 */
package app.ui.callbacks;

import android.content.Context;
import android.widget.Toast;

import androidx.compose.runtime.MutableIntState;

import app.agent.AgentLog;
import app.assistant.AssistantSettings;
import app.agent.LogEntry;

import com.brinonia.clickpro.ui.screens.SmartAssistantScreenKt;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.util.List;

/** case0 = 清空 Agent 日志；其他 = 复制 Agent 日志。 */
public final class ToastAction implements Function0 {
    public final int kind;
    public final Context context;
    public final AssistantSettings config;

    public ToastAction(Context context, AssistantSettings config, int kind) {
        this.kind = kind;
        this.context = context;
        this.config = config;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                Context context = this.context;
                AssistantSettings config = this.config;
                // The clear and the counter update happen under one lock hold, so a reader taking
                // the same lock never sees the list emptied without the count changed.
                synchronized (AgentLog.lock) {
                    AgentLog.entries.clear();
                    MutableIntState state = AgentLog.entryCount;
                    // The counter is raised by one rather than set to a size, so it changes on
                    // every clear, even when the log was already empty. Compose readers of a
                    // MutableIntState see that change.
                    state.setIntValue(state.getIntValue() + 1);
                }
                // Shown after the lock is released, so the UI call does not keep other log writers
                // waiting.
                Toast.makeText(context, config.clearedMessage, Toast.LENGTH_SHORT).show();
                break;
            }
            default:
                List<LogEntry> logEntries;
                // Only the copy is made under the lock. The join and the clipboard call run after
                // the lock is released. Newest entries come first, as in the log dialog.
                synchronized (AgentLog.lock) {
                    List<LogEntry> entryList = CollectionsKt.toList(AgentLog.entries);
                    logEntries = CollectionsKt.asReversed(entryList);
                }
                // Entries are separated by a rule framed with blank lines, with no prefix or
                // postfix. A limit of -1 means no limit, so the ellipsis argument is never used
                // and every entry is included.
                String text = CollectionsKt.joinToString(
                        logEntries,
                        "\n\n\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\n\n",
                        "",
                        "",
                        -1,
                        "...",
                        (Function1<LogEntry, CharSequence>) AgentLog::formatEntry);
                Context context = this.context;
                SmartAssistantScreenKt.copyToClipboard(context, text);
                Toast.makeText(context, this.config.copiedMessage, Toast.LENGTH_SHORT).show();
                break;
        }
        return Unit.INSTANCE;
    }
}

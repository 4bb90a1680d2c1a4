package app.ui.callbacks;

import android.content.Context;
import android.widget.Toast;

import androidx.compose.runtime.MutableIntState;

import app.agent.AgentLog;
import app.assistant.AssistantSettings;
import app.common.IndexedComparatorFactory;

import com.brinonia.clickpro.ui.screens.SmartAssistantScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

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
                // Clearing the list and bumping the counter both happen inside one lock, so code
                // holding AgentLog.lock never sees one without the other.
                synchronized (AgentLog.lock) {
                    AgentLog.entries.clear();
                    // entryCount is increased, not reset, when the list is cleared, so its value
                    // changes on every clear.
                    MutableIntState state = AgentLog.entryCount;
                    state.setIntValue(state.getIntValue() + 1);
                }
                Toast.makeText(context, config.clearedMessage, 0).show();
                break;
            }
            default:
                F3.f logEntries;
                // Only the copy is made under the lock. W1.t_2.N and the clipboard call run after
                // the lock is released.
                synchronized (AgentLog.lock) {
                    List entryList = W1.t_2.k0(AgentLog.entries);
                    logEntries = new F3.f(entryList, 1);
                }
                String text = W1.t_2.N(
                        logEntries,
                        "\n\n\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\n\n",
                        null,
                        null,
                        new IndexedComparatorFactory(23),
                        30);
                Context context = this.context;
                SmartAssistantScreenKt.copyText(context, text);
                Toast.makeText(context, this.config.copiedMessage, 0).show();
                break;
        }
        return Unit.INSTANCE;
    }
}

/*
 * Copies one item from the assistant screen to the clipboard as plain text and confirms with a
 * short toast; the kind set at construction decides how the item is read.
 */
package app.metadata

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import app.agent.AgentLog
import app.agent.LogEntry
import app.agent.SmartChatMessage
import app.assistant.AssistantSettings

/** Copy handlers of the assistant screen: kind 3 a chat message's text, kind 4 a debug log entry. */
class NodeCandidate(
    private val context: Context,
    private val item: Any,
    private val settings: AssistantSettings,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        // Any kind other than 3 reads item as a LogEntry, so an item that doesn't match its kind
        // throws ClassCastException only when the callback runs.
        val text = if (kind == 3) (item as SmartChatMessage).text else AgentLog.formatEntry(item as LogEntry)
        // If no clipboard service is returned, the copy is skipped silently, yet the toast below
        // still shows.
        context.getSystemService(ClipboardManager::class.java)?.setPrimaryClip(ClipData.newPlainText("smart_chat", text))
        Toast.makeText(context, settings.copiedMessage, Toast.LENGTH_SHORT).show()
    }
}

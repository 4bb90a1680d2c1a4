/*
 * Draws one chat row for a lazy list. It looks up the message at index and hands it to
 * ChatBubbleWithDefaults, with a remembered NodeCandidate as the click argument only for user
 * messages that are not loading. All other messages get null.
 */
package com.brinonia.clickpro.ui.screens

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.agent.SmartChatMessage
import app.metadata.NodeCandidate
import app.assistant.AssistantSettings

internal class SmartAssistantContentItem(
    private val messages: List<SmartChatMessage>,
    private val context: Context,
    private val settings: AssistantSettings
) {
    @Composable
    operator fun invoke(items: LazyItemScope, index: Int) {
        val msg = messages[index]
        val onClickText = if (msg.isUser && !msg.isLoading) {
            // Keyed on context, message and settings, so the candidate is rebuilt only when one of
            // them changes.
            remember(context, msg, settings) {
                NodeCandidate(context, msg, settings, 3)
            }
        } else {
            null
        }
        ChatBubble(msg, onClickText)
    }
}

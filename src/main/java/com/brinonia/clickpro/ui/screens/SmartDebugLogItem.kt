/*
 * Draws one debug log entry as a rounded, tappable card. Its click handler is a NodeCandidate
 * built from the entry, and it shows a header of category label and title above the entry's detail
 * text.
 */
package com.brinonia.clickpro.ui.screens

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.agent.LogEntry
import app.metadata.NodeCandidate
import app.assistant.AssistantSettings
import theme.ButtonColors2

@Composable
internal fun LazyItemScope.SmartDebugLogItem(
    logs: List<LogEntry>,
    context: Context,
    settings: AssistantSettings,
    index: Int
) {
    // index must lie within logs, because the list lookup throws otherwise.
    val log = logs[index]
    // Rebuilt only when context, the log entry or settings change, so recompositions reuse the
    // same click handler.
    val copy = remember(context, log, settings) {
        NodeCandidate(context, log, settings, 4)
    }
    // clip comes before background so the fill follows the rounded corners. clickable comes before
    // padding so taps on the 10dp inset also count.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .background(ButtonColors2.background)
            .clickable(onClick = copy)
            .padding(10.dp)
    ) {
        // For category label Net and title Request sent, the header reads "[Net] Request sent".
        Text(
            "[${log.category.label}] ${log.title}",
            color = ButtonColors2.primary,
            fontSize = 12.sp,
            fontWeight = FontWeight.SemiBold
        )
        Text(
            log.detail,
            modifier = Modifier.padding(top = 6.dp),
            color = ButtonColors2.onBackground,
            fontSize = 11.sp,
            fontFamily = FontFamily.Monospace,
            lineHeight = 16.sp
        )
    }
}

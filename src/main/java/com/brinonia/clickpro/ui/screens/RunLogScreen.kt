/*
 * Shows the stored run log entries as a scrollable list of cards, or a centered hint when there
 * are none. A snapshot state list starts empty and is filled by an effect launched on first
 * composition, so the list or hint appears as that list changes. The header's trash action gets
 * the same storage object and list, so both the loader and the clear action work on one shared
 * pair. Each card colors its message by the entry's level string.
 */
package com.brinonia.clickpro.ui.screens

import androidx.compose.foundation.background
import kotlinx.coroutines.CoroutineScope
import app.scripts.ActionThunk
import app.ui.callbacks.ListReloader
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.brinonia.clickpro.data.RunLogEntry
import com.brinonia.clickpro.data.RunLogStorage
import com.brinonia.clickpro.ui.components.LucideIcon
import com.brinonia.clickpro.ui.components.SubPageHeader
import com.brinonia.clickpro.ui.localization.strings
import com.brinonia.clickpro.ui.localization.subStrings
import theme.CardBackground
import theme.CloudLightBlue
import theme.LightGray
import theme.ScreenBackground
import theme.White
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Composable
fun RunLogScreen(onBack: () -> Unit) {
    val context = LocalContext.current
    val s = strings()
    val ps = subStrings()
    // remember keeps one storage reference across recompositions instead of calling getInstance on
    // every redraw.
    val logStorage = remember { RunLogStorage.getInstance(context) }
    // Because this list starts empty, the empty-state hint shows until the effect fills it.
    // Changes to it trigger recomposition of the branch below.
    val logs = remember { mutableStateListOf<RunLogEntry>() }

    // LaunchedEffect keyed on Unit runs its block once when the screen enters composition and
    // cancels it when the screen leaves. The cast is what lets the ListReloader value be passed as
    // that suspend block.
    @Suppress("UNCHECKED_CAST")
    LaunchedEffect(Unit, block = ListReloader(logs, logStorage, null) as suspend CoroutineScope.() -> Unit)

    Column(modifier = Modifier.fillMaxSize().background(ScreenBackground)) {
        // The trash action receives the same logStorage and logs instances used by the loader
        // above.
        SubPageHeader(
            title = s.runLogs,
            onBack = onBack,
            action = { renderTrashIcon(logStorage, logs) }
        )
        // Reading logs.isEmpty here subscribes this branch to the list, so clearing or refilling
        // it switches between the hint and the list.
        if (logs.isEmpty()) {
            Column(
                modifier = Modifier.fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center
            ) {
                Text(ps.noRunLogs, color = LightGray, fontSize = 15.sp)
                Text(ps.runLogsHintDesc, color = LightGray, fontSize = 13.sp, modifier = Modifier.padding(top = 6.dp))
            }
        } else {
            LazyColumn(modifier = Modifier.padding(16.dp)) {
                // Level matching is exact and case-sensitive. "warn" gives orange 0xFFFF9500,
                // while any other value, such as "Error" or an empty string, falls to White.
                items(logs) { entry ->
                    val levelColor = when (entry.level) {
                        "error" -> Color(0xFFFF3B30)
                        "warn" -> Color(0xFFFF9500)
                        "success" -> Color(0xFF34C759)
                        else -> White
                    }
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = 8.dp)
                            .clip(RoundedCornerShape(12.dp))
                            .background(CardBackground)
                            .padding(14.dp)
                    ) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Text(
                                entry.scriptName,
                                color = CloudLightBlue,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Medium,
                                modifier = Modifier.weight(1f)
                            )
                            // A new formatter is built for each item on each composition. The
                            // pattern has no year and uses a 24-hour clock, so an entry at 2:05:09
                            // PM on March 7 shows as "3/7 14:05:09".
                            val fmt = SimpleDateFormat("M/d HH:mm:ss", Locale.getDefault())
                            // Date(Long) treats timestamp as milliseconds since the epoch,
                            // formatted in the device's default time zone.
                            Text(fmt.format(Date(entry.timestamp)), color = LightGray, fontSize = 11.sp)
                        }
                        // Only the message takes the level color; the script name and time keep
                        // fixed colors.
                        Text(entry.message, color = levelColor, fontSize = 13.sp, modifier = Modifier.padding(top = 6.dp))
                    }
                }
            }
        }
    }
}

/** Clears all stored run logs (the header's action). */
@Composable
fun renderTrashIcon(logStorage: RunLogStorage, logs: SnapshotStateList<RunLogEntry>): Any =
    Box(
        modifier = Modifier
            .size(40.dp)
            .clickable {
                // Storage is cleared first and the list refilled from it (ActionThunk kind 11).
                // Clearing only the list would bring the entries back on the next visit.
                ActionThunk(11, logStorage, logs).invoke()
            },
        contentAlignment = Alignment.Center
    ) {
        // The 20dp icon sits inside the 40dp clickable box, so the tap area is larger than the
        // drawn icon.
        LucideIcon("trash-2", 20.dp, LightGray)
    }

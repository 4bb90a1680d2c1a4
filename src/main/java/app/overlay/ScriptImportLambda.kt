package app.overlay

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.IntState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.navigation.actions.ArgumentConfigurator
import com.brinonia.clickpro.common.ScriptItem
import com.brinonia.clickpro.data.GsonProvider
import com.brinonia.clickpro.data.ScriptStorage
import com.brinonia.clickpro.ui.localization.SubPageStrings
import com.brinonia.clickpro.ui.screens.readFloatCache
import com.brinonia.clickpro.ui.screens.readFloatField
import com.brinonia.clickpro.ui.screens.readFloatState2
import com.brinonia.clickpro.ui.screens.readFloatValue
import com.google.gson.reflect.TypeToken
import theme.AccentColor
import theme.TextPrimary
import theme.TextSecondary

/**
 * A one-argument callback whose behaviour is chosen by kind. The four slots hold
 * different types in each case and are only cast when invoked, so a wrong slot order fails then
 * with ClassCastException.
 */
class ScriptImportLambda(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(input: Any?) {
        // Stays 1 when a single script object is imported. The array path replaces it with the
        // list size.
        var count = 1
        when (kind) {
            0 -> {
                val drawScope = input as DrawScope
                val width = drawScope.size.width
                val height = drawScope.size.height
                // The states hold fractions of the canvas size. For example, 0.25 on a
                // 400-wide canvas gives x = 100.
                val left = (first as MutableFloatState).floatValue * width
                val top = (second as MutableFloatState).floatValue * height
                val right = (third as MutableFloatState).floatValue * width
                val bottom = (fourth as MutableFloatState).floatValue * height
                val dimColor = Color(0x99000000)
                // Dim everything outside the selected rectangle
                drawScope.drawRect(dimColor, Offset.Zero, Size(width, top))
                // The top and bottom strips span the full width. The side strips below cover
                // only the selection height, so the four strips never overlap.
                drawScope.drawRect(dimColor, Offset(0f, bottom), Size(width, height - bottom))
                val selectionHeight = bottom - top
                drawScope.drawRect(dimColor, Offset(0f, top), Size(left, selectionHeight))
                drawScope.drawRect(dimColor, Offset(right, top), Size(width - right, selectionHeight))
                // The outline is drawn after the dimming so it sits on top of the strips.
                drawScope.drawRect(Color.White, Offset(left, top), Size(right - left, selectionHeight), style = Stroke(3f))
                val corners = listOf(Offset(left, top), Offset(right, top), Offset(left, bottom), Offset(right, bottom))
                for (corner in corners) {
                    // Each corner draws the 18 mark first and then the 13 mark, so the smaller
                    // one lands inside the larger.
                    drawScope.drawCircle(Color.White, 18f, corner)
                    drawScope.drawCircle(Color(0xFF1C1C2E), 13f, corner)
                }
            }
            1 -> {
                val listScope = input as LazyListScope
                val list = first as List<ScriptItem>
                val selected = second as String?
                val onSelect = third as (ScriptItem) -> Unit
                // The item count is the list size at the moment this runs. Keys and content
                // types come from the two lambdas built here.
                listScope.items(
                    list.size,
                    DispatchLambda(0, ArgumentConfigurator(10), list) as (Int) -> Any,
                    ListIndexGetter(list, 1) as (Int) -> Any?,
                ) { index ->
                    val script = list[index]
                    Row(
                        modifier = Modifier.fillMaxWidth().clickable { onSelect(script) }.padding(vertical = 10.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(script.name, color = if (script.id == selected) AccentColor else TextPrimary, fontSize = 14.sp, modifier = Modifier.weight(1f), maxLines = 1)
                        Text("${script.actions.size}", color = TextSecondary, fontSize = 12.sp)
                    }
                }
            }
            2 -> {
                val drawScope2 = input as DrawScope
                val width = drawScope2.size.width
                val height = drawScope2.size.height
                // Reads the bounds through accessor functions instead of floatValue. They are
                // scaled the same way as in case 0.
                val left = readFloatState2(first as MutableState<Float>) * width
                val top = readFloatValue(second as MutableState<Float>) * height
                val right = readFloatField(third as MutableState<Float>) * width
                val bottom = readFloatCache(fourth as MutableState<Float>) * height
                val dimColor = Color(0x88000000)
                drawScope2.drawRect(dimColor, Offset.Zero, Size(width, top))
                drawScope2.drawRect(dimColor, Offset(0f, bottom), Size(width, height - bottom))
                val selectionHeight = bottom - top
                drawScope2.drawRect(dimColor, Offset(0f, top), Size(left, selectionHeight))
                // All four strips use the same colour value, so the dimming is uniform around
                // the selection.
                drawScope2.drawRect(dimColor, Offset(right, top), Size(width - right, selectionHeight))
                drawScope2.drawRect(Color.White, Offset(left, top), Size(right - left, selectionHeight), style = Stroke(3f))
                val corners = listOf(left to top, right to top, left to bottom, right to bottom)
                for ((x, y) in corners) {
                    // Each corner takes a single call with 28 / 2 = 14.
                    drawScope2.drawCircle(Color(0xFFE91E63), 28f / 2, Offset(x, y))
                }
            }
            3 -> {
                val offset = input as Offset
                // The offset is truncated to int before snapping, so fractional pixels are
                // dropped.
                var unpackX = offset.x.toInt()
                var unpackY = offset.y.toInt()
                // Snap to the grid when enabled
                if ((first as MutableState<Boolean>).value) {
                    val state = second as IntState
                    // Integer division truncates toward zero. With a grid of 50, 137 becomes
                    // 100 and -30 becomes 0.
                    unpackX = unpackX / state.intValue * state.intValue
                    unpackY = unpackY / state.intValue * state.intValue
                }
                (third as MutableIntState).intValue = unpackX
                (fourth as MutableIntState).intValue = unpackY
            }
            else -> {
                val context = first as Context
                val uri = input as Uri?
                // A null uri does nothing at all, not even a toast.
                if (uri != null) {
                    // A null stream is treated like an empty file and still goes through
                    // parsing. Any failure while opening or reading becomes a failure result, and
                    // its message is shown in the toast further down.
                    val readResult = runCatching {
                        context.contentResolver.openInputStream(uri)?.bufferedReader(Charsets.UTF_8)?.use { it.readText() } ?: ""
                    }
                    val strings = second as SubPageStrings
                    // A failed read skips parsing entirely. Otherwise readResult holds the file
                    // text.
                    readResult.onSuccess { json ->
                        val importResult = runCatching {
                            // The parameterized type makes Gson build ScriptItem elements rather
                            // than generic maps. A top-level JSON object skips the list parse
                            // and goes to the single-script branch.
                            val type = TypeToken.getParameterized(List::class.java, ScriptItem::class.java).type
                            // Gson returns null for empty input, so an empty file ends up here as
                            // an empty list.
                            val list = if (json.trimStart().startsWith("{")) emptyList()
                                else GsonProvider.gson.fromJson<List<ScriptItem>>(json, type) ?: emptyList()
                            val storage = ScriptStorage.getInstance(context)
                            // A JSON array adds every script; otherwise a single script object is expected
                            if (list.isEmpty()) {
                                // Reached for a script object, an empty array or empty input.
                                // Parsing "[]" as an object throws, and empty input yields null,
                                // which leads to the exception below.
                                val item = GsonProvider.gson.fromJson(json, ScriptItem::class.java)
                                    // This message becomes the toast text below.
                                    ?: throw IllegalArgumentException("\u672a\u8bc6\u522b\u5230\u6709\u6548\u811a\u672c\u6570\u636e")
                                storage.saveScript(item)
                            } else {
                                // Scripts are stored one at a time. If one fails partway, the
                                // earlier ones stay stored, a failure toast is shown, and the
                                // visible list is not refreshed.
                                list.forEach { storage.saveScript(it) }
                                count = list.size
                            }
                            count
                        }
                        // Only a count result refreshes the list and shows the imported-count
                        // toast.
                        importResult.onSuccess { importedCount ->
                            val scripts = third as SnapshotStateList<ScriptItem>
                            // Clearing before addAll keeps rows from duplicating, and the list
                            // then matches the stored order.
                            scripts.clear()
                            scripts.addAll((fourth as ScriptStorage).loadScripts())
                            Toast.makeText(context, strings.formatImportedCount(importedCount), Toast.LENGTH_SHORT).show()
                        }.onFailure { failure ->
                            // Falls back to the generic import-failed text when the throwable
                            // carries no message.
                            Toast.makeText(context, failure.message ?: strings.importFailed, Toast.LENGTH_SHORT).show()
                        }
                    }.onFailure { readError ->
                        Toast.makeText(context, readError.message ?: strings.importFailed, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }
}

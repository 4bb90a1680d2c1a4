/*
 * Packs several unrelated one-argument callbacks into one class. The constructor stores three
 * untyped slots and a branch number, and invoke casts both the input and the slots to whatever
 * that branch expects. Branch 0 rewrites one script action's text source, 1 handles clicks on
 * annotated text, and 2 loads a picked backup file into state. Branches 3 to 5 emit lazy list
 * rows, and any other branch saves an upload description. The two secondary constructors fix the
 * slot order and branch for cases 6 and 2.
 */
package app.overlay

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.assistant.AssistantSettings
import app.script.ScriptUtils
import androidx.compose.ui.text.AnnotatedString
import app.agent.LogEntry
import app.agent.SmartChatMessage
import app.navigation.actions.ArgumentConfigurator
import com.brinonia.clickpro.common.ScriptAction
import com.brinonia.clickpro.data.UploadDraftStorage
import com.brinonia.clickpro.ui.localization.SubPageStrings
import com.brinonia.clickpro.ui.screens.ScriptExportRowContent
import com.brinonia.clickpro.ui.screens.SmartAssistantContentItem
import com.brinonia.clickpro.ui.screens.SmartDebugLogItem

/** One-argument callback shared by several screens; [branch] selects the behaviour. */
class ScreenActionLambda(
    val primary: Any?,
    val tertiary: Any?,
    val secondary: Any?,
    val branch: Int,
) : (Any?) -> Any? {
    /**
     * Maps to branch 6, the else case. The name goes to primary, the state to tertiary and the
     * storage to secondary, so invoke first stores the description in the state and then saves it
     * under that name.
     */
    constructor(
        storage: UploadDraftStorage,
        name: String,
        state: MutableState<Any?>,
    ) : this(name, state, storage, 6)

    /**
     * Maps to branch 2. The context is primary, the state tertiary and the strings secondary.
     */
    constructor(
        context: Context,
        strings: SubPageStrings,
        state: MutableState<Any?>,
    ) : this(context, state, strings, 2)

    override fun invoke(input: Any?): Any? =
        when (branch) {
            0 -> {
                // Returns a new list in which only the action whose id equals primary is replaced.
                // If no id matches, every element is passed through unchanged.
                val actions = input as List<ScriptAction>
                val actionId = primary as String
                actions.map { action ->
                    if (action.id != actionId) return@map action

                    // When the Boolean in tertiary is true, the lines in secondary become the text
                    // and any input source is dropped. For example, lines [a, b] produce a joined
                    // text with inputSourceKey null.
                    if ((tertiary as MutableState<Boolean>).value) {
                        action.copy(
                            inputSourceKey = null,
                            text = ScriptUtils.joinLines((secondary as MutableState<List<String>>).value),
                        )
                    } else {
                        // Otherwise the text is cleared and the source key comes from the last OCR
                        // action found for this id. If none is found, the key is null and the
                        // action is left with neither source.
                        val source = ScriptUtils.findLastOcrAction(actionId, actions)
                        action.copy(
                            inputSourceKey = source?.let { ScriptUtils.outputKeyOrId(it) },
                            text = null,
                        )
                    }
                }
            }
            1 -> {
                // The input is both ends of the annotation lookup. Each callback runs only if its
                // lookup returns a non-null first entry. Both can run, "user" before "privacy".
                val note = input as Int
                val service = primary as AnnotatedString
                if (service.getStringAnnotations("user", note, note).firstOrNull() != null) {
                    (tertiary as (() -> Unit)?)?.invoke()
                }
                if (service.getStringAnnotations("privacy", note, note).firstOrNull() != null) {
                    (secondary as (() -> Unit)?)?.invoke()
                }
                Unit
            }
            2 -> {
                val context = primary as Context
                // A null Uri skips the whole read, and the branch still returns Unit.
                val uri = input as Uri?
                if (uri != null) {
                    val strings = secondary as SubPageStrings
                    runCatching {
                        // A null stream reads as "", so it shows emptyBackup rather than
                        // readFailed. Only exceptions from opening, reading or closing reach onFailure.
                        context.contentResolver.openInputStream(uri)?.bufferedReader(Charsets.UTF_8)?.use { it.readText() }.orEmpty()
                    }.onSuccess { backup ->
                        if (backup.isBlank()) {
                            // isBlank is the test, so whitespace-only content also counts as
                            // empty, and the state keeps its old value.
                            Toast.makeText(context, strings.emptyBackup, Toast.LENGTH_SHORT).show()
                        } else {
                            (tertiary as MutableState<String>).value = backup
                        }
                    }.onFailure {
                        // After a read error the state likewise keeps its previous value.
                        Toast.makeText(context, strings.readFailed, Toast.LENGTH_SHORT).show()
                    }
                }
                Unit
            }
            // Branches 3 to 5 share one shape: the input is the LazyListScope and primary holds
            // the rows. They differ only in the key kind, the content-type kind and the row
            // composable.
            3 -> {
                val scope = input as LazyListScope
                val rows = primary as SnapshotStateList<Any?>
                // The arguments are the row count, a key function, a content-type function and the
                // row content. Keys from DispatchLambda must be unique among rows, because Compose
                // rejects duplicate keys in one list.
                scope.items(
                    rows.size,
                    DispatchLambda(5, ArgumentConfigurator(10), rows) as (Int) -> Any,
                    ListIndexGetter(rows, 6) as (Int) -> Any?,
                ) { index ->
                    ScriptExportRowContent(
                        rows,
                        tertiary as SubPageStrings,
                        secondary as Context,
                    ).invoke(this, index, currentComposer, 0)
                }
            }
            // Here tertiary holds the Context, whereas branch 3 keeps the Context in secondary.
            4 -> {
                val scope = input as LazyListScope
                val rows = primary as SnapshotStateList<Any?>
                scope.items(
                    rows.size,
                    DispatchLambda(6, ArgumentConfigurator(12), rows) as (Int) -> Any,
                    ListIndexGetter(rows, 7) as (Int) -> Any?,
                ) { index ->
                    SmartAssistantContentItem(rows as List<SmartChatMessage>, tertiary as Context, secondary as AssistantSettings)(this, index)
                }
            }
            5 -> {
                val scope = input as LazyListScope
                val rows = primary as List<Any?>
                scope.items(
                    rows.size,
                    DispatchLambda(7, ArgumentConfigurator(13), rows) as (Int) -> Any,
                    ListIndexGetter(rows, 8) as (Int) -> Any?,
                ) { index ->
                    SmartDebugLogItem(rows as List<LogEntry>, tertiary as Context, secondary as AssistantSettings, index)
                }
            }
            else -> {
                // The state is set before saveDescription is called, and primary supplies the name
                // the description is saved under.
                val description = input as String
                (tertiary as MutableState<String>).value = description
                (secondary as UploadDraftStorage).saveDescription(primary as String, description)
                Unit
            }
        }
}

/*
 * Compose screen that loads the global variables from a store into a snapshot list and shows them
 * sorted by name, with add, edit and delete actions. The screen owns the dialog state (edit key,
 * name, value, visibility) as MutableState objects and passes them to the helper composables, so
 * writes made in a helper update the screen. Every change is written to the store first;
 * reloadVariables then rebuilds the list from the store, and the list itself is never edited
 * directly. Saving an edit under a new name removes the old key and then stores the new one.
 */
package com.brinonia.clickpro.ui.screens

import android.widget.Toast
import com.brinonia.clickpro.ui.localization.SubPageStrings
import com.brinonia.clickpro.ui.localization.AppStrings
import androidx.compose.runtime.MutableState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.brinonia.clickpro.data.GlobalVariableStore
import com.brinonia.clickpro.ui.components.LucideIcon
import com.brinonia.clickpro.ui.components.SubPageHeader
import com.brinonia.clickpro.ui.localization.strings
import com.brinonia.clickpro.ui.localization.subStrings
import theme.ButtonColors

/**
 * Manages global variables: lists them sorted by name and lets the user add, edit and delete entries.
 */
@Composable
fun VariableManageScreen(onBack: () -> Unit) {
    val context = LocalContext.current
    val s = strings()
    val vs = subStrings()
    // remember keeps one store reference for as long as the screen stays in composition.
    val varStore = remember { GlobalVariableStore.getInstance(context) }
    // Each pair is (name, value) and mirrors one store entry.
    val items = remember { mutableStateListOf<Pair<String, String>>() }
    // The MutableState objects are kept alongside the delegated vars because the helper
    // composables take the state objects themselves.
    val showDialogState = remember { mutableStateOf(false) }
    var showDialog by showDialogState
    val varNameState = remember { mutableStateOf("") }
    var varName by varNameState
    val varValueState = remember { mutableStateOf("") }
    var varValue by varValueState
    // Edit dialog uses this as old key; null means add mode.
    val editingNameState = remember { mutableStateOf<String?>(null) }
    var editingName by editingNameState

    // The Unit key runs the initial load once when the screen enters composition. After that, only
    // saves and deletes reload the list.
    LaunchedEffect(Unit) { reloadVariables(items, varStore) }

    Column(modifier = Modifier.fillMaxSize().background(ButtonColors.background)) {
        // Toolbar with the add action.
        SubPageHeader(title = s.variableManage, onBack = onBack, action = {
            variableDialogContent(editingNameState, varNameState, varValueState, showDialogState)
        })

        if (items.isEmpty()) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(text = vs.noVariables, color = ButtonColors.text, fontSize = 15.sp)
                Text(
                    text = vs.variablesHint,
                    color = ButtonColors.text,
                    fontSize = 13.sp,
                    modifier = Modifier.padding(top = 6.dp)
                )
            }
        } else {
            LazyColumn(modifier = Modifier.padding(16.dp)) {
                // Destructures each (name, value) pair for display and for the edit and delete
                // actions.
                items(items) { (n, v) ->
                    Row(
                        modifier = Modifier.fillMaxWidth()
                            .padding(bottom = 8.dp)
                            .clip(RoundedCornerShape(12.dp))
                            .background(ButtonColors.surface)
                            .clickable {
                                // editingName holds the original key so that saving can tell a
                                // rename apart from an unchanged name.
                                editingName = n
                                varName = n
                                varValue = v
                                showDialog = true
                            }
                            .padding(14.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Column(modifier = Modifier.weight(1f)) {
                            Text(
                                text = n,
                                color = ButtonColors.title,
                                fontSize = 15.sp,
                                fontWeight = FontWeight.Medium
                            )
                            Text(
                                text = v,
                                color = ButtonColors.subtitle,
                                fontSize = 13.sp,
                                modifier = Modifier.padding(top = 4.dp)
                            )
                        }
                        // This box has its own clickable, so a tap on the trash icon deletes the
                        // entry and reloads, rather than opening the edit dialog.
                        Box(modifier = Modifier.clickable {
                            varStore.removeVariable(n)
                            reloadVariables(items, varStore)
                        }) {
                            LucideIcon("trash-2", 18, ButtonColors.text)
                        }
                    }
                }
            }
        }
    }

    if (showDialog) {
        AlertDialog(
            onDismissRequest = { showDialog = false },
            confirmButton = {
                TextButton(onClick = {
                    val nm = varName.trim()
                    if (nm.isEmpty()) {
                        Toast.makeText(context, vs.toastEnterName, Toast.LENGTH_SHORT).show()
                    } else {
                        // The name counts as taken only if it differs from the key being edited.
                        // For example, saving "x" while editing "x" passes, but renaming "x" to an
                        // existing "y" is rejected. In add mode editingName is null, so any
                        // existing name is rejected.
                        val dup = nm != editingName && varStore.getAll().containsKey(nm)
                        if (dup) {
                            Toast.makeText(context, vs.toastDuplicate, Toast.LENGTH_SHORT).show()
                        } else {
                            // A rename removes the old key before the new one is put. An unchanged
                            // name skips the removal, and put overwrites the value.
                            editingName?.let { old -> if (old != nm) varStore.removeVariable(old) }
                            varStore.put(nm, varValue)
                            // The dialog is hidden before the reload so the list shows the saved
                            // state once the dialog is gone.
                            showDialog = false
                            reloadVariables(items, varStore)
                        }
                    }
                }) { Text(vs.save) }
            },
            dismissButton = { variableCancelButton(showDialogState, s) },
            title = { variableDialogTitle(vs, editingNameState) },
            text = { variableFields(varNameState, vs, varValueState) }
        )
    }
}

/** The toolbar's add button: it clears the fields so the add dialog does not reuse the last edited entry. */
@Composable
fun variableDialogContent(
    editingNameState: MutableState<String?>,
    varNameState: MutableState<String>,
    varValueState: MutableState<String>,
    showDialogState: MutableState<Boolean>,
): Any {
    // These delegates write through to the screen's own states, so clearing them here resets the
    // screen's dialog.
    var editingName by editingNameState
    var varName by varNameState
    var varValue by varValueState
    var showDialog by showDialogState
    // Returns the result of Box typed as Any.
    return Box(
        modifier = Modifier.size(40.dp).clickable {
            editingName = null
            varName = ""
            varValue = ""
            showDialog = true
        },
        contentAlignment = Alignment.Center
    ) {
        LucideIcon("plus", 22, ButtonColors.icon)
    }
}

/** The name and value fields of the add/edit dialog. */
@Composable
fun variableFields(varNameState: MutableState<String>, vs: SubPageStrings, varValueState: MutableState<String>): Any {
    var varName by varNameState
    var varValue by varValueState
    return Column {
        OutlinedTextField(
            value = varName,
            onValueChange = { varName = it },
            label = { variableNameLabel(vs) },
            modifier = Modifier.fillMaxWidth(),
            singleLine = true
        )
        // Unlike the name field, this field is not single-line, so values may span lines.
        OutlinedTextField(
            value = varValue,
            onValueChange = { varValue = it },
            label = { variableValueLabel(vs) },
            modifier = Modifier.fillMaxWidth().padding(top = 8.dp)
        )
    }
}

/**
 * Label for the name field. The JvmName changes only the method name on the JVM; Kotlin call sites
 * use the Kotlin name.
 */
@Composable
@JvmName("confirmText")
fun variableNameLabel(vs: SubPageStrings): Any =
    Text(vs.varName)

/**
 * Label for the value field.
 */
@Composable
@JvmName("cancelText")
fun variableValueLabel(vs: SubPageStrings): Any =
    Text(vs.varValue)

/**
 * Text of the cancel button, taken from AppStrings rather than SubPageStrings.
 */
@Composable
@JvmName("cancelButtonText")
fun variableCancelLabel(s: AppStrings, scope: RowScope): Any =
    Text(s.cancel)

/** Replaces the list contents with the store's variables, sorted by name. */
fun reloadVariables(items: SnapshotStateList<Pair<String, String>>, store: GlobalVariableStore) {
    // Rebuilds the whole list on every call. sortedBy orders by name, so ("b","1"),("a","2")
    // becomes a then b.
    items.clear()
    items.addAll(store.getAll().toList().sortedBy { it.first })
}

/**
 * Cancel only hides the dialog and leaves the field values as they are. The add button clears
 * them, and a row click overwrites them before the dialog is shown again.
 */
@Composable
@JvmName("cancelButton")
fun variableCancelButton(showDialogState: MutableState<Boolean>, s: AppStrings): Any =
    TextButton(onClick = { showDialogState.value = false }) { variableCancelLabel(s, this) }

/** Add mode while no name is being edited. */
@Composable
@JvmName("dialogTitle")
fun variableDialogTitle(vs: SubPageStrings, editingNameState: MutableState<String?>): Any =
    Text(if (editingNameState.value == null) vs.addVariable else vs.editVariable)

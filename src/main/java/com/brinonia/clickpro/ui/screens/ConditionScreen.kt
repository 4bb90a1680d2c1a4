/*
 * Shows, adds, edits, toggles and deletes condition rules, each of which compares a variable key
 * against a value using one of five operators. Rules are held by a ConditionRuleStorage instance
 * and mirrored in an observable list. Each change is written to storage first and then reflected
 * in the list, either by patching one entry or by reloading everything. One dialog serves both
 * adding and editing: a nullable editing state chooses between them, and four form states hold the
 * fields. These MutableState objects are created here and passed to the helper composables below,
 * so every part reads and writes the same state.
 */
package com.brinonia.clickpro.ui.screens

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import app.ui.callbacks.LoadItemsCoroutine
import com.brinonia.clickpro.ui.localization.SubPageStrings
import com.brinonia.clickpro.ui.localization.AppStrings
import androidx.compose.runtime.MutableState
import androidx.compose.foundation.background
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
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.brinonia.clickpro.data.ConditionRule
import com.brinonia.clickpro.data.ConditionRuleStorage
import com.brinonia.clickpro.ui.components.LucideIcon
import com.brinonia.clickpro.ui.components.SubPageHeader
import com.brinonia.clickpro.ui.localization.strings
import com.brinonia.clickpro.ui.localization.subStrings
import theme.Accent
import theme.Background
import theme.Surface
import theme.TextPrimary
import theme.TextSecondary
import theme.TextTertiary

@Composable
fun ConditionScreen(onBack: () -> Unit) {
    val context: Context = LocalContext.current
    val strings = strings()
    val s = subStrings()
    // Remembered so the storage lookup runs once per composition, not on every recomposition.
    val storage = remember { ConditionRuleStorage.getInstance(context) }
    // A snapshot list, so adding, removing or replacing an entry recomposes the list below.
    val rules = remember { mutableStateListOf<ConditionRule>() }
    // Each field is kept both as a MutableState object, which is handed to the helpers, and as a
    // delegated var for local use; both refer to the same value.
    val showDialogState = remember { mutableStateOf(false) }
    var showDialog by showDialogState
    val editingState = remember { mutableStateOf<ConditionRule?>(null) }
    var editing by editingState

    // Form fields
    val fNameState = remember { mutableStateOf("") }
    var fName by fNameState
    val fVarKeyState = remember { mutableStateOf("") }
    var fVarKey by fVarKeyState
    // Defaults to "contains", the same value the add button resets it to.
    val fOperatorState = remember { mutableStateOf("contains") }
    var fOperator by fOperatorState
    val fCompareValueState = remember { mutableStateOf("") }
    var fCompareValue by fCompareValueState

    // Keyed on Unit, so this effect starts once when the screen enters composition and is not
    // restarted by recomposition.
    @Suppress("UNCHECKED_CAST")
    LaunchedEffect(Unit, block = LoadItemsCoroutine(rules, storage, null) as suspend CoroutineScope.() -> Unit)

    Column(modifier = Modifier.fillMaxSize().background(Background)) {
        SubPageHeader(strings.conditionRules, onBack) {
            // Receives the state objects rather than their values, so it can clear the form and
            // open the dialog in add mode.
            addButtonIcon(showDialogState, editingState, fNameState, fVarKeyState, fOperatorState, fCompareValueState)
        }

        Text(
            s.conditionTopHint,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            color = TextSecondary,
            fontSize = 12.sp
        )

        // With no rules, a centred placeholder fills the rest of the screen instead of an empty
        // LazyColumn.
        if (rules.isEmpty()) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(s.noConditionRules, color = TextTertiary, fontSize = 15.sp)
            }
        } else {
            LazyColumn(modifier = Modifier.padding(horizontal = 16.dp)) {
                items(rules) { rule ->
                    Row(
                        modifier = Modifier.fillMaxWidth()
                            .padding(bottom = 8.dp)
                            .clip(RoundedCornerShape(12.dp))
                            .background(Surface)
                            .clickable {
                                // Setting editing to the tapped rule loads its fields into the
                                // form and puts the dialog in edit mode; confirming will then
                                // update this rule instead of adding a new one.
                                editing = rule
                                fName = rule.name
                                fVarKey = rule.variableKey
                                fOperator = rule.operator
                                fCompareValue = rule.compareValue
                                showDialog = true
                            }.padding(14.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Column(modifier = Modifier.weight(1f)) {
                            Text(rule.name, color = TextPrimary, fontSize = 15.sp, fontWeight = FontWeight.Medium)
                            // Renders as key, operator label, value; for example "price equals
                            // 10".
                            Text(
                                "${rule.variableKey} ${s.operatorLabel(rule.operator)} ${rule.compareValue}",
                                modifier = Modifier.padding(top = 4.dp),
                                color = TextSecondary,
                                fontSize = 12.sp
                            )
                        }
                        // Toggling builds a copy with only enabled changed and saves it to
                        // storage.
                        Switch(
                            checked = rule.enabled,
                            onCheckedChange = {
                                val updated = rule.copy(enabled = it)
                                storage.updateRule(updated)
                                val index = rules.indexOf(rule)
                                if (index >= 0) rules[index] = updated
                            },
                            colors = SwitchDefaults.colors(checkedTrackColor = Accent)
                        )
                        // Storage removes the rule by id, while the local list removes it by
                        // equality with the displayed object.
                        Box(modifier = Modifier.padding(start = 8.dp).clickable { storage.deleteRule(rule.id); rules.remove(rule) }) {
                            LucideIcon("trash-2", 18.dp, TextTertiary)
                        }
                    }
                }
            }
        }

        // Dismissing the dialog only hides it and does not clear the form; each way of opening it
        // sets all four fields first.
        if (showDialog) {
            AlertDialog(
                onDismissRequest = { showDialog = false },
                confirmButton = {
                    TextButton(onClick = {
                        val current = editing
                        if (current == null) {
                            // The new rule is built without an id and without enabled, so those
                            // come from ConditionRule's defaults or from storage.
                            storage.addRule(ConditionRule(name = fName, variableKey = fVarKey, operator = fOperator, compareValue = fCompareValue))
                        } else {
                            // copy keeps the existing id and enabled flag and replaces only the
                            // four edited fields.
                            storage.updateRule(current.copy(name = fName, variableKey = fVarKey, operator = fOperator, compareValue = fCompareValue))
                        }
                        rules.clear()
                        rules.addAll(storage.getAll())
                        showDialog = false
                    }) { Text(s.save) }
                },
                dismissButton = { conditionCancelButton(showDialogState, strings) },
                title = { conditionDialogTitle(s, editingState) },
                text = {
                    Column {
                        OutlinedTextField(value = fName, onValueChange = { fName = it }, modifier = Modifier.fillMaxWidth(), label = { Text(s.ruleName) }, singleLine = true)
                        OutlinedTextField(value = fVarKey, onValueChange = { fVarKey = it }, modifier = Modifier.fillMaxWidth().padding(top = 8.dp), label = { Text(s.ocrVarKey) }, singleLine = true)
                        Text(s.compareMode, modifier = Modifier.padding(top = 8.dp), color = TextSecondary, fontSize = 12.sp)
                        Row(modifier = Modifier.padding(top = 4.dp), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                            // These five strings are the operator values stored in fOperator; the
                            // chip whose value matches fOperator is drawn highlighted.
                            for (op in listOf("contains", "equals", "not_equals", "empty", "not_empty")) {
                                Text(
                                    s.operatorLabel(op),
                                    modifier = Modifier
                                        .clip(RoundedCornerShape(12.dp))
                                        .background(if (fOperator == op) Accent else Surface)
                                        .clickable { fOperator = op }
                                        .padding(horizontal = 10.dp, vertical = 6.dp),
                                    color = if (fOperator == op) Color.White else TextSecondary,
                                    fontSize = 12.sp
                                )
                            }
                        }
                        // The value field is hidden for "empty" and "not_empty", but fCompareValue
                        // keeps its text and is still saved. For example, switching a rule from
                        // equals "abc" to empty saves "abc" as its compare value.
                        if (fOperator != "empty" && fOperator != "not_empty") {
                            OutlinedTextField(value = fCompareValue, onValueChange = { fCompareValue = it }, modifier = Modifier.fillMaxWidth().padding(top = 8.dp), label = { Text(s.compareValue) }, singleLine = true)
                        }
                    }
                }
            )
        }
    }
}

/** The header's add action: an empty form in the add dialog. */
@Composable
fun addButtonIcon(
    showDialogState: MutableState<Boolean>,
    editingState: MutableState<ConditionRule?>,
    fNameState: MutableState<String>,
    fVarKeyState: MutableState<String>,
    fOperatorState: MutableState<String>,
    fCompareValueState: MutableState<String>,
): Any {
    // Delegated vars over the passed states, so the writes below change the screen's own state.
    var showDialog by showDialogState
    var editing by editingState
    var fName by fNameState
    var fVarKey by fVarKeyState
    var fOperator by fOperatorState
    var fCompareValue by fCompareValueState
    return Box(
        modifier = Modifier.size(40.dp).clickable {
            // Clearing editing before opening the dialog puts it in add mode, and the fields are
            // reset to the same defaults the screen starts with.
            editing = null; fName = ""; fVarKey = ""; fOperator = "contains"; fCompareValue = ""
            showDialog = true
        },
        contentAlignment = Alignment.Center
    ) { LucideIcon("plus", 22.dp, Accent) }
}

/**
 * Closes the dialog by writing the shared state directly, leaving the form fields as they are.
 */
@Composable
@JvmName("cancelButton")
fun conditionCancelButton(showDialogState: MutableState<Boolean>, strings: AppStrings): Any =
    TextButton(onClick = { showDialogState.value = false }) { Text(strings.cancel) }

/**
 * The title follows the shared editing state: add text when editing is null, edit text otherwise.
 */
@Composable
@JvmName("dialogTitle")
fun conditionDialogTitle(s: SubPageStrings, editingState: MutableState<ConditionRule?>): Any =
    Text(if (editingState.value == null) s.addCondition else s.editCondition)

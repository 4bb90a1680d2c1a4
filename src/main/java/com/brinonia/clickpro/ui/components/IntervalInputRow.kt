/*
 * Renders a labeled interval editor in Compose: a title row with a summary of the current value,
 * an optional hint, and a text field beside a unit selector. Edits to the text and the unit go
 * back into IntervalInputState through updateText and updateUnit. On each recomposition the value
 * is read back through parseSeconds, so the summary follows what was typed. formatMillis builds
 * that summary, and formatIntervalValue turns a millisecond count into text for a given unit.
 */
package com.brinonia.clickpro.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.brinonia.clickpro.ui.localization.SubPageStrings
import com.brinonia.clickpro.ui.localization.subStrings
import app.editor.IntervalInputState
import app.editor.IntervalUnit
import theme.ButtonColors

@Composable
fun rememberIntervalInputState(initialValue: Int): IntervalInputState {
    // remember has no keys, so initialValue is read only on the first composition; a later change
    // to the argument does not reset the state.
    return remember { IntervalInputState(initialValue) }
}

@Composable
fun IntervalInputRow(
    state: IntervalInputState,
    title: String,
    modifier: Modifier = Modifier,
    hint: String = "",
    enabled: Boolean = true,
    maxMs: Int = 70000,
    readPersistedValue: Boolean = true
) {
    val strings = subStrings()
    // Parsed again on every recomposition, with maxMs and readPersistedValue passed through as
    // given; a null result counts as not set.
    val valueMillis = state.parseSeconds(maxMs, readPersistedValue)
    // A null value shows the notSetInterval string, and the summary text below is then drawn in
    // the muted color instead of the accent.
    val summary = valueMillis?.let { formatMillis(it) } ?: strings.notSetInterval

    Column(modifier = modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The weight on the title takes the spare width, which pushes the summary to the
            // trailing edge of the row.
            Text(
                text = title,
                color = if (enabled) ButtonColors.titleText else ButtonColors.mutedText,
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium,
                modifier = Modifier.weight(1f),
            )
            Text(
                text = summary,
                color = if (valueMillis != null) ButtonColors.accent else ButtonColors.mutedText,
                fontSize = 14.sp,
            )
        }
        // isNotBlank hides the default empty hint and also a hint made only of whitespace.
        if (hint.isNotBlank()) {
            Text(
                text = hint,
                color = ButtonColors.mutedText,
                fontSize = 11.sp,
                modifier = Modifier.padding(top = 4.dp),
            )
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // The field shows state.text as typed rather than a reformatted value, and the Decimal
            // keyboard allows a separator for fractional input.
            OutlinedTextField(
                value = state.text.value,
                onValueChange = { state.updateText(it) },
                enabled = enabled,
                singleLine = true,
                placeholder = { pleaseInputText(strings) },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                modifier = Modifier.weight(1f)
            )
            IntervalUnitSelector(
                selected = state.unit.value,
                enabled = enabled,
                onUnitSelected = { state.updateUnit(it) },
            )
        }
    }
}

@Composable
private fun pleaseInputText(strings: SubPageStrings) {
    Text(
        text = strings.pleaseInput,
        color = ButtonColors.mutedText,
        fontSize = 14.sp
    )
}

/**
 * JvmName changes only the compiled JVM method name; Kotlin callers still call
 * IntervalUnitSelector.
 */
@JvmName("updateIntervalUnitSelector")
@Composable
fun IntervalUnitSelector(
    selected: IntervalUnit,
    enabled: Boolean,
    onUnitSelected: (IntervalUnit) -> Unit,
) {
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(8.dp))
            .background(ButtonColors.segmentBackground),
    ) {
        // One 44 dp segment is drawn for each enum constant, in declaration order; when enabled is
        // false, clicks are ignored, and the selected segment gets the accent background with
        // white text.
        IntervalUnit.values().forEach { unit ->
            val active = unit == selected
            Box(
                modifier = Modifier
                    .width(44.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(
                        if (active) ButtonColors.accent else ButtonColors.segmentBackground
                    )
                    .clickable(enabled = enabled) { onUnitSelected(unit) }
                    .padding(vertical = 10.dp),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = unit.label,
                    color = if (active) Color.White else ButtonColors.segmentText,
                    fontSize = 13.sp,
                )
            }
        }
    }
}

fun formatMillis(value: Int): String {
    // Zero and negative inputs both give "0 ms".
    if (value <= 0) return "0 ms"
    // Whole seconds switch units: 2000 gives "2 s", while 1500 stays "1500 ms".
    return if (value % 1000 == 0) {
        "${value / 1000} s"
    } else {
        "$value ms"
    }
}

fun formatIntervalValue(value: Int, unit: IntervalUnit): String {
    // A non-positive value gives an empty string instead of a number.
    if (value <= 0) return ""
    return when (unit) {
        IntervalUnit.MS -> value.toString()
        IntervalUnit.S -> {
            // With S, 1500 is formatted as "1.500", and trimming the trailing zeros gives "1.5";
            // 1234 stays "1.234".
            if (value % 1000 == 0) {
                (value / 1000).toString()
            } else {
                // Three decimals, then drop trailing zeros and a dangling separator.
                String.format("%.3f", value / 1000.0)
                    .trimEnd('0')
                    .trimEnd('.')
            }
        }
    }
}

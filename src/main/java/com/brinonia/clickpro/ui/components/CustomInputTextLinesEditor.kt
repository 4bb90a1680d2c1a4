/*
 * Shows an editable list of text lines without keeping any state of its own. Every edit, removal
 * or addition builds a new copy of lines and passes it to onLinesChange, so the screen only
 * changes once the caller feeds that list back in. Each line gets a row with a text field and an
 * optional trash button, followed by a clickable text that appends a line.
 */
package com.brinonia.clickpro.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.ButtonColors2

@Composable
fun CustomInputTextLinesEditor(
    lines: List<String>,
    onLinesChange: (List<String>) -> Unit,
    lineLabel: (index: Int) -> String,
    addLineLabel: String,
    removeLabel: String? = null,
    modifier: Modifier = Modifier,
    maxLines: Int = 10
) {
    Column(modifier = modifier, horizontalAlignment = Alignment.Start) {
        // 已有行的输入框列表
        lines.forEachIndexed { index, line ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 8.dp),
                verticalAlignment = Alignment.Top
            ) {
                // The index is the row's position in the current lines, so typing into row 2
                // replaces only element 2 of the copy. The maxLines of 8 here only limits the
                // field's visible height; the component's maxLines parameter caps the number of
                // rows.
                OutlinedTextField(
                    value = line,
                    onValueChange = { newValue ->
                        onLinesChange(lines.toMutableList().also { it[index] = newValue })
                    },
                    label = { renderLineLabel(lineLabel, index) },
                    modifier = Modifier.weight(1f),
                    maxLines = 8,
                    minLines = 2
                )
                // The remove button only shows when a label is given and more than one line is left
                if (lines.size > 1 && removeLabel != null) {
                    // The removal works on a copy, so lines itself stays unchanged. With two lines
                    // the button shows on both rows; after one removal the size drops to 1 and the
                    // button goes away.
                    IconButton(
                        onClick = {
                            onLinesChange(lines.toMutableList().also { it.removeAt(index) })
                        },
                        modifier = Modifier
                            .padding(start = 4.dp, top = 8.dp)
                            .size(36.dp)
                    ) {
                        LucideIcon(
                            name = "trash-2",
                            size = 16.dp,
                            tint = ButtonColors2.iconColor
                        )
                    }
                }
            }
        }

        // 添加新行按钮
        if (lines.size < maxLines) {
            // With the default maxLines of 10, the link shows for 0 to 9 lines and disappears at
            // 10.
            Text(
                text = addLineLabel,
                modifier = Modifier
                    .padding(top = 4.dp, bottom = 8.dp)
                    .clickable { onLinesChange(lines + "") },
                color = ButtonColors2.textColor,
                fontSize = 13.sp
            )
        }
    }
}

/** The label of the line at [index] (the caller numbers lines from 1). */
@Composable
fun renderLineLabel(lineLabel: (index: Int) -> String, index: Int): Any = Text(lineLabel(index + 1))

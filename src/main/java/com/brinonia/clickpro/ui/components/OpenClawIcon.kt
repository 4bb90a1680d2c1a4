/*
 * Paints a fixed glyph on a square Canvas: a tinted oval, two tinted triangles rising from its
 * upper corners, two black dots and four short black strokes. Points come either as fractions of
 * the canvas width and height or from a 24-unit grid scaled by s.
 */
package com.brinonia.clickpro.ui.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@JvmName("OpenClawIcon_9IZ8Weo")
@Composable
internal fun OpenClawIcon(
    modifier: Modifier = Modifier,
    size: Dp = 24.dp,
    tint: Color = Color(0XFFE53935),
) {
    // Inside the draw scope, size is the canvas size in pixels and shadows the Dp parameter.
    Canvas(modifier = modifier.size(size)) {
        val w = this.size.width
        val h = this.size.height
        // Scales the 24-unit grid to pixels from width only; for example 24.dp at density 2 gives
        // w = 48 and s = 2, so (4, 2) lands at (8px, 4px).
        val s = w / 24f

        // Spans x 15%–85% and y 28%–88%, which is about 3.6–20.4 by 6.7–21.1 on the grid.
        drawOval(
            color = tint,
            topLeft = Offset(w * 0.15f, h * 0.28f),
            size = Size(w * 0.7f, h * 0.6f)
        )

        drawPath(
            path = androidx.compose.ui.graphics.Path().apply {
                // Starts on the oval's upper-left edge and reaches up to grid points (4, 2) and
                // (8, 6).
                moveTo(w * 0.2f, h * 0.38f)
                lineTo((4f * s), (2f * s))
                lineTo((8f * s), (6f * s))
                close()
            },
            color = tint
        )
        drawPath(
            path = androidx.compose.ui.graphics.Path().apply {
                // Mirrors the left triangle about x = 12.
                moveTo(20f * s, 2f * s)
                lineTo(16f * s, 6f * s)
                lineTo(w * 0.8f, h * 0.38f)
                close()
            },
            color = tint
        )

        // The two dots sit at x = 9 and x = 15, symmetric about the centre line, with radius 1.8
        // units.
        drawCircle(color = Color.Black, radius = 1.8f * s, center = Offset(9f * s, 10f * s))
        drawCircle(color = Color.Black, radius = 1.8f * s, center = Offset(15f * s, 10f * s))

        // The strokes form mirrored pairs: the two upper ones span y 12–13, the two lower ones y
        // 17–18, each 1.5 units thick.
        drawLine(
            color = Color.Black,
            start = Offset(5f * s, 13f * s),
            end = Offset(3f * s, 12f * s),
            strokeWidth = 1.5f * s
        )
        drawLine(
            color = Color.Black,
            start = Offset(19f * s, 13f * s),
            end = Offset(21f * s, 12f * s),
            strokeWidth = 1.5f * s
        )
        drawLine(
            color = Color.Black,
            start = Offset(5f * s, 17f * s),
            end = Offset(3.5f * s, 18f * s),
            strokeWidth = 1.5f * s
        )
        drawLine(
            color = Color.Black,
            start = Offset(19f * s, 17f * s),
            end = Offset(20.5f * s, 18f * s),
            strokeWidth = 1.5f * s
        )
    }
}

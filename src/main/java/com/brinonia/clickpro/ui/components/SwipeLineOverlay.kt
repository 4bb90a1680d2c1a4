/*
 * Draws overlays on a full-size Compose Canvas: a translucent, outlined region rectangle with an
 * optional centred label, and a gradient swipe path ending in a filled arrowhead. The composables
 * scale dp sizes to pixels with the current density and hand the work to two DrawScope helpers,
 * drawOcrRegionRect and drawSwipeLine, which do all the geometry. Point coordinates are already
 * screen pixels and pass through unchanged. SwipeLineOverlay takes pixel sizes directly and reuses
 * its arrowSize as the line's end inset.
 */
package com.brinonia.clickpro.ui.components

import android.graphics.Paint
import android.graphics.Typeface
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import theme.swipeStartColor
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin
import kotlin.math.sqrt

val ocrRegionColor = Color(0xFF34C759)
@get:JvmName("getHighlightColor")
val highlightColor = Color(0xFFFF9500) // orange
val swipeLineColor = Color(0xFF34C759)
val endpointColor = Color(0xFF007AFF)
val strokeColor = Color(0xFF5856D6)

/**
 * Hai góc đối diện là [x1] [y1] và [x2] [y2].
 * Viền + nền mờ 18%.
 */
@Composable
fun OcrRegionMarker(
    x1: Float,
    y1: Float,
    x2: Float,
    y2: Float,
    strokeWidth: Dp = 4.dp
) {
    // Only the border width is scaled by density; glowPx is passed in raw pixels and becomes the
    // requested label font size inside drawOcrRegionRect.
    val strokePx = with(LocalDensity.current) { strokeWidth.toPx() }
    Canvas(Modifier.fillMaxSize()) {
        drawOcrRegionRect(
            topLeft = Offset(x1, y1),
            bottomRight = Offset(x2, y2),
            strokePx = strokePx,
            glowPx = 6f,
            label = "",
            regionColor = ocrRegionColor
        )
    }

}

/**
 * Đường thẳng gradient + mũi tên, kích thước theo dp.
 */
@Composable
fun SwipeLineMarker(
    x1: Float,
    y1: Float,
    x2: Float,
    y2: Float,
    strokeWidth: Dp = 5.dp,
    arrowSize: Dp = 16.dp
) {
    val d = LocalDensity.current
    // Sizes are converted here because SwipeLineOverlay expects raw pixel values.
    SwipeLineOverlay(
        x1 = x1, y1 = y1, x2 = x2, y2 = y2,
        strokeWidth = with(d) { strokeWidth.toPx() },
        arrowSize = with(d) { arrowSize.toPx() },
        showArrow = true
    )
}

@Composable
fun SwipeLineOverlay(
    x1: Float,
    y1: Float,
    x2: Float,
    y2: Float,
    modifier: Modifier = Modifier,
    strokeWidth: Float = 5f,
    arrowSize: Float = 0f,
    showArrow: Boolean = true
) {
    val length = sqrt((x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1))
    // Endpoints closer than 1 px draw nothing, and no Canvas is composed at all.
    if (length < 1f) return

    Canvas(modifier = modifier.fillMaxSize()) {
        // arrowSize doubles as the end inset, so with the default of 0 the line reaches both
        // endpoints exactly.
        drawSwipeLine(
            vertices = listOf(Offset(x1, y1), Offset(x2, y2)),
            strokeWidthPx = strokeWidth,
            endInsetPx = arrowSize,
            showArrow = showArrow
        )
    }
}


/**
 * Đường polyline nối nhiều đỉnh (tọa độ px màn hình), có gradient tổng theo chiều đi.
 */
@Composable
fun SwipePolylineMarker(
    verticesPx: List<Pair<Float, Float>>,
    strokeWidth: Dp = 5.dp,
    arrowSize: Dp = 16.dp
) {
    // Fewer than two vertices cannot form a segment, so nothing is composed.
    if (verticesPx.size < 2) return
    val d = LocalDensity.current
    val strokePx = with(d) { strokeWidth.toPx() }
    val arrowPx = with(d) { arrowSize.toPx() }
    Canvas(Modifier.fillMaxSize()) {
        drawSwipeLine(
            vertices = verticesPx.map { Offset(it.first, it.second) },
            strokeWidthPx = strokePx,
            endInsetPx = arrowPx,
            showArrow = true
        )
    }
}

// ── DrawScope helpers ──────────

@JvmName("drawLabeledRegion")
fun DrawScope.drawOcrRegionRect(
    topLeft: Offset,
    bottomRight: Offset,
    strokePx: Float,
    glowPx: Float,
    label: String,
    regionColor: Color
) {
    // Chuẩn hoá hai góc, vùng có thể được kéo theo bất kỳ hướng nào
    val l = min(topLeft.x, bottomRight.x); val t = min(topLeft.y, bottomRight.y)
    val r = max(topLeft.x, bottomRight.x); val b = max(topLeft.y, bottomRight.y)
    val w = r - l;         val h = b - t
    // Regions under 2 px on either side are skipped entirely, fill included.
    if (w < 2f || h < 2f) return
    val rectTopLeft = Offset(l, t)
    // The fill goes down first and the full-alpha border is drawn over it.
    drawRect(
        color = regionColor.copy(alpha = 0.18f),
        topLeft= rectTopLeft, size = Size(w, h)
    )
    drawRect(
        color = regionColor, topLeft= rectTopLeft, size = Size(w, h),
        style = Stroke(strokePx)
    )
    // The font cap is a fifth of the shorter side. For example, a 300×80 region caps text at 16
    // px, and any region with a side under 20 px gets no label.
    val fontCapPx = min(w, h) * 0.2f
    if (fontCapPx < 4f) return

    val pad = 8f
    if (w > 2 * pad && h > 2 * pad) {
        // glowPx is the requested font size, and the cap can only shrink it.
        val fontPx = min(glowPx, fontCapPx)

        val paint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            color = regionColor.toArgb()
            textSize = fontPx
            typeface = Typeface.DEFAULT_BOLD
        }

        // The layout width is the inner width after padding, kept at 1 px or more so the builder
        // never gets zero.
        val layout = StaticLayout.Builder.obtain(
            label, 0, label.length, paint, (w - 2 * pad).toInt().coerceAtLeast(1)
        )
            .setAlignment(Layout.Alignment.ALIGN_CENTER)
            .setLineSpacing(0f, 1f)
            .setIncludePad(false)
            .build()

        // Chỉ vẽ chữ khi vừa chiều cao vùng, căn giữa theo chiều dọc
        if (layout.height <= h - 2 * pad) {
            // save and restore undo the translation, so later drawing on the shared canvas keeps
            // its origin.
            drawContext.canvas.nativeCanvas.apply {
                save()
                // ALIGN_CENTER inside the padded width handles horizontal centring, so this
                // translate only centres vertically.
                translate(l + pad, t + (h - layout.height) / 2f)
                layout.draw(this)
                restore()
            }
        }
    }
}

fun DrawScope.drawSwipeLine(
    vertices: List<Offset>,
    strokeWidthPx: Float,
    endInsetPx: Float,
    showArrow: Boolean
) {
    if (vertices.size < 2) return
    // A single gradient runs from the first vertex to the last, so the colour follows overall
    // progress instead of restarting on each segment.
    val brush = Brush.linearGradient(
        colors = listOf(swipeStartColor, ocrRegionColor),
        start = vertices.first(),
        end = vertices.last()
    )
    for (i in 0 until vertices.size - 1) {
        var start = vertices[i]
        var end = vertices[i + 1]
        val segDx = end.x - start.x
        val segDy = end.y - start.y
        val segLen = sqrt(segDy * segDy + segDx * segDx)
        // Segments shorter than 1 px are skipped; if that is the last segment, no arrow is drawn.
        if (segLen < 1f) continue
        val ux = segDx / segLen
        val uy = segDy / segLen

        // Thu ngắn điểm đầu của đoạn đầu và điểm cuối của đoạn cuối
        val inset = min(endInsetPx, if (vertices.size == 2) segLen / 2f else segLen)
        if (i == 0) {
            start = Offset(ux * inset + start.x, uy * inset + start.y)
        }
        if (i == vertices.size - 2) {
            end = Offset(end.x - ux * inset, end.y - uy * inset)
        }
        drawLine(brush, start, end, strokeWidthPx, StrokeCap.Round)

        if (showArrow && i == vertices.size - 2) {
            // The arrow is at least 36 px long; a 5 px stroke gives max(25, 36) = 36.
            val len = max(5f * strokeWidthPx, 36f)
            val dist = sqrt((end.y - start.y) * (end.y - start.y) + (end.x - start.x) * (end.x - start.x))
            // The tip sits back from the trimmed end. For example, dist 200 and len 36 give along
            // = max(178.4, 110) = 178.4, and on short segments the 0.55 floor keeps the tip past
            // the middle.
            val along = (dist - 0.6f * len).coerceAtLeast(dist * 0.55f)

            val tip = Offset(ux * along + start.x, along * uy + start.y)
            val angle = atan2(uy.toDouble(), ux.toDouble())

            // 0.5711986642890533 rad: nửa góc mở của đầu mũi tên
            val leftAngle = angle - 0.5711986642890533
            // Each wing point lies len behind the tip, along the direction turned by minus and
            // plus the half angle, so the triangle points along the segment.
            val left = Offset(
                tip.x - (cos(leftAngle) * len).toFloat(),
                tip.y - (sin(leftAngle) * len).toFloat()
            )
            val rightAngle = angle + 0.5711986642890533
            val right = Offset(
                tip.x - (cos(rightAngle) * len).toFloat(),
                tip.y - (sin(rightAngle) * len).toFloat()
            )
            val arrowPath = Path().apply {
                moveTo(tip.x,   tip.y)
                lineTo(left.x,  left.y)
                lineTo(right.x, right.y)
                close()
            }
            // The head is filled first and then outlined in white.
            drawPath(arrowPath, ocrRegionColor)
            drawPath(arrowPath, Color.White, style = Stroke(2.5f))
        }
    }
}

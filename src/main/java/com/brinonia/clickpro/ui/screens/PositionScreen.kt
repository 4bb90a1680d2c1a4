/*
 * Lets the user choose a screen point in physical display pixels, either by tapping a scaled
 * preview or by typing X and Y, and shows the current pair as a readout. The tap handler, the two
 * text fields and every confirm path share the same x and y state, so whichever wrote last wins.
 * In picking mode the back arrow (when onConfirm is set), the top-right label and the bottom
 * button all hand (x, y) to onConfirm. Otherwise the bottom button toggles a full-screen crosshair
 * by sending FloatOverlayService an intent with a boolean extra. An optional grid snaps tapped
 * values down to multiples of a size chosen on a slider.
 */
package com.brinonia.clickpro.ui.screens

import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Divider
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.brinonia.clickpro.service.FloatOverlayService
import com.brinonia.clickpro.ui.components.LucideIcon
import com.brinonia.clickpro.ui.localization.strings
import com.brinonia.clickpro.ui.localization.subStrings
import theme.AccentColor
import theme.BackgroundColor
import theme.BorderColor
import theme.DangerColor
import theme.SurfaceColor
import theme.TextPrimary
import theme.TextSecondary

/**
 * picking selects between the coordinate-picking flow and the standalone crosshair flow. onConfirm
 * is optional: when it is null in picking mode, the back arrow falls back to onBack, and the
 * confirm label and bottom button do nothing.
 */
@Composable
fun PositionScreen(
    picking: Boolean,
    onBack: () -> Unit,
    onConfirm: ((Int, Int) -> Unit)? = null
) {
    val context = LocalContext.current
    val strings = strings()
    val subPageStrings = subStrings()
    // The default point is the display centre in physical pixels, for example 540, 1200 on a 1080
    // × 2400 display. remember uses it only as the starting value, so later recompositions keep
    // whatever the user set.
    val metrics = context.resources.displayMetrics
    val defX = metrics.widthPixels / 2
    val defY = metrics.heightPixels / 2

    var x by remember { mutableIntStateOf(defX) }
    var y by remember { mutableIntStateOf(defY) }
    var gridEnabled by remember { mutableStateOf(false) }
    var gridSize by remember { mutableIntStateOf(50) }
    // Seeded once from the service's flag when the screen is first composed; after that, only the
    // bottom button changes it here. The state object itself, not its value, is passed to
    // positionButtonContent so the label follows it.
    val fullscreenCrosshairState = remember { mutableStateOf(FloatOverlayService.fullscreenCrosshairVisible) }
    var fullscreenCrosshair by fullscreenCrosshairState
    val pageTitle = if (picking) subPageStrings.pickCoords else subPageStrings.screenPosition

    Column(modifier = Modifier.fillMaxSize().background(BackgroundColor)) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .background(SurfaceColor)
                .padding(start = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .clickable {
                        // While picking with a callback, leaving through the back arrow confirms
                        // the current point instead of discarding it, so onBack is not called in
                        // that case.
                        if (picking && onConfirm != null) {
                            onConfirm(x, y)
                        } else {
                            onBack()
                        }
                    },
                contentAlignment = Alignment.Center
            ) {
                LucideIcon("arrow-left", 22, TextPrimary)
            }
            Text(
                pageTitle,
                modifier = Modifier.weight(1f),
                color = TextPrimary,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center
            )
            if (picking) {
                Text(
                    strings.confirm,
                    fontSize = 15.sp,
                    color = AccentColor,
                    fontWeight = FontWeight.SemiBold,
                    modifier = Modifier
                        .padding(end = 16.dp)
                        .clickable(onClick = { onConfirm?.invoke(x, y) })
                )
            } else {
                // An empty box the same 40 dp size as the back button keeps the weighted title
                // centred when there is no confirm label.
                Box(modifier = Modifier.size(40.dp))
            }
        }
        if (picking) {
            Text(
                "在预览区点击选取坐标位置，或手动输入数值后点击右上角「确认」",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                color = TextSecondary,
                fontSize = 12.sp,
                textAlign = TextAlign.Center
            )
        }

        // Preview area: a tap picks the coordinates, snapped to the grid when enabled
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(280.dp)
                .padding(top = 12.dp)
                .background(Brush.verticalGradient(listOf(Color(0xFF1A1A2E), Color(0xFF2D2D44))))
                .pointerInput(gridEnabled, gridSize) {
                    // Offsets are in pixels relative to the preview box, so they are scaled to the
                    // whole display in physical pixels.
                    detectTapGestures { offset ->
                        var tapX = (offset.x / size.width * metrics.widthPixels).toInt()
                        // Example: on a 2400-pixel-tall display, a tap halfway down the box's
                        // measured height gives 0.5 × 2400 = 1200. The measured height excludes
                        // the 12 dp top padding, because the padding is applied before
                        // pointerInput.
                        var tapY = (offset.y / size.height * metrics.heightPixels).toInt()
                        // gridEnabled and gridSize are the pointerInput keys, so the tap detector
                        // restarts whenever either changes.
                        if (gridEnabled) {
                            // Integer division floors the non-negative tap value to a multiple of
                            // gridSize: with gridSize 50, a tap mapping to 1079 becomes 1079 / 50
                            // = 21, then 21 × 50 = 1050. Only taps are snapped; typed values and
                            // earlier picks keep their exact numbers.
                            tapX = tapX / gridSize * gridSize
                            tapY = tapY / gridSize * gridSize
                        }
                        // Writing x and y updates the readout and both text fields in one
                        // recomposition, since all three read the same state.
                        x = tapX
                        y = tapY
                    }
                },
            contentAlignment = Alignment.TopCenter
        ) {
            // The crosshair stays fixed at the top centre of the preview and does not move to the
            // picked point.
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Box(modifier = Modifier.size(50.dp, 2.dp).background(Color(0xFFFF4444)))
                // The vertical bar is laid out 2 dp below the horizontal bar and shifted up 26 dp,
                // so it spans −24 to 26 dp. Its midpoint, at 1 dp, crosses the middle of the 2 dp
                // horizontal bar.
                Box(
                    modifier = Modifier
                        .size(2.dp, 50.dp)
                        .offset(y = (-26).dp)
                        .background(Color(0xFFFF4444))
                )
            }
            // Both children are aligned TopCenter in the same Box, so this readout is drawn on top
            // of the crosshair, starting 20 dp from the top.
            Row(
                modifier = Modifier
                    .padding(top = 20.dp)
                    .clip(RoundedCornerShape(20.dp))
                    .background(Color(0xCC000000))
                    .padding(horizontal = 14.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                LucideIcon("crosshair", 16, Color(0xFF00FF88))
                Text(
                    "X: $x  Y: $y",
                    modifier = Modifier.padding(start = 6.dp),
                    color = Color(0xFF00FF88),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.SemiBold
                )
            }
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 16.dp)
        ) {
            OutlinedTextField(
                value = x.toString(),
                onValueChange = { x = it.toIntOrNull() ?: 0 },
                modifier = Modifier.weight(1f),
                label = { Text("X") },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
            )
            OutlinedTextField(
                value = y.toString(),
                onValueChange = { y = it.toIntOrNull() ?: 0 },
                modifier = Modifier
                    .padding(start = 16.dp)
                    .weight(1f),
                label = { Text("Y") },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
            )
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(SurfaceColor)
                .padding(horizontal = 16.dp)
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 14.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    subPageStrings.showCoords,
                    modifier = Modifier.weight(1f),
                    color = TextPrimary,
                    fontSize = 15.sp
                )
                Switch(
                    checked = true,
                    onCheckedChange = {},
                    enabled = false,
                    colors = SwitchDefaults.colors(checkedTrackColor = AccentColor)
                )
            }
            Divider(color = TextSecondary)
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 14.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    subPageStrings.snapGrid,
                    modifier = Modifier.weight(1f),
                    color = TextPrimary,
                    fontSize = 15.sp
                )
                // Turning snapping on only affects later taps; the current x and y stay as they
                // are.
                Switch(
                    checked = gridEnabled,
                    onCheckedChange = { gridEnabled = it },
                    colors = SwitchDefaults.colors(checkedTrackColor = AccentColor)
                )
            }
            if (gridEnabled) {
                Divider(color = TextSecondary)
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 14.dp, bottom = 8.dp)
                ) {
                    Text(
                        subPageStrings.gridSize,
                        modifier = Modifier.weight(1f),
                        color = TextPrimary,
                        fontSize = 15.sp
                    )
                    Text("${gridSize}px", color = AccentColor, fontSize = 13.sp)
                }
                // With a range of 10 to 200 and 18 steps, the slider has 20 stops spaced 10 apart
                // (190 / 19), and toInt() stores the stop as whole pixels. Hiding this row keeps
                // gridSize, so turning snapping back on reuses the last size.
                Slider(
                    value = gridSize.toFloat(),
                    onValueChange = { gridSize = it.toInt() },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 14.dp),
                    valueRange = 10f..200f,
                    steps = 18,
                    colors = SliderDefaults.colors(
                        thumbColor = AccentColor,
                        activeTrackColor = AccentColor,
                        inactiveTrackColor = BorderColor
                    )
                )
            }
        }

        // This empty weighted column takes the leftover height, pushing the button to the bottom
        // of the screen.
        Column(modifier = Modifier.weight(1f)) {}

        // Outside picking mode, the button shows DangerColor while the crosshair is on and
        // AccentColor while it is off.
        Button(
            onClick = {
                if (picking) {
                    onConfirm?.invoke(x, y)
                } else {
                    // The local flag flips before the intent is sent, so the button colour and
                    // label change at once. The service receives the new value in the
                    // "fullscreen_crosshair" extra through startService.
                    val show = !fullscreenCrosshair
                    fullscreenCrosshair = show
                    context.startService(
                        Intent(context, FloatOverlayService::class.java)
                            .putExtra("fullscreen_crosshair", show)
                    )
                }
            },
            modifier = Modifier
                .fillMaxWidth(0.9f)
                .padding(bottom = 24.dp)
                .height(48.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = if (!picking && fullscreenCrosshair) DangerColor else AccentColor
            )
        ) {
            // this is the button's RowScope.
            positionButtonContent(picking, fullscreenCrosshairState, this)
        }
    }
}

/** The crosshair button's icon and label: confirm while picking, else the crosshair toggle. */
@Composable
fun positionButtonContent(picking: Boolean, fullscreenCrosshairState: MutableState<Boolean>, scope: RowScope): Any {
    // Reading the state through a delegate inside this composable subscribes it to changes, so the
    // label recomposes when the button toggles the flag.
    val fullscreenCrosshair by fullscreenCrosshairState
    LucideIcon("crosshair", 18, Color.White)
    // The label picks one of three fixed strings: one for picking mode, and otherwise one for each
    // crosshair state.
    Text(
        if (picking) "使用此坐标" else
            if (fullscreenCrosshair) "关闭全屏定位" else "开启全屏定位",
        modifier = Modifier.padding(start = 8.dp),
        color = Color.White,
        fontSize = 15.sp
    )
    return Unit
}

/*
 * Draws named icons as single text characters rather than vector images. A fixed map turns each
 * known name into one glyph, and any other name falls back to its first letter in upper case. The
 * Dp overload does the drawing; the Int overload converts to dp and calls it.
 */
package com.brinonia.clickpro.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** A glyph for each icon name the screens use; any other name shows its first letter. */
private val lucideGlyphs = mapOf(
    "arrow-left" to "\u2190", "chevron-right" to "\u203A", "chevron-up" to "\u02C4",
    "chevron-down" to "\u02C5",
    "check" to "\u2713", "badge-check" to "\u2713", "x" to "\u2715", "plus" to "+",
    "trash-2" to "\u2716", "play" to "\u25B6", "square" to "\u25A0", "send" to "\u27A4",
    "download" to "\u2193", "save" to "\u2193", "crown" to "\u265B", "copy" to "\u2750",
    "share-2" to "\u2197", "log-out" to "\u21E5", "crosshair" to "\u2316", "zap" to "\u03DF",
    "user" to "\u263A", "users" to "\u263A", "search" to "\u2315", "timer" to "\u23F1",
    "settings" to "\u2699", "image" to "\u25A3", "scan-text" to "\u2261", "scroll-text" to "\u2261",
    "languages" to "\u6587", "megaphone" to "\u203C", "bug" to "\u2731",
)

/** Draws the icon [name] as a glyph in [tint], centred in a [size] square. */
@Composable
fun LucideIcon(name: String, size: Dp, tint: Color, modifier: Modifier = Modifier) {
    // A name outside the map shows its first letter, e.g. hand shows H; an empty name shows no
    // text.
    val glyph = lucideGlyphs[name] ?: name.take(1).uppercase()
    Box(modifier.size(size), contentAlignment = Alignment.Center) {
        // Dp.toSp divides out the font scale, so the glyph fills about 80% of the box whatever the
        // user's font size setting.
        Text(glyph, color = tint, fontSize = with(LocalDensity.current) { (size * 0.8f).toSp() }, maxLines = 1)
    }
}

/**
 * Lets callers pass a plain pixel-free number, which is read as dp.
 */
@JvmName("LucideIcon_cf5BqRc")
@Composable
fun LucideIcon(name: String, size: Int, tint: Color, modifier: Modifier = Modifier) =
    LucideIcon(name, size.dp, tint, modifier)

/*
 * Wraps app content in a Material 3 theme built from a fixed dark color scheme and the app's
 * shared typography.
 */
package com.brinonia.clickpro.ui.theme

import theme.AppTypography
import theme.ButtonColors2
import androidx.compose.ui.graphics.Color

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable

/**
 * Built once at file level. Roles not set here keep the darkColorScheme defaults, and onSurface
 * reuses the onBackground color.
 */
private val colorScheme = darkColorScheme(
    primary = ButtonColors2.primary,
    onPrimary = Color.White,
    secondary = ButtonColors2.secondary,
    background = ButtonColors2.background,
    onBackground = ButtonColors2.onBackground,
    surface = ButtonColors2.surface,
    onSurface = ButtonColors2.onBackground
)

@Composable
fun GsAutoClickerTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = colorScheme,
        typography = AppTypography.typography,
        content = content
    )
}

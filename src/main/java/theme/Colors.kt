/*
 * The app's colours: one dark palette (blue accent, green for success, red for danger, gold for
 * VIP) under the names each screen uses. AppColors' capitalised text colours are dark, for the
 * light consent page. Names that differ only in case get their own JVM getter names.
 */
package theme

import androidx.compose.material3.Typography
import androidx.compose.ui.graphics.Color

/**
 * The private base palette. Every public name below points at one of these or at its own literal
 * colour.
 */
private val Ink = Color(0xFF0F1115)
private val Panel = Color(0xFF161A22)
private val Card = Color(0xFF1E2430)
private val Line = Color(0xFF2C3442)
private val TextLight = Color(0xFFF2F4F8)
private val TextSoft = Color(0xFFA9B1C1)
private val TextDim = Color(0xFF7A8396)
private val Blue = Color(0xFF3D8BFF)
private val Green = Color(0xFF34C759)
private val Red = Color(0xFFFF4D4F)
private val Gold = Color(0xFFF5C451)

/**
 * Top-level aliases. Several names map to the same colour, so changing a base entry recolours
 * every alias that uses it.
 */
val Accent = Blue
val AccentColor = Blue
val AccentPrimary = Blue
val Primary = Blue
val Background = Ink
val BackgroundColor = Ink
val AppBackground = Ink
val ScreenBackground = Ink
val Surface = Card
val SurfaceColor = Card
val CardBackground = Card
val BorderColor = Line
val TextPrimary = TextLight
val TextSecondary = TextSoft
val TextTertiary = TextDim
val TextHint = TextDim
val LightGray = TextSoft
/**
 * The platform's plain white, not one of the palette's text shades.
 */
val White = Color.White
val CloudLightBlue = Color(0xFF8CC8FF)
val DangerRed = Red
val DangerColor = Red
val StatusDisabled = Color(0xFF8E8E93)
val AppAqua = Color(0xFF0E1A1C)
val AppGreenAqua = Color(0xFF16302C)
val AppTextGreen = Color(0xFF5EE0B0)
val AppTextGray = TextSoft
/**
 * Its own literal value, not tied to the base palette, so changing Blue does not affect it.
 */
val swipeStartColor = Color(0xFF007AFF)

/**
 * The lower-case text colours here are light, for dark screens, while the capitalised pair is
 * dark. Both pairs exist side by side in this object.
 */
object AppColors {
    val Accent = Blue
    val CheckboxBorder = Color(0xFF9AA0A6)
    // TextPrimary and textPrimary would both compile to getTextPrimary, so the capitalised getter
    // is renamed to avoid the clash. The same applies to TextSecondary.
    @get:JvmName("getTextPrimaryCapital")
    val TextPrimary = Color(0xFF1C1C1E)
    @get:JvmName("getTextSecondaryCapital")
    val TextSecondary = Color(0xFF8E8E93)
    val background = Ink
    val screenBackground = Color(0xFF12121E)
    val deepBackground = Color(0xFF1A1A2E)
    val cardBackground = Color(0xFF23233A)
    val iconBackground = Color(0xFF2E2E48)
    val dialogSurface = Color(0xFF1E1E32)
    val dialogTextPrimary = TextLight
    val dialogTextSecondary = Color(0xFFC7C9D9)
    val dialogTextMuted = Color(0xFF8A8DA3)
    val primary = Blue
    val text = TextLight
    val textPrimary = TextLight
    val textSecondary = TextSoft
    val textHint = TextDim
    val textDisabled = Color(0xFF5C5F73)
    val successGreen = Green
    val vipGold = Gold
    val offerAccent = Color(0xFFFFB74D)
}

/**
 * The palette the script settings dialog draws from: the primary, secondary and hint text colours,
 * the accent and the chip track.
 */
object ButtonColors {
    /**
     * Accent and accent would share one getter name on the JVM, so the capitalised one gets its
     * own. Background and Surface below follow the same rule.
     */
    @get:JvmName("getAccentCapital")
    val Accent = Blue
    val accent = Blue
    @get:JvmName("getBackgroundCapital")
    val Background = Ink
    val background = Ink
    @get:JvmName("getSurfaceCapital")
    val Surface = Card
    val surface = Card
    /**
     * Used as the background of unselected weekday chips.
     */
    val Track = Line
    /**
     * There is no lower-case textPrimary in this object, so no JvmName is needed here.
     */
    val TextPrimary = TextLight
    val text = TextLight
    val title = TextLight
    val titleText = TextLight
    val TextSecondary = TextSoft
    val subtitle = TextSoft
    val TextHint = TextDim
    val mutedText = TextDim
    val icon = Blue
    val segmentBackground = Line
    val segmentText = TextSoft
}

/**
 * A second button palette with its own secondary, icon and switch-track colours. Its other entries
 * reuse the base palette.
 */
object ButtonColors2 {
    val primary = Blue
    val secondary = Color(0xFF34C7B4)
    val accent = Blue
    val background = Ink
    val onBackground = TextLight
    val surface = Card
    val headerBackground = Panel
    val headerContent = TextLight
    val coverBackground = Card
    val iconBackground = Color(0xFF1F3357)
    val iconColor = TextSoft
    val textColor = Blue
    val textPrimary = TextLight
    val textSecondary = TextSoft
    val textTertiary = TextDim
    val premium = Gold
    val danger = Red
    val switchTrackOff = Color(0xFF3A4252)
}

/**
 * Its accent and icon background are its own values, so here accent differs from primary, unlike
 * the other palettes.
 */
object SmartColors {
    val primary = Blue
    val accent = Color(0xFF7C5CFF)
    val screenBackground = Ink
    val surface = Panel
    val cardBackground = Card
    val iconBackground = Color(0xFF2A2150)
    val promptBackground = Line
    val stepBackground = Panel
    val titleText = TextLight
    val textPrimary = TextLight
    val subtitleText = TextSoft
    val textSecondary = TextSoft
    val textMuted = TextDim
    val hint = TextDim
}

object OxTheme {
    val accent = Blue
    val accentSurface = Color(0xFF1F3357)
    val background = Ink
    val surface = Card
    val textPrimary = TextLight
    val textSecondary = TextSoft
    val textHint = TextDim
}

object SubPageColors {
    val background = Ink
    val card = Card
    val primary = Blue
    val text = TextLight
    val textSecondary = TextSoft
    val textMuted = TextDim
}

/**
 * Material 3's default Typography, with no custom styles.
 */
object AppTypography {
    val typography = Typography()
}

/*
 * Gathers helpers for script editing and playback: rescaling recorded coordinates to a new screen
 * size, choosing per-action delays from play settings, encoding string lists, measuring geographic
 * distance, normalizing and labelling weekday schedules, and generating IDs. The only mutable
 * state is sequenceCounter, which generateUniqueId increments. isRapidAction builds on
 * resolveInterval, which may draw a random value.
 */
package app.script

import com.brinonia.clickpro.common.ActionType
import com.brinonia.clickpro.common.ScheduledTask
import com.brinonia.clickpro.common.ScriptAction
import com.brinonia.clickpro.common.ScriptItem
import com.brinonia.clickpro.common.ScriptPlaySettings
import com.brinonia.clickpro.ui.localization.currentSubPageStrings
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.random.Random

object ScriptUtils {
/**
 * Returns the item unchanged when either base dimension is missing or non-positive, the target
 * size is non-positive, or the sizes already match. Otherwise x is scaled by the width ratio and y
 * by the height ratio, and the new size is stored as the base, so repeating the call with the same
 * size does nothing. Example: 1080x1920 to 720x1280 maps x=540 to 360.
 */
internal fun scaleItem(item: ScriptItem, newScreenWidth: Int, newScreenHeight: Int): ScriptItem {
    val bw = item.baseWidth?.takeIf { it > 0 } ?: return item
    val bh = item.baseHeight?.takeIf { it > 0 } ?: return item
    if (newScreenWidth <= 0 || newScreenHeight <= 0) return item
    if (bw == newScreenWidth && bh == newScreenHeight) return item

    val sx = newScreenWidth.toDouble() / bw.toDouble()
    val sy = newScreenHeight.toDouble() / bh.toDouble()

    // Nullable action coordinates stay null. Swipe point coordinates are non-null, so the elvis
    // fallback only narrows the Int? result back to Int.
    val scaledActions = item.actions.map { action ->
        action.copy(
            x = scaleInt(action.x, sx),
            y = scaleInt(action.y, sy),
            endX = scaleInt(action.endX, sx),
            endY = scaleInt(action.endY, sy),
            swipePoints = action.swipePoints?.map { pt ->
                pt.copy(
                    x = scaleInt(pt.x, sx) ?: pt.x,
                    y = scaleInt(pt.y, sy) ?: pt.y
                )
            }
        )
    }

    return item.copy(actions = scaledActions, baseWidth = newScreenWidth, baseHeight = newScreenHeight)
}

/**
 * Math.round rounds halves upward, so 5 at scale 0.5 gives 3.
 */
fun scaleInt(v: Int?, scale: Double): Int? = v?.let { Math.round(it * scale).toInt() }

/**
 * Returns a 1-based position that counts only actions not of the WAIT, HOME, BACK, OPEN_APP or
 * CLOSE_APP types. A missing or excluded id gives -1 + 1 = 0, which falls back to 1. Example: [TAP
 * a, WAIT, TAP b] with id b gives 2.
 */
fun indexOfAction(targetId: String, actions: List<ScriptAction>): Int {
    return (actions.filter { action ->
        action.type != ActionType.WAIT &&
            action.type != ActionType.HOME &&
            action.type != ActionType.BACK &&
            action.type != ActionType.OPEN_APP &&
            action.type != ActionType.CLOSE_APP
    }.indexOfFirst { it.id == targetId } + 1).takeIf { it >= 1 } ?: 1
}
/**
 * The id and createTime come from separate clock reads. useGlobalSettings starts true, so
 * effectiveSettings returns the global settings for a new script.
 */
fun createScript(name: String): ScriptItem {
    return ScriptItem(
        id = System.currentTimeMillis().toString(),
        name = name,
        actions = emptyList(),
        settings = defaultPlaySettings(),
        useGlobalSettings = true,
        createTime = System.currentTimeMillis(),
        lastRunTime = 0L
    )
}

@JvmStatic
fun effectiveSettings(item: ScriptItem, global: ScriptPlaySettings): ScriptPlaySettings {
    return if (item.useGlobalSettings) global else item.settings
}

var sequenceCounter = 0L

fun defaultPlaySettings(): ScriptPlaySettings = ScriptPlaySettings()

@JvmField
val defaultWeekdays = listOf(1, 2, 3, 4, 5, 6, 7)

// Encoded form: a leading unit separator, entries joined by record separators.
fun joinLines(lines: List<String>): String? {
    // Entries are trimmed and blanks are dropped. All-blank input yields null rather than a string
    // holding only the marker.
    val cleaned = lines.map { it.trim() }.filter { it.isNotEmpty() }
    if (cleaned.isEmpty()) return null
    return "\u001F" + cleaned.joinToString("\u001E")
}

// Reads the encoded form written by joinLines, otherwise one entry per line.
fun splitList(raw: String?): List<String> {
    if (raw.isNullOrBlank()) return emptyList()
    // The leading marker tells the encoded form from plain text, so encoded entries may contain
    // newlines. Example: joinLines(["a", " b "]) reads back as ["a", "b"].
    if (raw.startsWith("\u001F")) {
        val payload = raw.substringAfter("\u001F")
        if (payload.isEmpty()) return emptyList()
        return payload.split("\u001E").map { it.trim() }.filter { it.isNotEmpty() }
    }
    return raw.lines().map { it.trim() }.filter { it.isNotEmpty() }
}

fun formatLatLng(lat: Double, lng: Double): String {
    return String.format("%.5f, %.5f", lat, lng)
}

// Great-circle distance in meters (haversine formula).
fun distanceMeters(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Float {
    val dLat = Math.toRadians(lat2 - lat1)
    val dLng = Math.toRadians(lng2 - lng1)
    val h = sin(dLat / 2) * sin(dLat / 2) +
        cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLng / 2) * sin(dLng / 2)
    // 6371000 is the Earth's mean radius in meters, so one degree of latitude comes to about
    // 111195 m.
    return (atan2(sqrt(h), sqrt(1 - h)) * 2 * 6371000.0).toFloat()
}

fun boundsAround(centerX: Int, centerY: Int): IntArray {
    // Order is left, top, right, bottom. The bounds are not clamped to the screen and can be
    // negative.
    return intArrayOf(centerX - 100, centerY - 100, centerX + 100, centerY + 100)
}

fun toPoint(x: Int, y: Int): Pair<Float, Float> {
    return x.toFloat() to y.toFloat()
}

fun resolveInterval(action: ScriptAction, settings: ScriptPlaySettings): Int {
    // A positive per-action delay overrides the settings. In variable mode the range is inclusive,
    // and a max below min is raised to min: min 200 with max 150 always gives 200.
    if (action.delay > 0) return action.delay

    return if (settings.variableInterval) {
        val min = settings.variableIntervalMin.coerceAtLeast(0)
        val max = settings.variableIntervalMax.coerceAtLeast(min)
        Random.nextInt(min, max + 1)
    } else {
        settings.actionInterval
    }
}

fun isRapidAction(action: ScriptAction, settings: ScriptPlaySettings): Boolean {
    // Variable mode checks only the configured maximum. Otherwise the interval is divided by the
    // speed multiplier, which is floored at 0.1: 150 ms at speed 2 gives 75, which counts as
    // rapid.
    if (settings.variableInterval) return settings.variableIntervalMax < 100
    val speed = settings.speedMultiplier.coerceAtLeast(0.1f)
    return (resolveInterval(action, settings) / speed) < 100f
}

fun isRecognitionOrSwipe(type: ActionType): Boolean {
    return type == ActionType.OCR_RECOGNIZE || type == ActionType.LLM_RECOGNIZE_IMAGE || type == ActionType.SWIPE
}

fun isLocationTriggerActive(settings: ScriptPlaySettings): Boolean {
    // A location of exactly 0,0 counts as unset.
    return settings.locationTriggerEnabled && (settings.locationLatitude != 0.0 || settings.locationLongitude != 0.0)
}

fun getActionLabel(type: ActionType): String = currentSubPageStrings().actionTypeLabel(type)

fun getModeLabel(mode: EventKind): String = when (mode) {
    EventKind.ENTER -> "进入"
    EventKind.EXIT -> "离开"
    EventKind.BOTH -> "进入和离开"
}

fun formatTime(hour: Int, minute: Int): String {
    return String.format("%02d:%02d", hour, minute)
}

fun describeWeekdays(repeatDaily: Boolean, weekdays: List<Int>): String {
    if (!repeatDaily) return "仅一次"
    // An empty weekday list normalizes to all seven days, so it yields the every-day label. Other
    // selections are listed in ascending order, separated by spaces.
    val normalized = normalizeWeekdays(repeatDaily, weekdays)
    if (normalized.toSet().containsAll(defaultWeekdays)) return "每天"
    return normalized.joinToString(" ") { weekday ->
        when (weekday) {
            1 -> "日"
            2 -> "一"
            3 -> "二"
            4 -> "三"
            5 -> "四"
            6 -> "五"
            7 -> "六"
            else -> weekday.toString()
        }
    }
}

fun normalizeWeekdays(repeatDaily: Boolean, weekdays: List<Int>): List<Int> {
    if (!repeatDaily) return emptyList()
    // Keeps values in 1..7, removes duplicates and sorts. If nothing remains, it falls back to all
    // seven days.
    val normalized = weekdays.filter { it in 1..7 }.distinct().sorted()
    return normalized.ifEmpty { defaultWeekdays }
}

fun getRepeatWeekdays(task: ScheduledTask): List<Int> {
    if (!task.repeatDaily) return emptyList()
    val normalized = task.weekdays.filter { it in 1..7 }.distinct().sorted()
    return normalized.ifEmpty { defaultWeekdays }
}

fun outputKeyOrId(action: ScriptAction): String {
    // A blank outputKey is treated as absent.
    return action.outputKey?.takeIf { it.isNotBlank() } ?: action.id
}

@JvmStatic
fun generateUniqueId(): String {
    // The counter keeps two calls in the same millisecond distinct within one process.
    return "${System.currentTimeMillis()}_${++sequenceCounter}"
}

fun ScriptAction.swipePath(): List<Pair<Int, Int>> {
    if (type != ActionType.SWIPE) return emptyList()
    // The start point comes first, then the end point, then any intermediate swipePoints. Missing
    // start or end coordinates become 0.
    return mutableListOf<Pair<Int, Int>>().apply {
        add(Pair(x ?: 0, y ?: 0))
        add(Pair(endX ?: 0, endY ?: 0))
        swipePoints?.forEach { add(Pair(it.x, it.y)) }
    }
}

fun findLastOcrAction(beforeActionId: String?, actions: List<ScriptAction>): ScriptAction? {
    // A null or unknown beforeActionId searches the whole list. Otherwise only the actions before
    // that id are searched, from nearest to farthest.
    val limit = beforeActionId?.let { id -> actions.indexOfFirst { it.id == id }.takeIf { it >= 0 } } ?: actions.size
    for (i in (limit - 1) downTo 0) {
        if (actions[i].type == ActionType.OCR_RECOGNIZE) return actions[i]
    }
    return null
}
}

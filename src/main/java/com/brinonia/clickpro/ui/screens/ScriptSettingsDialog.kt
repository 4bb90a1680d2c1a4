/*
 * Shows and saves one script's play settings in a dialog. ScriptSettingsDialog gets the storage,
 * the market repository, the global settings and a coroutine scope once, then hands them to
 * rerunScriptSettingsDialogBody. The body keeps one state holder per field, seeded from the
 * script's settings. Each section composable reads and writes those shared holders. The same
 * holders go to ScriptSettingsSaveAction behind the save button, to ScriptSettingsConfirmAction
 * when the background-location answer arrives, and to LocationPermissionResultHandler when the
 * foreground-location answer arrives. saveScriptSettings checks the schedule, copies the values
 * into the script, stores it, re-arms its schedule and refreshes the location triggers.
 */
package com.brinonia.clickpro.ui.screens

import android.Manifest
import android.content.Context
import android.location.Geocoder
import android.widget.Toast
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Slider
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import androidx.core.content.ContextCompat
import app.editor.IntervalInputState
import app.location.AddressResult
import app.overlay.LocationTriggerHelper
import app.overlay.TaskScheduler
import app.script.EventKind
import app.script.ScriptUtils
import app.ui.callbacks.AddressLookup
import app.ui.callbacks.LocationFetcher
import app.ui.callbacks.LocationPermissionResultHandler
import app.ui.callbacks.PendingScriptSettingsSave
import app.ui.callbacks.ScriptSettingsConfirmAction
import app.ui.callbacks.ScriptSettingsSaveAction
import app.ui.callbacks.ToggleSelectionAction
import app.ui.callbacks.ValueSetterLambda
import com.brinonia.clickpro.common.ScriptItem
import com.brinonia.clickpro.common.ScriptPlaySettings
import com.brinonia.clickpro.data.MarketRepository
import com.brinonia.clickpro.data.ScriptSettingsRepository
import com.brinonia.clickpro.data.ScriptStorage
import com.brinonia.clickpro.ui.components.IntervalInputRow
import com.brinonia.clickpro.ui.components.rememberIntervalInputState
import com.brinonia.clickpro.ui.localization.AppStrings
import com.brinonia.clickpro.ui.localization.SubPageStrings
import com.brinonia.clickpro.ui.localization.strings
import com.brinonia.clickpro.ui.localization.subStrings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import theme.ButtonColors

/**
 * Fine and coarse location are asked for together; requestLocationPermissions treats either one
 * being granted as enough to fetch a position.
 */
private val locationPermissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

/**
 * 单个脚本的执行设置：是否沿用全局设置、循环次数、动作间隔（可随机）、循环间隔、速度、定时执行、定位触发。
 */
@Composable
fun ScriptSettingsDialog(
    item: ScriptItem,
    onDismiss: () -> Unit,
    onSaved: () -> Unit = {},
    onNavigateTo: (String) -> Unit = {},
) {
    // Each of the next three objects sits inside remember, so it is built once while the dialog
    // stays in composition, not on every recomposition.
    val context = LocalContext.current
    val storage = remember { ScriptStorage.getInstance(context) }
    val market = remember { MarketRepository(context.applicationContext) }
    // The global settings are read once when the dialog opens. A change made elsewhere while the
    // dialog is open does not show in the "use global" summary.
    val global = remember { ScriptSettingsRepository(context).loadGlobalSettings() }
    val scope = rememberCoroutineScope()
    // The script's own settings seed the fields. The global settings serve only the summary shown
    // while "use global" is on.
    rerunScriptSettingsDialogBody(item, item.settings, global, storage, market, scope, onDismiss, onSaved, onNavigateTo)
}

/** The dialog itself; [settings] fills the fields and [globalSettings] is what "use global" means. */
@Composable
fun rerunScriptSettingsDialogBody(
    item: ScriptItem,
    settings: ScriptPlaySettings,
    globalSettings: ScriptPlaySettings,
    storage: ScriptStorage,
    market: MarketRepository,
    scope: CoroutineScope,
    onDismiss: () -> Unit,
    onSaved: () -> Unit,
    onNavigateTo: (String) -> Unit,
) {
    val context = LocalContext.current
    val ss = subStrings()
    val appStrings = strings()
    // The four interval inputs start from the stored millisecond values; the save action reads
    // them back from these states.
    val actionInput = rememberIntervalInputState(settings.actionInterval)
    val minInput = rememberIntervalInputState(settings.variableIntervalMin)
    val maxInput = rememberIntervalInputState(settings.variableIntervalMax)
    val loopInput = rememberIntervalInputState(settings.loopInterval)
    // Unlike the other fields, this flag comes from the item, not from its settings.
    val useGlobal = remember { mutableStateOf(item.useGlobalSettings) }
    // A stored count of zero or below means infinite. For example, 0 or -1 starts with the switch
    // on, while 3 starts it off with the stepper at 3.
    val infinite = remember { mutableStateOf(settings.loopCount <= 0) }
    val loopCount = remember { mutableIntStateOf(settings.loopCount) }
    val speed = remember { mutableFloatStateOf(settings.speedMultiplier) }
    val autoInterval = remember { mutableStateOf(settings.variableInterval) }
    val scheduleEnabled = remember { mutableStateOf(settings.scheduleEnabled) }
    // Hour and minute are kept as text, so the field can hold partial or invalid input. They are
    // parsed and range-checked only in saveScriptSettings.
    val hour = remember { mutableStateOf(settings.scheduleHour.toString()) }
    val minute = remember { mutableStateOf(settings.scheduleMinute.toString()) }
    val repeatDaily = remember { mutableStateOf(settings.scheduleRepeatDaily) }
    // The stored weekday list becomes a set so the chips can toggle membership. It is sorted back
    // into a list when saved.
    val weekdays = remember { mutableStateOf(settings.scheduleWeekdays.toSet()) }
    val locationEnabled = remember { mutableStateOf(settings.locationTriggerEnabled) }
    val latitude = remember { mutableStateOf(settings.locationLatitude) }
    val longitude = remember { mutableStateOf(settings.locationLongitude) }
    val triggerMode = remember { mutableStateOf(settings.locationTriggerMode) }
    val label = remember { mutableStateOf(settings.locationLabel) }
    // pending and pendingSave are passed to both the save action and the confirm action. They
    // carry a save that waits on the background-location answer from one to the other.
    val pending = remember { mutableStateOf<PendingScriptSettingsSave?>(null) }
    val pendingSave = remember { mutableStateOf(false) }
    // True while a position fetch runs. It disables the "use current location" button and switches
    // its label.
    val locating = remember { mutableStateOf(false) }

    // The answer to the fine/coarse request is handled with the same latitude, longitude, locating
    // and enabled states the location section shows.
    val requester = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        LocationPermissionResultHandler(context, ss, scope, locating, latitude, longitude, locationEnabled).invoke(it)
    }
    // Background location answered: the save that waited for it goes ahead either way.
    val backgroundRequester = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) {
        // A new confirm action is built for each answer from the current state holders, so it sees
        // the field values as they are when the user answers.
        ScriptSettingsConfirmAction(
            pendingSave, pending, context, ss, settings, item, storage, onDismiss, onSaved, useGlobal, scheduleEnabled, hour,
            repeatDaily, minute, weekdays, loopCount, autoInterval, locationEnabled, triggerMode, latitude, longitude,
            speed, label,
        ).invoke(it)
    }

    AlertDialog(
        // At the platform dialog width the scrolling content is too narrow, the window grows to
        // full width, the content height and scroll range change, and the layout never settles.
        modifier = Modifier.padding(horizontal = 24.dp),
        properties = DialogProperties(usePlatformDefaultWidth = false),
        onDismissRequest = onDismiss,
        title = { ScriptSettingsTitle(appStrings) },
        text = {
            Column(modifier = Modifier.heightIn(max = 520.dp).verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                // The script's name, shown as a subtitle above the settings.
                Text(item.name, color = ButtonColors.TextSecondary, fontSize = 13.sp)
                // This switch only flips the flag. The script's own values stay in their states
                // and are still written on save, whatever the flag is.
                switchRow(ss.globalPlaySettingsTitle, useGlobal.value) { useGlobal.value = it }
                if (useGlobal.value) {
                    // While global settings are used, only the global action and loop intervals
                    // are summarised, formatted by formatMs.
                    Text(
                        "${ss.globalPlaySettingsDesc}\n${ss.actionIntervalLabel} ${ss.formatMs(globalSettings.actionInterval)} · " +
                            "${ss.loopIntervalLabel} ${ss.formatMs(globalSettings.loopInterval)}",
                        color = ButtonColors.TextSecondary, fontSize = 12.sp,
                    )
                    // The dialog is closed before navigating to the global settings route, so it
                    // is not left open on top of that page.
                    TextButton(onClick = { onDismiss(); onNavigateTo("global_play_settings") }) { Text(appStrings.executionSettings) }
                } else {
                    scriptIntOptionContent(ss, infinite, loopCount)
                    actionIntervalRow(ss, actionInput, autoInterval)
                    intervalSettingsContent(minInput, ss, maxInput, autoInterval)
                    scriptIntervalInputContent(loopInput, ss)
                    // One decimal place is shown, so a speed of 2.5 reads "2.5x". The slider
                    // limits the value to 0.5 through 5.
                    Text("${ss.execSpeedLabel} ${"%.1f".format(speed.floatValue)}x", color = ButtonColors.TextPrimary, fontSize = 14.sp)
                    Slider(value = speed.floatValue, onValueChange = { speed.floatValue = it }, valueRange = 0.5f..5f)
                    // The schedule and location sections write straight into the dialog's shared
                    // states; nothing is copied back on save.
                    scheduleSection(ss, settings, scheduleEnabled, hour, minute, repeatDaily, weekdays)
                    LocationSection(context, ss, scope, requester, locationEnabled, locating, latitude, longitude, triggerMode, label)
                }
            }
        },
        confirmButton = {
            saveButtonContent(
                actionInput, context, ss, minInput, maxInput, loopInput, requester, locationPermissions, backgroundRequester,
                settings, item, storage, onDismiss, onSaved, autoInterval, locationEnabled, latitude, longitude, pending,
                pendingSave, useGlobal, scheduleEnabled, hour, repeatDaily, minute, weekdays, loopCount, triggerMode, speed, label,
            )
        },
        dismissButton = { scriptSettingsCancelButton(onDismiss, appStrings) },
    )
}

/** A labelled switch; the whole row toggles it. */
@Composable
private fun switchRow(label: String, checked: Boolean, onChange: (Boolean) -> Unit) {
    // The whole row carries the toggle. The Switch gets a null onCheckedChange, so it only shows
    // the state, and one tap flips the value once, not twice.
    Row(modifier = Modifier.toggleable(checked, onValueChange = onChange), verticalAlignment = Alignment.CenterVertically) {
        Text(label, color = ButtonColors.TextPrimary, fontSize = 14.sp, modifier = Modifier.weight(1f))
        Switch(checked = checked, onCheckedChange = null)
    }
}

/** The location trigger: on/off, when it fires, and where (current position or an address). */
@Composable
private fun LocationSection(
    context: Context,
    ss: SubPageStrings,
    scope: CoroutineScope,
    requester: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    enabled: MutableState<Boolean>,
    locating: MutableState<Boolean>,
    latitude: MutableState<Double>,
    longitude: MutableState<Double>,
    mode: MutableState<EventKind>,
    label: MutableState<String>,
) {
    // The address box starts from the saved label only once. After that it keeps whatever the user
    // types or whatever a lookup writes back.
    val addressText = remember { mutableStateOf(label.value) }
    val searching = remember { mutableStateOf(false) }
    val candidates = remember { mutableStateOf(emptyList<AddressResult>()) }
    val showCandidates = remember { mutableStateOf(false) }
    // Switching on without a point fetches the current position (asking for permission first).
    switchRow(ss.locationTrigger, enabled.value) { on ->
        enabled.value = on
        // A point of exactly 0.0, 0.0 counts as "not set". Switching on with no point starts a
        // fetch or a permission request at once.
        if (on && readLatitude(latitude) == 0.0 && readLongitude(longitude) == 0.0) {
            requestLocationPermissions(context, requester, locationPermissions, scope, locating, ss, latitude, longitude)
        }
    }
    if (!enabled.value) {
        Text(ss.locationDisabledHint, color = ButtonColors.TextHint, fontSize = 12.sp)
        // Returning early hides the rest of the section while the trigger is off. Mode, point and
        // label keep their values and are still saved.
        return
    }
    Text(ss.triggerMode, color = ButtonColors.TextPrimary, fontSize = 14.sp)
    Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        // One chip is shown per EventKind entry, and the selected chip is the one equal to the
        // current mode.
        EventKind.entries.forEach { kind ->
            OcrJumpOpChipUpdated(ScriptUtils.getModeLabel(kind), mode.value == kind, { mode.value = kind })
        }
    }
    // The when covers ENTER, EXIT and BOTH as an expression over the enum, so adding an entry
    // stops compilation until a hint is given for it.
    Text(
        when (mode.value) {
            EventKind.ENTER -> ss.locationTriggerEnterHint
            EventKind.EXIT -> ss.locationTriggerExitHint
            EventKind.BOTH -> ss.locationTriggerBothHint
        },
        color = ButtonColors.TextHint, fontSize = 12.sp,
    )
    // With a point set, the formatted coordinates are shown, and the label is added on a second
    // line only when it is not blank.
    Text(
        if (latitude.value == 0.0 && longitude.value == 0.0) ss.locationNotSetYet
        else ss.formatLocationSet(ScriptUtils.formatLatLng(latitude.value, longitude.value)) + label.value.let { if (it.isBlank()) "" else "\n$it" },
        color = ButtonColors.TextSecondary, fontSize = 12.sp,
    )
    // The button is disabled while locating, so a second fetch cannot start over a running one.
    OutlinedButton(
        onClick = { requestLocationPermissions(context, requester, locationPermissions, scope, locating, ss, latitude, longitude) },
        enabled = !locating.value,
    ) { Text(if (locating.value) ss.locating else ss.useCurrentLocation) }
    OutlinedTextField(
        addressText.value, { addressText.value = it }, label = { Text(ss.inputAddress) },
        placeholder = { Text(ss.addressExample) }, singleLine = true, modifier = Modifier.fillMaxWidth(),
    )
    // The address is trimmed first, so input that is only spaces counts as empty and gets a toast
    // instead of a lookup.
    OutlinedButton(
        onClick = {
            val address = addressText.value.trim()
            when {
                address.isEmpty() -> Toast.makeText(context, ss.enterAddressToast, Toast.LENGTH_SHORT).show()
                // A lookup is only attempted when the platform reports a Geocoder. Otherwise a
                // toast explains why nothing happens.
                !Geocoder.isPresent() -> Toast.makeText(context, ss.geocodeNotSupported, Toast.LENGTH_SHORT).show()
                else -> {
                    // searching is set before the coroutine starts, so the button turns disabled
                    // in the same frame as the tap.
                    searching.value = true
                    scope.launch {
                        // The lookup gets the launched coroutine's scope together with every state
                        // it may update: the point, the label, the candidate list, the address
                        // text and the list's visibility.
                        AddressLookup(context, address, ss, searching, latitude, longitude, label, candidates, addressText, showCandidates, null)(this)
                    }
                }
            }
        },
        enabled = !searching.value,
    ) { Text(if (searching.value) ss.searchingAddress else ss.addressLocate) }
    // Shown only when AddressLookup has offered several matches. A result without a label is shown
    // with the unknown-address text.
    if (showCandidates.value) {
        Text(ss.pickAddressFromList, color = ButtonColors.TextHint, fontSize = 12.sp)
        candidates.value.forEach { result ->
            Text(
                result.label ?: ss.unknownAddress, color = ButtonColors.Accent, fontSize = 13.sp,
                modifier = Modifier.fillMaxWidth().clickable {
                    // The list is hidden before the picked result is applied, so a second tap
                    // cannot pick another entry from the same list.
                    showCandidates.value = false
                    AddressLookup.apply(result, latitude, longitude, label, addressText, addressText.value, context, ss)
                }.padding(vertical = 6.dp),
            )
        }
    }
}

/** The save button: ScriptSettingsSaveAction checks every field first. */
@Composable
fun saveButtonContent(
    actionInput: IntervalInputState,
    context: Context,
    strings: SubPageStrings,
    minInput: IntervalInputState,
    maxInput: IntervalInputState,
    loopInput: IntervalInputState,
    requester: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    permissions: Array<String>,
    backgroundRequester: ManagedActivityResultLauncher<String, Boolean>,
    settings: ScriptPlaySettings,
    item: ScriptItem,
    storage: ScriptStorage,
    onDismiss: () -> Unit,
    onSaved: () -> Unit,
    autoInterval: MutableState<Boolean>,
    locationEnabled: MutableState<Boolean>,
    latitude: MutableState<Double>,
    longitude: MutableState<Double>,
    pending: MutableState<PendingScriptSettingsSave?>,
    pendingSave: MutableState<Boolean>,
    useGlobal: MutableState<Boolean>,
    scheduleEnabled: MutableState<Boolean>,
    hour: MutableState<String>,
    repeatDaily: MutableState<Boolean>,
    minute: MutableState<String>,
    weekdays: MutableState<Set<Int>>,
    loopCount: MutableIntState,
    triggerMode: MutableState<EventKind>,
    speed: MutableFloatState,
    label: MutableState<String>,
): Any {
    // The action is rebuilt on each recomposition of the button with the same state holders. It
    // reads their values only when invoked, so it sees the latest input.
    val save = ScriptSettingsSaveAction(
        actionInput, minInput, maxInput, loopInput, context, speed, loopCount, autoInterval, locationEnabled, latitude,
        longitude, pending, pendingSave, useGlobal, scheduleEnabled, hour, repeatDaily, minute, weekdays, triggerMode,
        label, requester, backgroundRequester, item, settings, storage, strings, onDismiss, onSaved, permissions,
    )
    // The click hands everything to the save action. This composable does no checking of its own.
    return TextButton(onClick = { save.invoke() }) { scriptSettingsSaveLabel(strings, this) }
}

/**
 * Stores the checked values as the script's settings (the schedule fields checked here), re-arms
 * its schedule, closes the dialog and tells the owner. The four intervals are in milliseconds.
 */
fun saveScriptSettings(
    context: Context,
    strings: SubPageStrings,
    settings: ScriptPlaySettings,
    item: ScriptItem,
    storage: ScriptStorage,
    onDismiss: () -> Unit,
    onSaved: () -> Unit,
    useGlobal: MutableState<Boolean>,
    scheduleEnabled: MutableState<Boolean>,
    hour: MutableState<String>,
    repeatDaily: MutableState<Boolean>,
    minute: MutableState<String>,
    weekdays: MutableState<Set<Int>>,
    loopCount: MutableIntState,
    autoInterval: MutableState<Boolean>,
    locationEnabled: MutableState<Boolean>,
    triggerMode: MutableState<EventKind>,
    latitude: MutableState<Double>,
    longitude: MutableState<Double>,
    speed: MutableFloatState,
    label: MutableState<String>,
    actionIntervalMs: Int,
    minMs: Int,
    maxMs: Int,
    loopIntervalMs: Int,
) {
    // Both values are parsed after trimming, so " 7" gives 7 and "7a" gives null.
    val h = hour.value.trim().toIntOrNull()
    val m = minute.value.trim().toIntOrNull()
    // The hour, minute and weekday checks run only while the schedule is on. With it off, bad text
    // does not block saving.
    if (scheduleEnabled.value) {
        // Each failed check shows a toast and returns before anything is stored. For example, "24"
        // fails with the hour toast and "60" fails with the minute toast.
        if (h == null || h !in 0..23) return Toast.makeText(context, strings.validHourToast, Toast.LENGTH_SHORT).show()
        if (m == null || m !in 0..59) return Toast.makeText(context, strings.validMinuteToast, Toast.LENGTH_SHORT).show()
        // Repeating needs at least one weekday; a one-time schedule saves with an empty set.
        if (repeatDaily.value && weekdays.value.isEmpty()) return Toast.makeText(context, strings.selectOneDayToast, Toast.LENGTH_SHORT).show()
    }
    // copy keeps every item and settings field not listed here, so fields this dialog does not
    // edit survive the save.
    val updated = item.copy(
        useGlobalSettings = useGlobal.value,
        settings = settings.copy(
            loopCount = loopCount.intValue,
            loopInterval = loopIntervalMs,
            speedMultiplier = speed.floatValue,
            actionInterval = actionIntervalMs,
            variableInterval = autoInterval.value,
            variableIntervalMin = minMs,
            variableIntervalMax = maxMs,
            scheduleEnabled = scheduleEnabled.value,
            scheduleHour = h ?: settings.scheduleHour,
            scheduleMinute = m ?: settings.scheduleMinute,
            scheduleRepeatDaily = repeatDaily.value,
            scheduleWeekdays = weekdays.value.sorted(),
            locationTriggerEnabled = locationEnabled.value,
            locationTriggerMode = triggerMode.value,
            locationLatitude = latitude.value,
            locationLongitude = longitude.value,
            locationLabel = label.value,
        ),
    )
    // The script is stored first, then its schedule is re-armed from the same updated copy, then
    // location triggers are refreshed.
    storage.saveScript(updated)
    TaskScheduler.scheduleScript(context, updated)
    // The location service runs while some script has an active trigger.
    LocationTriggerHelper.refreshAllScripts(context)
    // The dialog closes before the owner is told, so onSaved runs with the dialog already
    // dismissed.
    onDismiss()
    onSaved()
}

fun isLocationTriggerOn(state: MutableState<Boolean>): Boolean = state.value

fun readLatitude(state: MutableState<Double>): Double = state.value

fun readLongitude(state: MutableState<Double>): Double = state.value

/** With location permission the current position is fetched at once; without, it is asked for. */
fun requestLocationPermissions(
    context: Context,
    requester: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    permissions: Array<String>,
    scope: CoroutineScope,
    locating: MutableState<Boolean>,
    strings: SubPageStrings,
    latitude: MutableState<Double>,
    longitude: MutableState<Double>,
) {
    // Having either permission is enough; the check does not require both fine and coarse
    // location.
    val granted = permissions.any { ContextCompat.checkSelfPermission(context, it) == android.content.pm.PackageManager.PERMISSION_GRANTED }
    if (!granted) {
        // Without permission, the fetch does not start here. The answer arrives at the launcher's
        // callback in the dialog body.
        requester.launch(permissions)
        return
    }
    // locating is set before the coroutine starts, so the button turns disabled at once.
    // LocationFetcher gets the same state together with the point it fills in.
    locating.value = true
    scope.launch { LocationFetcher(context, strings, locating, latitude, longitude, null)(this) }
}

/** Scheduled run: on/off, time of day, repeat, weekdays. */
@Composable
fun scheduleSection(
    strings: SubPageStrings,
    settings: ScriptPlaySettings,
    enabled: MutableState<Boolean>,
    hour: MutableState<String>,
    minute: MutableState<String>,
    repeatDaily: MutableState<Boolean>,
    weekdays: MutableState<Set<Int>>,
): Any {
    // With the schedule off, the function returns early and none of the time or day controls are
    // composed.
    switchRow(strings.scheduleOn, enabled.value) { enabled.value = it }
    if (!enabled.value) return Unit
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
        // The hour and minute fields send their text through ValueSetterLambda rather than writing
        // the state directly.
        Box(Modifier.width(90.dp)) { scheduleTimeField(strings.hourLabel, hour.value, ValueSetterLambda(9, hour) as (String) -> Unit) }
        Box(Modifier.width(90.dp)) { scheduleTimeField(strings.minuteLabel, minute.value, ValueSetterLambda(10, minute) as (String) -> Unit) }
    }
    switchRow(strings.repeatExec, repeatDaily.value) { repeatDaily.value = it }
    if (repeatDaily.value) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(strings.daily, color = ButtonColors.TextPrimary, fontSize = 13.sp, modifier = Modifier.weight(1f))
            // The daily switch shows on only when all seven days are selected, so picking six of
            // them turns it off.
            Switch(checked = weekdays.value.size == 7, onCheckedChange = ValueSetterLambda(11, weekdays) as (Boolean) -> Unit)
        }
        Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
            (1..7).forEach { day ->
                rerunScheduleWeekdayChip(day, day in weekdays.value) { ToggleSelectionAction(day, weekdays).invoke() }
            }
        }
        // The summary is built from the sorted days, so it reads in day order whatever order the
        // chips were tapped in.
        Text(ScriptUtils.describeWeekdays(true, weekdays.value.sorted()), color = ButtonColors.TextHint, fontSize = 12.sp)
    }
    return Unit
}

/** One weekday (1 Sunday … 7 Saturday, as ScriptUtils.describeWeekdays names them) that a daily schedule runs on. */
@Composable
fun rerunScheduleWeekdayChip(day: Int, selected: Boolean, onClick: () -> Unit) {
    // A 32 dp box with 16 dp corners draws a circle. Selected days get the accent fill and white
    // text; the others use the track colour.
    Box(
        modifier = Modifier.size(32.dp).clip(RoundedCornerShape(16.dp))
            .background(if (selected) ButtonColors.Accent else ButtonColors.Track).clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) { Text(day.toString(), color = if (selected) Color.White else ButtonColors.TextSecondary, fontSize = 12.sp) }
}

/** An hour or minute field. */
@Composable
fun scheduleTimeField(label: String, value: String, onValueChange: (String) -> Unit) {
    // The number keyboard is only a hint, so other characters can still be entered.
    // saveScriptSettings parses and range-checks the value.
    OutlinedTextField(
        value, onValueChange, label = { Text(label) }, singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
    )
}

/** The action interval, required unless the interval is random. */
@Composable
fun actionIntervalRow(strings: SubPageStrings, input: IntervalInputState, autoInterval: MutableState<Boolean>): Any =
    IntervalInputRow(input, strings.actionIntervalLabel, hint = strings.actionIntervalDetailHint, enabled = !autoInterval.value, maxMs = 70000)

/** Random interval: the switch, and while it is on the minimum and maximum. */
@Composable
fun intervalSettingsContent(minInput: IntervalInputState, strings: SubPageStrings, maxInput: IntervalInputState, autoInterval: MutableState<Boolean>): Any {
    // The random-interval flag is shared with actionIntervalRow, which disables the fixed action
    // interval while this switch is on.
    switchRow(strings.variableInterval, autoInterval.value) { autoInterval.value = it }
    // While off, only the description is shown. The min and max inputs keep their values but are
    // not on screen.
    if (!autoInterval.value) return Text(strings.variableIntervalDesc, color = ButtonColors.TextHint, fontSize = 12.sp)
    // Both bounds are passed maxMs = 5000, a lower limit than the 70000 given to the action
    // interval.
    IntervalInputRow(minInput, strings.minInterval, maxMs = 5000)
    IntervalInputRow(maxInput, strings.maxInterval, maxMs = 5000)
    return Text(strings.variableIntervalEnabledHint, color = ButtonColors.TextHint, fontSize = 12.sp)
}

/** The wait between two runs of the script. */
@Composable
fun scriptIntervalInputContent(loopInput: IntervalInputState, strings: SubPageStrings): Any =
    IntervalInputRow(loopInput, strings.loopIntervalLabel, hint = strings.runIntervalHint, maxMs = 30000)

/** Loop count: infinite, or a count stepped with − and +. */
@Composable
fun scriptIntOptionContent(strings: SubPageStrings, infinite: MutableState<Boolean>, loopCount: MutableIntState): Any {
    // Turning infinite on stores 0, the value that means infinite when the dialog reopens. Turning
    // it off starts the count at 1.
    switchRow(strings.infiniteLoopLabel, infinite.value) {
        infinite.value = it
        loopCount.intValue = if (it) 0 else 1
    }
    // The stepper is hidden while infinite; the count stays at the 0 the switch set.
    if (infinite.value) return Unit
    return Row(verticalAlignment = Alignment.CenterVertically) {
        Text(strings.loopCountLabel, color = ButtonColors.TextPrimary, fontSize = 14.sp, modifier = Modifier.weight(1f))
        // The count never goes below 1 through the minus button. For example, at 1 a tap does
        // nothing.
        TextButton(onClick = { if (loopCount.intValue > 1) loopCount.intValue-- }) { Text("-") }
        Text(strings.formatTimes(loopCount.intValue), color = ButtonColors.Accent, fontSize = 14.sp)
        TextButton(onClick = { loopCount.intValue++ }) { Text("+") }
    }
}

/**
 * The dialog title, shared in wording with the "execution settings" button shown in global mode.
 */
@Composable
fun ScriptSettingsTitle(strings: AppStrings): Any = Text(strings.executionSettings)

/**
 * The JvmName gives this function a different name on the JVM; Kotlin callers still use the Kotlin
 * name.
 */
@Composable
@JvmName("cancelButton")
fun scriptSettingsCancelButton(onBack: () -> Unit, strings: AppStrings): Any =
    TextButton(onClick = onBack) { scriptSettingsCancelButtonText(strings, this) }

/**
 * Only the cancel label is shown. The RowScope comes from the TextButton's content lambda.
 */
@Composable
@JvmName("cancelButtonText")
fun scriptSettingsCancelButtonText(strings: AppStrings, scope: RowScope): Any = Text(strings.cancel)

/**
 * The JVM name differs from the Kotlin name; Kotlin callers use scriptSettingsSaveLabel.
 */
@Composable
@JvmName("inputTextSettingsScreenContent")
fun scriptSettingsSaveLabel(strings: SubPageStrings, scope: RowScope): Any = Text(strings.save)


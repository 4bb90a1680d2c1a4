/*
 * Keeps one scheduled task per script in ScheduledTaskStorage, arms AlarmManager broadcasts to
 * ScheduleReceiver for each task's next slot, and starts the task's script through
 * AccessibilityServiceHelper in runTask. Settings changes enter through scheduleScript or
 * syncAllScripts, which save the task and then call rescheduleAll to cancel every stored alarm and
 * arm enabled tasks afresh. Under a shared lock, runTask checks the recentRuns map and
 * lastRunDate, marks the slot as run, and arms the next repeating occurrence before checking the
 * script. The instance itself only owns a main-thread Handler that posts a DeferredTask.
 */
package app.overlay

import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.core.app.NotificationCompat
import app.core.ScreenWakeHelper
import app.script.ScriptUtils
import com.brinonia.clickpro.GsAutoClickerApp
import com.brinonia.clickpro.MainActivity
import com.brinonia.clickpro.common.ScheduledTask
import com.brinonia.clickpro.common.ScriptItem
import com.brinonia.clickpro.data.ScheduledTaskStorage
import com.brinonia.clickpro.data.ScriptSettingsRepository
import com.brinonia.clickpro.data.ScriptStorage
import com.brinonia.clickpro.service.ScheduleReceiver
import java.util.Calendar

class TaskScheduler {
    companion object {
        @Volatile
        private var instance: TaskScheduler? = null

        /**
         * Guards both singleton creation and runTask's check-and-mark block, so two triggers of
         * the same slot cannot both pass the dedup checks.
         */
        private val lock = Any()
        /**
         * Maps a key of year-month-day-hour-minute-scriptId to the millis it was claimed; used
         * only under lock and pruned of entries older than five minutes at the start of each
         * runTask.
         */
        private val recentRuns = mutableMapOf<String, Long>()

        @JvmStatic
        fun getInstance(): TaskScheduler {
            // The second check inside the lock stops two threads that both saw null from creating
            // two instances.
            return instance ?: synchronized(lock) {
                instance ?: TaskScheduler().also { instance = it }
            }
        }

        /** Opened from a notification or link that names a task: runs it unless already run. */
        fun handleScheduleTaskLaunch(context: Context, taskId: String) {
            runTask(context, taskId)
        }

        @JvmStatic
        fun checkDueTasks(context: Context) {
            // One snapshot serves every task, and a task is picked up only if this runs during its
            // exact hour and minute.
            val now = Calendar.getInstance()
            val tasks = ScheduledTaskStorage.getInstance(context).getTasks()

            tasks.forEach { task ->
                if (isDue(task, now)) {
                    runTask(context, task.id)
                }
            }
        }

        /**
         * A task set for 07:30 and checked at 07:31 returns false; the weekday test comes last.
         */
        private fun isDue(task: ScheduledTask, now: Calendar): Boolean {
            if (!task.enabled) return false
            if (task.hour != now.get(Calendar.HOUR_OF_DAY) || task.minute != now.get(Calendar.MINUTE)) {
                return false
            }
            return matchesWeekday(task, now)
        }

        /**
         * One-off tasks match any day. Weekdays are stored as Calendar numbers them, Sunday=1 …
         * Saturday=7 (ScriptUtils.describeWeekdays), so the day is looked up as it is.
         */
        private fun matchesWeekday(task: ScheduledTask, now: Calendar): Boolean {
            if (!task.repeatDaily) return true
            // An empty weekday set matches no day.
            val weekdays = ScriptUtils.getRepeatWeekdays(task)
            val dayOfWeek = now.get(Calendar.DAY_OF_WEEK)
            return dayOfWeek in weekdays
        }

        /**
         * The channel is re-registered on every call, and all notifications share one fixed id, so
         * each replaces the last; in runTask a failure notice replaces the running notice posted
         * just before it.
         */
        private fun showNotification(
            context: Context,
            title: String,
            subtitle: String
        ) {
            val ctx = context
            val nm = ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val channelId = "schedule_task"
            nm.createNotificationChannel(
                NotificationChannel(
                    channelId,
                    "\u5b9a\u65f6\u4efb\u52a1",
                    NotificationManager.IMPORTANCE_HIGH
                )
            )
            val notification = NotificationCompat.Builder(ctx, channelId).apply {
                setContentTitle(title)
                setContentText(subtitle)
                setSmallIcon(2131492864)
                priority = NotificationCompat.PRIORITY_HIGH
                setAutoCancel(true)
            }.build()
            nm.notify(3102, notification)
        }

        /**
         * Takes today's date from the device clock, not the date of the last run, plus the task's
         * hour and minute; Calendar.MONTH counts from zero, hence +1. Day 5 of month 3 with a 7:30
         * task gives year-3-5-7-30. Parts are not padded, so the key is only compared for
         * equality.
         */
        private fun dayKey(task: ScheduledTask): String {
            val cal = Calendar.getInstance()
            return "${cal.get(Calendar.YEAR)}-${cal.get(Calendar.MONTH) + 1}-${cal.get(Calendar.DAY_OF_MONTH)}-${task.hour}-${task.minute}"
        }

        /**
         * Only the locked block decides and records the run. Once it passes, the slot counts as
         * used even if the script is missing or empty or accessibility is off, so those failures
         * do not retry within the slot.
         */
        @JvmStatic
        fun runTask(context: Context, taskId: String) {
            val appContext = context.applicationContext
            val task = synchronized(lock) {
                // Drop dedup entries older than five minutes
                val fiveMinAgo = System.currentTimeMillis() - 5 * 60 * 1000
                val iterator = recentRuns.entries.iterator()
                while (iterator.hasNext()) {
                    if (iterator.next().value < fiveMinAgo) iterator.remove()
                }

                // synchronized is inline, so these returns leave runTask itself and release the
                // lock.
                val t = ScheduledTaskStorage.getInstance(appContext).getTaskById(taskId) ?: return
                if (!t.enabled) return
                // A one-off task with any lastRunDate is done for good; a repeating task is
                // skipped only when lastRunDate equals today's key, so a key from yesterday lets
                // it through.
                if (t.lastRunDate.isNotEmpty() && (!t.repeatDaily || t.lastRunDate == dayKey(t))) return

                // Keyed by script, not task, so two tasks starting the same script in the same
                // minute run it once.
                val dedupKey = "${dayKey(t)}-${t.scriptId}"
                if (recentRuns.containsKey(dedupKey)) return
                recentRuns[dedupKey] = System.currentTimeMillis()

                t.lastRunDate = dayKey(t)
                ScheduledTaskStorage.getInstance(appContext).saveTaskSync(t)
                // Drops the alarm for this occurrence; repeating tasks get the next one just below,
                // before the checks that can end this run.
                cancelAlarm(appContext, t.reminderId)
                t
            }
            // forceNextDay keeps the next alarm off today's slot; on -1 the stored reminderId
            // keeps the id just cancelled.
            if (task.repeatDaily) {
                val nextId = scheduleAlarm(context, task, true)
                if (nextId >= 0) {
                    task.reminderId = nextId
                    ScheduledTaskStorage.getInstance(context).saveTaskSync(task)
                }
            }
            val scripts = ScriptStorage.getInstance(appContext)
            val script = scripts.findScript(task.scriptId)
            if (script == null) {
                showNotification(appContext, "定时任务失败", "脚本不存在或已删除")
                return
            }
            if (script.actions.isEmpty()) {
                showNotification(appContext, "定时任务失败", "脚本「${script.name}」没有动作")
                return
            }

            showNotification(appContext, "定时任务", "正在运行脚本「${script.name}」")
            ScreenWakeHelper.wakeScreenAndNotify(appContext, "定时任务", "即将运行脚本「${script.name}」")
            if (!app.core.AccessibilityServiceHelper.isServiceConnected(appContext)) {
                showNotification(appContext, "定时任务失败", "请先开启无障碍服务后再使用定时运行")
                return
            }

            val settings = ScriptSettingsRepository.getInstance(appContext).loadGlobalSettings()
            val effective = ScriptUtils.effectiveSettings(script, settings)
            // A loop count of 0 or below means run without end: 0 passes true, 3 passes false.
            val isInfinite = effective.loopCount <= 0
            app.core.AccessibilityServiceHelper.updateScript(task.scriptId, isInfinite)
        }

        /**
         * A negative id means no alarm is stored. The PendingIntent matches the armed one because
         * component and request code agree; extras such as taskId play no part in the match.
         */
        @JvmStatic
        fun cancelAlarm(context: Context, reminderId: Int) {
            if (reminderId < 0) return
            val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val intent = Intent(context, ScheduleReceiver::class.java)
            val pendingIntent = PendingIntent.getBroadcast(
                context,
                reminderId,
                intent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
            am.cancel(pendingIntent)
        }

        /**
         * On Android 12 and later without exact-alarm permission, an inexact alarm that may fire
         * while idle is set instead; otherwise an alarm clock is set whose show intent opens
         * MainActivity under requestCode + 1.
         */
        private fun setExactAlarm(context: Context, am: AlarmManager, requestCode: Int, triggerAtMillis: Long, pendingIntent: PendingIntent) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S && !am.canScheduleExactAlarms()) {
                am.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent)
                return
            }
            val showIntent = Intent(context, MainActivity::class.java)
            val showPI = PendingIntent.getActivity(
                context, requestCode + 1, showIntent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
            am.setAlarmClock(AlarmManager.AlarmClockInfo(triggerAtMillis, showPI), pendingIntent)
        }

        /**
         * Returns the request code used, or -1 when arming failed; forceNextDay rules out today
         * even if its slot is still ahead.
         */
        private fun scheduleAlarm(context: Context, task: ScheduledTask, forceNextDay: Boolean): Int {
            val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // The same task id always yields the same code, so re-arming replaces the earlier
            // alarm; the mask keeps it non-negative, e.g. a hash of -5 becomes 2147483643.
            val requestCode = task.id.hashCode() and 0x7FFFFFFF
            val intent = Intent(context, ScheduleReceiver::class.java)
            intent.putExtra("taskId", task.id)
            val pendingIntent = PendingIntent.getBroadcast(
                context, requestCode, intent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )

            val now = System.currentTimeMillis()
            val cal = Calendar.getInstance().apply {
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
                set(Calendar.HOUR_OF_DAY, task.hour)
                set(Calendar.MINUTE, task.minute)
            }

            var triggerTime: Long
            if (!task.repeatDaily) {
                // At 08:00, a 07:30 one-off task is armed for tomorrow 07:30, while a 09:00 one is
                // armed for today.
                if (forceNextDay || cal.timeInMillis <= now) cal.add(Calendar.DAY_OF_YEAR, 1)
                triggerTime = cal.timeInMillis
            } else {
                val weekdays = ScriptUtils.getRepeatWeekdays(task)
                if (!forceNextDay && cal.timeInMillis > now && matchesWeekday(task, cal)) {
                    triggerTime = cal.timeInMillis
                } else {
                    if (forceNextDay || cal.timeInMillis <= now) cal.add(Calendar.DAY_OF_YEAR, 1)
                    var added = 0
                    // Steps one day at a time, resetting the time each day. A Monday-only task on
                    // Wednesday after its time starts on Thursday and stops on Monday after four
                    // steps; with no matching weekday it stops after seven steps and arms that day
                    // anyway.
                    while (true) {
                        cal.set(Calendar.HOUR_OF_DAY, task.hour)
                        cal.set(Calendar.MINUTE, task.minute)
                        cal.set(Calendar.SECOND, 0)
                        cal.set(Calendar.MILLISECOND, 0)
                        val dow = cal.get(Calendar.DAY_OF_WEEK)
                        if (dow in weekdays) break
                        cal.add(Calendar.DAY_OF_YEAR, 1)
                        added++
                        if (added >= 7) break
                    }
                    triggerTime = cal.timeInMillis
                }
            }

            // A SecurityException is retried once as an inexact alarm; any other failure, or a
            // failed retry, gives -1.
            return try {
                setExactAlarm(context, am, requestCode, triggerTime, pendingIntent)
                requestCode
            } catch (e: SecurityException) {
                try {
                    am.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent)
                    requestCode
                } catch (e1: Exception) { -1 }
            } catch (e: Exception) { -1 }
        }

        /**
         * The first pass clears reminderId only in memory; the saves in the second pass write it,
         * with disabled tasks stored at -1.
         */
        @JvmStatic
        fun rescheduleAll(context: Context) {
            val storage = ScheduledTaskStorage.getInstance(context)
            val tasks = storage.getTasks()
            tasks.forEach { task ->
                if (task.reminderId >= 0) {
                    cancelAlarm(context, task.reminderId)
                    task.reminderId = -1
                }
            }
            tasks.forEach { task ->
                if (!task.enabled) {
                    storage.saveTask(task)
                    return@forEach
                }
                val now = Calendar.getInstance()
                // Same rule as runTask's skip check for a slot already used.
                val ranToday = task.lastRunDate.isNotEmpty() &&
                    (!task.repeatDaily || task.lastRunDate == dayKey(task))
                val occurredNow = isDue(task, now)
                // True for one-off tasks, or when today is a repeat day.
                val futureToday = !task.repeatDaily || matchesWeekday(
                    task,
                    Calendar.getInstance().apply {
                        set(Calendar.SECOND, 0)
                        set(Calendar.MILLISECOND, 0)
                        set(Calendar.HOUR_OF_DAY, task.hour)
                        set(Calendar.MINUTE, task.minute)
                    }
                )
                val scheduledTime = Calendar.getInstance().apply {
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 0)
                    set(Calendar.HOUR_OF_DAY, task.hour)
                    set(Calendar.MINUTE, task.minute)
                }.timeInMillis
                val scheduledInFuture = scheduledTime > System.currentTimeMillis()
                // Today is ruled out if its slot was used, is this very minute, is not a repeat
                // day, or has passed. Example: a Monday-to-Friday 07:30 task rescheduled on
                // Wednesday at 09:00 is armed for Thursday 07:30.
                task.reminderId = scheduleAlarm(
                    context,
                    task,
                    ranToday || occurredNow || !futureToday || !scheduledInFuture
                )
                storage.saveTask(task)
            }
        }

        /**
         * Each scheduleScript call ends in a full rescheduleAll, so n scheduled scripts cancel and
         * re-arm every task n times.
         */
        fun syncAllScripts(app: GsAutoClickerApp) {
            val logic = com.brinonia.clickpro.data.ScriptSettingsRepository.getInstance(app)
            val globalSettings = logic.loadGlobalSettings()
            ScriptStorage.getInstance(app).loadScripts().forEach { script ->
                val eff = ScriptUtils.effectiveSettings(script, globalSettings)
                if (eff.scheduleEnabled) {
                    scheduleScript(app, script)
                } else {
                    cancelTask(app, script.id)
                }
            }
        }

        /**
         * Each script owns at most one task, as its id is derived from the script id. Turning
         * scheduling off cancels the alarm and deletes the task.
         */
        @JvmStatic
        fun scheduleScript(context: Context, script: ScriptItem) {
            val storage = ScheduledTaskStorage.getInstance(context)
            val taskId = "script_" + script.id
            val existing = storage.getTaskById(taskId)
            val settingsRepo = ScriptSettingsRepository.getInstance(context)
            val globalSettings = settingsRepo.loadGlobalSettings()
            val effective = ScriptUtils.effectiveSettings(script, globalSettings)

            if (!effective.scheduleEnabled) {
                if (existing != null) {
                    cancelReminder(context, existing)
                    storage.deleteTask(taskId)
                }
                return
            }

            val normalizedWeekdays = ScriptUtils.normalizeWeekdays(
                effective.scheduleRepeatDaily,
                effective.scheduleWeekdays
            )
            // reminderId carries over so rescheduleAll can cancel the old alarm; lastRunDate
            // survives only if hour, minute, repeat flag and weekday list are unchanged, so a task
            // moved later today can still run today.
            val task = ScheduledTask(
                id = taskId,
                scriptId = script.id,
                scriptName = script.name,
                hour = effective.scheduleHour,
                minute = effective.scheduleMinute,
                repeatDaily = effective.scheduleRepeatDaily,
                weekdays = normalizedWeekdays,
                enabled = true,
                reminderId = existing?.reminderId ?: -1,
                lastRunDate = if (existing == null) "" else when {
                    existing.hour != effective.scheduleHour ||
                        existing.minute != effective.scheduleMinute ||
                        existing.repeatDaily != effective.scheduleRepeatDaily -> ""
                    existing.weekdays.toList() != normalizedWeekdays.toList() -> ""
                    else -> existing.lastRunDate
                }
            )
            storage.saveTask(task)
            rescheduleAll(context)
        }

        fun cancelTask(context: Context, scriptId: String) {
            val storage = ScheduledTaskStorage.getInstance(context)
            val taskId = "script_" + scriptId
            val task = storage.getTaskById(taskId) ?: return
            cancelReminder(context, task)
            storage.deleteTask(taskId)
        }

        private fun cancelReminder(context: Context, task: ScheduledTask) {
            cancelAlarm(context, task.reminderId)
        }
    }

    private var handler: Handler? = null
    var ticker: DeferredTask? = null
        private set

    /** After a reboot: runs a task due this very minute, which rescheduleAll arms for its next day. */
    fun handleBoot(context: Context) {
        checkDueTasks(context)
    }

    fun startTicker(context: Context) {
        // The old ticker's pending post is removed before it is replaced, so it does not also run
        // from the old handler.
        ticker?.let { handler?.removeCallbacks(it) }
        ticker = null
        handler = null

        val appContext = context.applicationContext
        handler = Handler(Looper.getMainLooper())
        // handler was assigned on the line above, so !! cannot throw here.
        ticker = DeferredTask(this, appContext, handler!!, 0).also {
            handler?.post(it)
        }
    }
}

/*
 * Runs a once-a-day cloud backup of scripts, variables and conditions, and arms the midnight alarm
 * that starts it. runMidnightBackup checks the login state, that scripts exist and the stored last
 * backup date, then sets backupRunning and launches MidnightBackupTask on an IO coroutine scope.
 * The task clears that flag and, for scheduled runs, re-arms the alarm. The login, empty-script
 * and same-date returns also re-arm the alarm in scheduled runs, so the daily chain continues. One
 * instance is shared through getInstance.
 */
package app.overlay

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.util.Log
import com.brinonia.clickpro.data.AppBackupData
import com.brinonia.clickpro.data.AuthStorage
import com.brinonia.clickpro.data.BackupPreferences
import com.brinonia.clickpro.data.ConditionRuleStorage
import com.brinonia.clickpro.data.GlobalVariableStore
import com.brinonia.clickpro.data.GsonProvider
import com.brinonia.clickpro.data.ScriptStorage
import com.brinonia.clickpro.service.MidnightScriptBackupReceiver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class BackupScheduler {

    /**
     * SupervisorJob keeps one failed backup coroutine from cancelling the scope, so later backups
     * can still launch.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Set just before a task launches and cleared in MidnightBackupTask.finish; volatile so a
     * check on one thread sees a write made on the IO thread.
     */
    @Volatile
    var backupRunning = false

    /**
     * Eight-digit local date stamp used only in the upload file name; it differs in format from
     * the last_backup_date key built in runMidnightBackup.
     */
    fun formatToday(): String {
        val sdf = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
        return sdf.format(Date())
    }

    /** Scripts, variables and conditions as one JSON document (AppBackupData), as restored. */
    fun backupJson(context: Context): String {
        val data = AppBackupData(
            scripts = ScriptStorage.getInstance(context).loadScripts(),
            variables = GlobalVariableStore.getInstance(context).getAll(),
            conditions = ConditionRuleStorage.getInstance(context).getAll(),
        )
        return GsonProvider.gson.toJson(data)
    }

    /**
     * Encodes each digest byte as two lowercase hex characters, giving a 32-character string that
     * is compared with the stored last_backup_md5 to detect unchanged data.
     */
    fun md5Hex(s: String): String {
        val md = MessageDigest.getInstance("MD5")
        return md.digest(s.toByteArray()).joinToString("") { "%02x".format(it) }
    }

    fun runMidnightBackup(context: Context, scheduled: Boolean) {
        val appCtx = context.applicationContext
        // 推送凌晨备份前先检查登录态
        if (!AuthStorage.isLoggedIn()) {
            if (scheduled) scheduleMidnightAlarm(appCtx)
            return
        }

        val scripts = ScriptStorage.getInstance(appCtx).loadScripts()
        if (scripts.isEmpty()) {
            if (scheduled) scheduleMidnightAlarm(appCtx)
            return
        }

        val cal = Calendar.getInstance()
        // Calendar.MONTH is zero-based, hence the +1; parts are not zero-padded, so the fifth day
        // of March gives "YYYY-3-5". This must match the date string stored with saveBackupRecord.
        val today = "${cal.get(Calendar.YEAR)}-${cal.get(Calendar.MONTH) + 1}-${cal.get(Calendar.DAY_OF_MONTH)}"
        // Double-checked lazy creation of the shared BackupPreferences, so concurrent callers end
        // up with the same instance.
        val store = BackupPreferences.instance ?: synchronized(BackupPreferences) {
            BackupPreferences.instance
                ?: BackupPreferences(appCtx.applicationContext, 0).also { BackupPreferences.instance = it }
        }
        // A missing key reads as an empty string, which never equals today, so the first run
        // always proceeds.
        val lastDate = (store.prefs as SharedPreferences).getString("last_backup_date", "") ?: ""
        if (lastDate == today) {
            if (scheduled) scheduleMidnightAlarm(appCtx)
            return
        }
        // Blocks a second launch while a task runs; unlike the returns above, this one does not
        // re-arm the alarm.
        if (backupRunning) return
        backupRunning = true

        scope.launch {
            // The task serializes the data again itself; scripts is passed only so its size can be
            // logged.
            MidnightBackupTask(appCtx, this@BackupScheduler, store, today, scheduled, scripts).run()
        }
    }

    companion object {
        @Volatile
        private var instance: BackupScheduler? = null

        @JvmStatic
        fun getInstance(): BackupScheduler {
            return instance ?: synchronized(this) {
                instance ?: BackupScheduler().also { instance = it }
            }
        }

        /**
         * Targets the next local midnight: today's 00:00:00.000 is taken, and a day is added if
         * that moment is not in the future. Called at 23:59 it fires one minute later; called at
         * any time after midnight it fires at the following midnight.
         */
        fun scheduleMidnightAlarm(context: Context) {
            val appCtx = context.applicationContext
            val am = appCtx.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val cal = Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
                if (timeInMillis <= System.currentTimeMillis()) {
                    add(Calendar.DAY_OF_MONTH, 1)
                }
            }
            val triggerAt = cal.timeInMillis
            val intent = Intent(appCtx, MidnightScriptBackupReceiver::class.java)
            // Using the same request code and FLAG_UPDATE_CURRENT yields a matching PendingIntent,
            // so each call replaces the pending alarm instead of adding another.
            val pi = PendingIntent.getBroadcast(
                appCtx,
                MidnightScriptBackupReceiver.requestCode,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
            )
            try {
                // On Android 12 and later without exact-alarm permission, an inexact alarm is
                // used, so the backup may start after midnight; both kinds may fire in Doze.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                    !am.canScheduleExactAlarms()
                ) {
                    am.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAt, pi)
                } else {
                    am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAt, pi)
                }
            } catch (e: Exception) {
                // A scheduling failure is only logged, so no alarm stays armed until
                // scheduleMidnightAlarm is called again.
                Log.w("CloudScriptBackup", "schedule midnight backup alarm failed", e)
            }
        }
    }
}

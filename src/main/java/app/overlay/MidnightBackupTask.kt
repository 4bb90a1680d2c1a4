/*
 * Performs one backup launched by BackupScheduler.runMidnightBackup. It serializes the current
 * data and skips the upload when both the stored date and content hash match. Otherwise it uploads
 * under a per-user dated file name, and on success it saves the date, hash and returned URL. run
 * always ends in finish, even when backup throws, which clears the scheduler's backupRunning flag
 * and re-arms the midnight alarm for scheduled runs.
 */
package app.overlay

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.brinonia.clickpro.data.AuthStorage
import com.brinonia.clickpro.data.BackupPreferences
import com.brinonia.clickpro.data.StorageProvider

internal class MidnightBackupTask(
    private val context: Context,
    private val scheduler: BackupScheduler,
    private val store: BackupPreferences,
    private val date: String,
    private val scheduled: Boolean,
    private val scripts: List<*>,
) {

    suspend fun run() {
        try {
            backup()
        } catch (e: Exception) {
            Log.w("CloudScriptBackup", "midnight cloud backup error", e)
        } finally {
            finish()
        }
    }

    private suspend fun backup() {
        val json = scheduler.backupJson(context)
        val md5 = scheduler.md5Hex(json)

        val prefs = store.prefs as SharedPreferences
        val lastDate = prefs.getString("last_backup_date", "") ?: ""
        val lastMd5 = prefs.getString("last_backup_md5", "") ?: ""
        // Both must match; if only the date matches and the data has changed, the upload still
        // happens.
        if (lastDate == date && lastMd5 == md5) return

        // A missing or negative user_id becomes 0 in the file name.
        val userId = AuthStorage.getPrefs().getLong("user_id", -1L).takeIf { it >= 0 }
        val fileName = "clickpro_backup_u${userId ?: 0}_${scheduler.formatToday()}.json"
        val result = StorageProvider.postJson(fileName, json)
        result.onSuccess { url -> store.saveBackupRecord(date, md5, url) }
        result.onFailure { e ->
            Log.w("CloudScriptBackup", "midnight cloud backup failed: ${e.message}")
        }

        if (result.isSuccess) {
            Log.i("CloudScriptBackup", "midnight cloud backup success scripts=${scripts.size}")
        }
    }

    private fun finish() {
        scheduler.backupRunning = false
        if (scheduled) BackupScheduler.scheduleMidnightAlarm(context)
    }
}

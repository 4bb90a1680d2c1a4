/*
 * Holds either one of two private SharedPreferences files or the Context itself, chosen by the
 * constructor's kind, and offers small read and write helpers over it. The backup-record and
 * location-flag helpers cast the held object to SharedPreferences, so they need a kind other than
 * KIND_APP. runBackupSync hands the whole wrapper to AuthorizeDevice on the IO dispatcher.
 * getInstance delegates to StorageProvider.getBackupStore.
 */
package com.brinonia.clickpro.data

import android.content.Context
import android.content.SharedPreferences
import com.brinonia.clickpro.data.api.model.VipDeviceAuthorizeVo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BackupPreferences(context: Context, kind: Int) {
    // KIND_APP 保存 Context 本身，其余保存对应的 SharedPreferences
    val prefs: Any = when (kind) {
        // Kind 1 opens the same file name that ScriptSettingsRepository uses, so the two classes
        // share one store.
        KIND_SCRIPTS -> context.getSharedPreferences("gs_auto_clicker_scripts", Context.MODE_PRIVATE)
        KIND_APP -> context
        else -> context.getSharedPreferences("gs_cloud_script_backup", Context.MODE_PRIVATE)
    }

    @JvmName("runBackupSync")
    suspend fun runBackupSync(): Result<VipDeviceAuthorizeVo?> = withContext(Dispatchers.IO) {
        AuthorizeDevice(this@BackupPreferences).authorize()
    }

    /**
     * All three values go through one editor, so they are applied together; apply() updates memory
     * at once and writes to disk in the background.
     */
    fun saveBackupRecord(dateKey: String, md5: String, url: String) {
        (prefs as SharedPreferences).edit()
            .putString(KEY_BACKUP_DATE, dateKey)
            .putString(KEY_BACKUP_MD5, md5)
            .putString(KEY_BACKUP_URL, url)
            .apply()
    }

    /**
     * Each script gets its own key, location_inside_ plus its id, and an id never set reads back
     * as false.
     */
    fun setLocationInside(scriptId: String, inside: Boolean) {
        (prefs as SharedPreferences).edit().putBoolean(KEY_LOC_INSIDE_PREFIX + scriptId, inside).apply()
    }

    fun isLocationInside(scriptId: String): Boolean =
        (prefs as SharedPreferences).getBoolean(KEY_LOC_INSIDE_PREFIX + scriptId, false)

    companion object {
        private const val KIND_SCRIPTS = 1
        private const val KIND_APP = 2

        private const val KEY_BACKUP_DATE = "last_backup_date"
        private const val KEY_BACKUP_MD5 = "last_backup_md5"
        private const val KEY_BACKUP_URL = "last_backup_url"
        private const val KEY_LOC_INSIDE_PREFIX = "location_inside_"

        @Volatile var instance: BackupPreferences? = null
        private val primaryLock = StorageProvider
        @Volatile var secondaryInstance: BackupPreferences? = null
        private val secondaryLock = StorageProvider
        @Volatile var tertiaryInstance: BackupPreferences? = null
        private val tertiaryLock = StorageProvider

        /** The KIND_APP store, which authorises this device. */
        fun getInstance(context: Context): BackupPreferences = StorageProvider.getBackupStore(context)
    }
}

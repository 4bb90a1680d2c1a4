/*
 * Hands out lazily created, shared storage instances, and offers helpers to append run logs and
 * upload bytes or images. Each getter returns the instance cached in a static slot of its storage
 * class. When that slot is empty, it builds the instance from the application context under this
 * object's lock. appendRunLog reaches its store through getRunLogStore. The upload helpers run on
 * Dispatchers.IO and report failures as a failed Result instead of throwing.
 */
package com.brinonia.clickpro.data

import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap
import app.core.OssPartAssembler
import com.brinonia.clickpro.accessibility.AutoClickAccessibilityService
import com.brinonia.clickpro.data.api.ApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

object StorageProvider {
    var appContext: Context? = null

    /**
     * The config store and the backup store are both BackupPreferences; they differ by constructor
     * argument (1 here, 2 in getBackupStore) and are cached in different slots.
     */
    fun getConfigStore(context: Context): BackupPreferences {
        BackupPreferences.secondaryInstance?.let { return it }
        // The check is repeated inside the lock, so a thread that waited while another built the
        // store returns that instance rather than a second one.
        return synchronized(this) {
            BackupPreferences.secondaryInstance
                ?: BackupPreferences(context.applicationContext, 1).also { BackupPreferences.secondaryInstance = it }
        }
    }

    /**
     * Follows the same lazy pattern, and every getter locks the same StorageProvider monitor, so
     * building one store delays the first creation of any other.
     */
    fun getAccountStore(context: Context): ScriptPrefs {
        ScriptPrefs.instance?.let { return it }
        return synchronized(this) {
            ScriptPrefs.instance
                ?: ScriptPrefs(context.applicationContext).also { ScriptPrefs.instance = it }
        }
    }

    fun getStatsStore(context: Context): ScheduledTaskStorage {
        ScheduledTaskStorage.instance?.let { return it }
        return synchronized(this) {
            ScheduledTaskStorage.instance
                ?: ScheduledTaskStorage(context.applicationContext).also { ScheduledTaskStorage.instance = it }
        }
    }

    fun getPrefsStore(context: Context): UploadDraftStorage {
        UploadDraftStorage.instance?.let { return it }
        return synchronized(this) {
            UploadDraftStorage.instance
                ?: UploadDraftStorage(context.applicationContext).also { UploadDraftStorage.instance = it }
        }
    }

    fun getScriptStore(context: Context): ConditionRuleStorage {
        ConditionRuleStorage.instance?.let { return it }
        return synchronized(this) {
            ConditionRuleStorage.instance
                ?: ConditionRuleStorage(context.applicationContext).also { ConditionRuleStorage.instance = it }
        }
    }

    fun getRunLogStore(context: Context): RunLogStorage {
        RunLogStorage.instance?.let { return it }
        return synchronized(this) {
            RunLogStorage.instance
                ?: RunLogStorage(context.applicationContext).also { RunLogStorage.instance = it }
        }
    }

    fun getHistoryStore(context: Context): ScriptStorage {
        ScriptStorage.instance?.let { return it }
        return synchronized(this) {
            ScriptStorage.instance
                ?: ScriptStorage(context.applicationContext).also { ScriptStorage.instance = it }
        }
    }

    /**
     * Unlike the other getters, this one ignores the context and takes the instance from
     * VipPayRepository.getInstance().
     */
    fun getSessionStore(context: Context): VipPayRepository = VipPayRepository.getInstance()

    fun getRecordStore(context: Context): GlobalVariableStore {
        GlobalVariableStore.instance?.let { return it }
        return synchronized(this) {
            GlobalVariableStore.instance
                ?: GlobalVariableStore(context.applicationContext).also { GlobalVariableStore.instance = it }
        }
    }

    fun getTaskStore(context: Context): ScriptSettingsRepository {
        ScriptSettingsRepository.instance?.let { return it }
        return synchronized(this) {
            ScriptSettingsRepository.instance
                ?: ScriptSettingsRepository(context.applicationContext).also { ScriptSettingsRepository.instance = it }
        }
    }

    fun getBackupStore(context: Context): BackupPreferences {
        BackupPreferences.tertiaryInstance?.let { return it }
        return synchronized(this) {
            BackupPreferences.tertiaryInstance
                ?: BackupPreferences(context.applicationContext, 2).also { BackupPreferences.tertiaryInstance = it }
        }
    }

    fun appendRunLog(
        service: AutoClickAccessibilityService,
        scriptId: String,
        scriptName: String,
        level: String,
        message: String,
    ) {
        val store = getRunLogStore(service)
        // The id is the current millis, an underscore and scriptId.hashCode(), so two entries for
        // one script in the same millisecond share an id.
        val entry = RunLogEntry(
            id = "${System.currentTimeMillis()}_${scriptId.hashCode()}",
            scriptId = scriptId,
            scriptName = scriptName,
            level = level,
            message = message,
        )
        // Reading, merging and writing all happen under store.lock, so a concurrent append cannot
        // read the old list and then overwrite this entry.
        synchronized(store.lock) {
            // Newest entry first, capped at the store's limit.
            val entries = listOf(entry) + store.getAll()
            // With maxLogs 100 and 100 stored entries, the merged list holds 101 and the oldest
            // one, now last, is dropped.
            val trimmed = entries.take(store.maxLogs)
            // commit() writes synchronously, so the lock stays held until the whole re-serialized
            // list is written.
            store.prefs.edit().putString("run_logs", store.gson.toJson(trimmed)).commit()
        }
    }

    /**
     * getOrThrow rethrows a failure, and runCatching turns it back into a failed Result.
     */
    @JvmName("postBytes")
    suspend fun postBytes(objectKey: String, bytes: ByteArray, contentType: String): Result<String> {
        return withContext(Dispatchers.IO) {
            runCatching {
                uploadOssFile(bytes, contentType, objectKey).getOrThrow()
            }
        }
    }

    /**
     * Checks login, MIME type and size before any network call, then uploads the image as a
     * multipart part and returns its URL; each rejection is a DataException inside the failed
     * Result.
     */
    @JvmName("uploadLogo")
    suspend fun uploadLogo(context: Context, uri: Uri): Result<String> {
        return withContext(Dispatchers.IO) {
            runCatching {
                if (!AuthStorage.isLoggedIn()) {
                    throw DataException("请先登录后再上传图片")
                }
                val appContext = context.applicationContext
                val resolver = appContext.contentResolver
                val mimeType = resolver.getType(uri)
                if (mimeType == null || !mimeType.startsWith("image/")) {
                    throw DataException("请选择图片文件")
                }
                // Unknown MIME types fall back to the jpg extension, and the object key includes
                // the current millis.
                val extension = MimeTypeMap.getSingleton()
                    .getExtensionFromMimeType(mimeType)
                    ?: "jpg"
                val objectKey = "script_logo_${System.currentTimeMillis()}.$extension"
                // The whole file is read into memory before the size check, and a null stream from
                // the resolver counts as unreadable.
                val bytes = resolver.openInputStream(uri)?.use { input ->
                    input.readBytes()
                } ?: throw DataException("无法读取图片")
                if (bytes.isEmpty()) {
                    throw DataException("图片内容为空")
                }
                // The limit is 5 * 1024 * 1024 = 5,242,880 bytes, so a file of exactly that size
                // passes and one byte more fails.
                if (bytes.size > 5 * 1024 * 1024) {
                    throw DataException("图片不能超过 5MB")
                }
                val mediaType = mimeType.toMediaTypeOrNull()

                val requestBody = bytes.toRequestBody(mediaType)
                val part = OssPartAssembler.buildFilePart(objectKey, requestBody)
                val response = ApiClient.ossApi.upload(part)
                if (!response.isSuccess) {
                    throw DataException(response.msg ?: "图片上传失败")
                }
                // A missing or blank resolved URL counts as a failure even when the response
                // reported success.
                response.data?.resolvedUrl()?.takeIf { it.isNotBlank() }
                    ?: throw DataException("未获取到图片地址")
            }
        }
    }

    /**
     * Encodes the body as UTF-8 and sends it as application/json with url as the object key, then
     * returns the Result from postBytes unchanged.
     */
    @JvmName("postJson")
    suspend fun postJson(url: String, body: String): Result<String> {
        return withContext(Dispatchers.IO) {
            postBytes(
                objectKey = url,
                bytes = body.toByteArray(Charsets.UTF_8),
                contentType = "application/json",
            )
        }
    }
}

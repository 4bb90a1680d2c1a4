/*
 * Gives the script market screens suspend entry points that switch to the IO dispatcher and
 * delegate to top-level request functions. The companion turns a download response into a local
 * ScriptItem: it tries the inline script code, then fetches the file URL with the shared OkHttp
 * client and any stored bearer token, and otherwise falls back to an empty script. Parsing tries
 * three JSON shapes in turn, and each failure drops to the next. The final copy merges in the id,
 * last run time and creation time of any existing item passed in.
 */
package com.brinonia.clickpro.data

import android.content.Context
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.brinonia.clickpro.common.ScriptAction
import com.brinonia.clickpro.common.ScriptItem
import com.brinonia.clickpro.common.ScriptPlaySettings
import com.brinonia.clickpro.data.api.model.ScriptDownloadAccessVo
import com.brinonia.clickpro.data.api.model.ScriptMarketVo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.script.ScriptUtils
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException
import java.util.concurrent.TimeUnit

class MarketRepository(val context: Context) {
    val localStore = ScriptStorage.getInstance(context)
    /**
     * Client for the script file download in resolveScriptItem; the 30 second connect and read
     * timeouts bound how long that blocking call can hang.
     */
    private val httpClient = OkHttpClient.Builder().apply {
        connectTimeout(30L, TimeUnit.SECONDS)
        readTimeout(30L, TimeUnit.SECONDS)
    }.build()

    @JvmName("searchMarketScripts")
    suspend fun searchMarketScripts(categoryId: Long?, isHot: Boolean, keyword: String?, pageNum: Int, pageSize: Int) = withContext(Dispatchers.IO) {
        loadScriptList(pageNum, pageSize, categoryId, keyword, isHot)
    }

    @JvmName("fetchMarketHome")
    suspend fun fetchMarketHome() = withContext(Dispatchers.IO) {
        fetchVipInfo()
    }

    @JvmName("fetchMarketCategories")
    suspend fun fetchMarketCategories() = withContext(Dispatchers.IO) {
        fetchScriptCategories()
    }

    @JvmName("fetchMarketPage")
    suspend fun fetchMarketPage(pageNum: Int) = withContext(Dispatchers.IO) {
        fetchUserDownloads(pageNum)
    }
    @JvmName("fetchMarketScript")
    suspend fun fetchMarketScript(item: ScriptMarketVo) = withContext(Dispatchers.IO){
        ScriptDownloadCoroutine(item,this@MarketRepository).run()
    }
    
    @JvmName("saveScriptItem")
    suspend fun saveScriptItem(scriptVo: ScriptItem,scriptId: Long, scriptName: String, scriptDesc: String, logoUrl: String, isPublic: Boolean,coinPrice:Double, free2vip: Boolean,  handle:String) = withContext(Dispatchers.IO) {
        // Parameters are reordered for the delegate: context is inserted second, and the name
        // comes before the id.
        uploadScript(scriptVo,context,scriptName,scriptId,logoUrl,scriptDesc,handle,isPublic,coinPrice,free2vip)

    }
    
    companion object {
        // Builds the local script from a download: inline script code first, then the remote file,
        // and an empty script when neither can be parsed.
        @Throws(IOException::class)
        internal fun resolveScriptItem(
            repository: MarketRepository,
            download: ScriptDownloadAccessVo,
            item: ScriptMarketVo,
            scriptId: Long,
            existingItem: ScriptItem?
        ): ScriptItem {
            // Download fields take priority over the list item for name and handle, file and code
            // fields come from the download alone, and the id is the scriptId argument.
            val resolvedItem = ScriptMarketVo(
                id = scriptId,
                name = download.scriptName ?: item.name,
                handle = download.handle ?: item.handle,
                scriptCode = download.scriptCode,
                fileUrl = download.fileUrl,
                fileName = download.fileName,
                fileMd5 = download.fileMd5
            )

            // Blank or whitespace-only code counts as absent, and code that fails to parse also
            // yields null, so both cases fall through to the file URL.
            val parsedFromCode = resolvedItem.scriptCode
                ?.trim()
                ?.takeIf { it.isNotEmpty() }
                ?.let { parseScriptCode(it, resolvedItem.name) }
            val parsedItem = parsedFromCode ?: resolvedItem.fileUrl
                ?.trim()
                ?.takeIf { it.isNotEmpty() }
                ?.let { url ->
                    val request = Request.Builder().apply {
                        url(url)
                        method("GET", null)
                        // The Authorization header is added only when a token is stored; otherwise
                        // the request goes out without one.
                        AuthStorage.getPrefs().getString("token", null)?.let { token ->
                            header("Authorization", "Bearer $token")
                        }
                    }.build()
                    // Blocking call made on the caller's thread. Network errors throw IOException
                    // out of this method, while a non-2xx status or a missing body becomes an
                    // empty string.
                    val content = repository.httpClient.newCall(request).execute().use { response ->
                        if (response.isSuccessful) {
                            response.body?.string().orEmpty()
                        } else {
                            ""
                        }
                    }

                    // Empty content skips parsing and, like unparseable content, ends in the
                    // empty-action fallback below.
                    if (content.isNotEmpty()) {
                        parseScriptCode(content, resolvedItem.name)
                    } else null
                }
                ?: ScriptItem(
                    id = ScriptUtils.generateUniqueId(),
                    name = resolvedItem.name ?: "市场脚本",
                    actions = emptyList()
                )

            // Carries over the existing item's id, last run time and creation time when one is
            // passed, so the result keeps that item's identity; with none, the parsed id stays and
            // lastRunTime resets to 0.
            return parsedItem.copy(
                id = existingItem?.id ?: parsedItem.id,
                name = parsedItem.name.ifBlank { resolvedItem.name ?: "市场脚本" },
                marketScriptId = scriptId,
                lastRunTime = existingItem?.lastRunTime ?: 0L,
                createTime = existingItem?.createTime ?: parsedItem.createTime
            )
        }

        // Accepts a whole script, a bare action list, or an object holding the actions
        // under "actions" or "scriptCode".
        private fun parseScriptCode(content: String, fallbackName: String?): ScriptItem? {
            return try {
                val scriptType = object : TypeToken<ScriptItem>() {}.type
                // Gson returns null for empty input, and the !! turns that into an exception so
                // the next shape is tried.
                val script = GsonProvider.gson.fromJson<ScriptItem>(content, scriptType)!!
                script.copy(
                    id = ScriptUtils.generateUniqueId(),
                    name = script.name.ifBlank { fallbackName ?: "市场脚本" },
                    createTime = System.currentTimeMillis()
                )
            } catch (e: Exception) {
                try {
                    // Example: content [{"id":"", ...}] is an array, so the ScriptItem parse above
                    // throws and this branch builds a script whose single action gets a generated
                    // id.
                    val actionType = object : TypeToken<List<ScriptAction>>() {}.type
                    val actions = GsonProvider.gson.fromJson<List<ScriptAction>>(content, actionType)
                    ScriptItem(
                        id = ScriptUtils.generateUniqueId(),
                        name = fallbackName ?: "市场脚本",
                        actions = actions!!.map { action ->
                            action.copy(
                                id = action.id.ifBlank { ScriptUtils.generateUniqueId() }
                            )
                        }
                    )
                } catch (e: Exception) {
                    try {
                        // Reached only after both earlier shapes throw. Non-object or empty input
                        // makes this line or root.has throw, and the catch turns that into null.
                        val root = GsonProvider.gson.fromJson(content, JsonObject::class.java)
                        val actionsElement = when {
                            // actions is preferred when both keys exist; with neither key, parsing
                            // gives up and returns null.
                            root.has("actions") -> root.get("actions")
                            root.has("scriptCode") -> root.get("scriptCode")
                            else -> null
                        } ?: return null
                        val actionType = object : TypeToken<List<ScriptAction>>() {}.type
                        val actions = GsonProvider.gson.fromJson<List<ScriptAction>>(actionsElement, actionType)
                        // A missing settings key falls back to defaults, but an explicit JSON null
                        // makes settings!! throw, and the whole parse then returns null.
                        val settings = if (root.has("settings")) {
                            GsonProvider.gson.fromJson(root.get("settings"), ScriptPlaySettings::class.java)
                        } else {
                            ScriptPlaySettings()
                        }
                        ScriptItem(
                            id = ScriptUtils.generateUniqueId(),
                            name = root.get("name")?.asString?.takeIf { name -> name.isNotBlank() }
                                ?: fallbackName
                                ?: "市场脚本",
                            actions = actions!!.map { action ->
                                action.copy(
                                    id = action.id.ifBlank { ScriptUtils.generateUniqueId() }
                                )
                            },
                            settings = settings!!
                        )
                    } catch (e: Exception) {
                        null
                    }
                }
            }
        }
    }
}

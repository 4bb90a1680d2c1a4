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
import app.core.K6
import java.io.IOException
import java.util.concurrent.TimeUnit

class MarketRepository(private val context: Context) {
    private val localStore = ScriptStorage.getInstance(context)
    private val httpClient = P3.x_2(P3.w_2().apply {
        a(30L)
        b(30L, TimeUnit.SECONDS)
    })

    suspend fun searchMarketScripts(userId: Long?, isPublic: Boolean, keyword: String?, page:Int, size:Int) = withContext(Dispatchers.IO) {
        ScriptListLoader(page, size, userId, keyword, isPublic)
    }

    suspend fun fetchMarketHome() = withContext(Dispatchers.IO) {
        FetchVipInfo()
    }

    suspend fun fetchMarketCategories() = withContext(Dispatchers.IO) {
        FetchScriptCategories()
    }

    suspend fun fetchMarketPage(page: Int) = withContext(Dispatchers.IO) {
        FetchUserDownloads(page)
    }
    suspend fun fetchMarketScript(item: ScriptMarketVo) = withContext(Dispatchers.IO){
        ScriptDownloadCoroutine(item,this@MarketRepository)
    }
    
    suspend fun saveScriptItem(scriptVo: ScriptItem,scriptId: Long, scriptName: String, scriptDesc: String, category: String, isPublic: Boolean,coinPrice:Double, free2vip: Boolean,  handle:String) = withContext(Dispatchers.IO) {
        ScriptUploader(scriptVo,this@MarketRepository,scriptDesc,scriptId,scriptName,category,handle,isPublic,coinPrice,free2vip)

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
            val resolvedItem = ScriptMarketVo(
                id = scriptId,
                name = download.scriptName ?: item.name,
                handle = download.handle ?: item.handle,
                scriptCode = download.scriptCode,
                fileUrl = download.fileUrl,
                fileName = download.fileName,
                fileMd5 = download.fileMd5
            )

            val parsedFromCode = resolvedItem.scriptCode
                ?.trim()
                ?.takeIf { it.isNotEmpty() }
                ?.let { parseScriptCode(it, resolvedItem.name) }
            val parsedItem = parsedFromCode ?: resolvedItem.fileUrl
                ?.trim()
                ?.takeIf { it.isNotEmpty() }
                ?.let { url ->
                    val request = J2.g0_2(2).apply {
                        r(K6.a(url))
                        i("GET", null)
                        AuthStorage.preferences().getString("token", null)?.let { token ->
                            d("Bearer $token")
                        }
                    }.e()
                    val content = T3.j_2(repository.httpClient, request).d().use { response ->
                        if (response.e()) {
                            response.g?.i().orEmpty()
                        } else {
                            ""
                        }
                    }

                    if (content.isNotEmpty()) {
                        parseScriptCode(content, resolvedItem.name)
                    } else null
                }
                ?: ScriptItem(
                    id = H1.d_2.o(),
                    name = resolvedItem.name ?: "市场脚本",
                    actions = emptyList()
                )

            return parsedItem.copy(
                id = existingItem?.id ?: parsedItem.id,
                name = parsedItem.name.ifBlank { resolvedItem.name ?: "市场脚本" },
                scriptIdBond = scriptId,
                lastRunTime = existingItem?.lastRunTime ?: 0L,
                createTime = existingItem?.createTime ?: parsedItem.createTime
            )
        }

        // Accepts a whole script, a bare action list, or an object holding the actions
        // under "actions" or "scriptCode".
        private fun parseScriptCode(content: String, fallbackName: String?): ScriptItem? {
            return try {
                val scriptType = object : TypeToken<ScriptItem>() {}.type
                val script = GsonProvider.gson.fromJson<ScriptItem>(content, scriptType)!!
                script.copy(
                    id = H1.d_2.o(),
                    name = script.name.ifBlank { fallbackName ?: "市场脚本" },
                    createTime = System.currentTimeMillis()
                )
            } catch (e: Exception) {
                try {
                    val actionType = object : TypeToken<List<ScriptAction>>() {}.type
                    val actions = GsonProvider.gson.fromJson<List<ScriptAction>>(content, actionType)
                    ScriptItem(
                        id = H1.d_2.o(),
                        name = fallbackName ?: "市场脚本",
                        actions = actions!!.map { action ->
                            action.copy(
                                id = action.id.ifBlank { H1.d_2.o() }
                            )
                        }
                    )
                } catch (e: Exception) {
                    try {
                        val root = GsonProvider.gson.fromJson(content, JsonObject::class.java)
                        val actionsElement = when {
                            root.has("actions") -> root.get("actions")
                            root.has("scriptCode") -> root.get("scriptCode")
                            else -> null
                        } ?: return null
                        val actionType = object : TypeToken<List<ScriptAction>>() {}.type
                        val actions = GsonProvider.gson.fromJson<List<ScriptAction>>(actionsElement, actionType)
                        val settings = if (root.has("settings")) {
                            GsonProvider.gson.fromJson(root.get("settings"), ScriptPlaySettings::class.java)
                        } else {
                            ScriptPlaySettings()
                        }
                        ScriptItem(
                            id = H1.d_2.o(),
                            name = root.get("name")?.asString?.takeIf { name -> name.isNotBlank() }
                                ?: fallbackName
                                ?: "市场脚本",
                            actions = actions!!.map { action ->
                                action.copy(
                                    id = action.id.ifBlank { H1.d_2.o() }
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

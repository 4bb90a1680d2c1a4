/*
 * Uploads a local script to the market. It first checks that the user is logged in and that the
 * script has actions. It fills in any missing base resolution from the current display and
 * serializes the script to JSON. It then submits the JSON with its MD5, byte size, author and
 * device description. Every exception, including a rejected response, is returned as a failed
 * Result.
 */
package com.brinonia.clickpro.data

import android.content.Context
import app.core.DeviceInfo
import com.brinonia.clickpro.common.ScriptItem
import com.brinonia.clickpro.data.api.ApiClient
import com.brinonia.clickpro.data.api.model.ScriptMarketBo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

suspend fun uploadScript(
    script: ScriptItem,
    context: Context,
    scriptName: String,
    categoryId: Long,
    logoUrl: String,
    scriptIntro: String,
    version: String,
    isOfficial: Boolean,
    price: Double,
    isPaid: Boolean
): Result<Unit> = withContext(Dispatchers.IO) {
    runCatching {
        // These checks run before any serialization, so invalid calls fail early with a
        // DataException.
        if (!AuthStorage.isLoggedIn()) throw DataException("请先登录后再上传脚本")

        if (script.actions.isEmpty()) throw DataException("脚本没有动作，无法上传")

        // 缺失的基准分辨率以当前屏幕补全
        val dm = context.resources.displayMetrics
        val scriptToSerialize = script.copy(
            baseWidth = script.baseWidth ?: dm.widthPixels,
            baseHeight = script.baseHeight ?: dm.heightPixels
        )

        val jsonStr = GsonProvider.gson.toJson(scriptToSerialize)
        val fileName = "$scriptName.json"
        val jsonBytes = jsonStr.toByteArray()
        // The hash covers the same UTF-8 bytes whose length becomes fileSize. Each byte is
        // formatted as two lowercase hex digits, which gives a 32-character string.
        val md5 = MessageDigest.getInstance("MD5")
            .digest(jsonBytes)
            .joinToString("") { "%02x".format(it) }
        val displayName = AuthStorage.getDisplayName()
        // The stored default of -1 means no id is saved; that case becomes null instead of a
        // negative authorId.
        val userId = AuthStorage.getPrefs().getLong("user_id", -1L).takeIf { it >= 0 }
        // The timestamp uses the device's default locale and time zone.
        val now = SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss",
            Locale.getDefault()
        ).format(Date())
        val fileSize = jsonBytes.size.toLong()

        // isFree mirrors isOfficial and vipOnly mirrors isPaid. New uploads start with zero
        // counts, isHot 0 and status 2. A blank logoUrl sends a null icon.
        val dto = ScriptMarketBo(
            categoryId = categoryId,
            name = scriptName.trim(),
            description = scriptIntro.trim(),
            scriptCode = jsonStr,
            codeType = "json",
            author = displayName,
            authorId = userId,
            authorAvatar = "",
            goodReviewCount = 0L,
            reviewCount = 0L,
            publishDate = now,
            handle = version.trim(),
            icon = logoUrl.takeIf { it.isNotBlank() },
            fileName = fileName,
            fileSize = fileSize,
            fileMd5 = md5,
            isHot = 0,
            isFree = if (isOfficial) 1 else 0,
            // 官方脚本价格固定为 0
            price = if (isOfficial) 0.0 else price,
            vipOnly = if (isPaid) 1 else 0,
            downloadCount = 0L,
            status = 2,
            remark = DeviceInfo.describe(context)
        )

        val api = ApiClient.scriptMarketApi
        val response = api.add(dto)
        // The server's message is preferred, and "上传失败" is used only when it is null.
        if (!response.isSuccess) {
            throw DataException(response.msg ?: "上传失败")
        }
    }
}

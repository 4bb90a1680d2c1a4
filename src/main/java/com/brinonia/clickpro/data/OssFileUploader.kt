/*
 * Uploads a byte array through the API client's OSS endpoint and returns the file URL, with every
 * failure, including the login and empty-input checks, wrapped in a failed Result.
 */
package com.brinonia.clickpro.data

import com.brinonia.clickpro.data.api.ApiClient
import app.core.OssPartAssembler
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

suspend fun uploadOssFile(bytes: ByteArray, contentType: String, objectKey: String?): Result<String> = runCatching {
    if (!AuthStorage.isLoggedIn()) {
        throw DataException("请先登录后再上传")
    }
    if (bytes.isEmpty()) {
        throw DataException("上传内容为空")
    }

    // An unparsable content type is sent without a media type
    val mediaType = try {
        contentType.toMediaType()
    } catch (e: IllegalArgumentException) {
        null
    }
    val requestBody = bytes.toRequestBody(mediaType, 0, bytes.size)
    val filePart = OssPartAssembler.buildFilePart(objectKey, requestBody)

    val response = ApiClient.ossApi.upload(filePart)
    if (!response.isSuccess) {
        throw DataException(response.msg ?: "上传失败")
    }

    // A missing or blank URL counts as a failure even when the response reports success.
    response.data?.resolvedUrl()?.takeIf  { !it.isBlank() }
        ?: throw DataException("未获取到文件地址")
}

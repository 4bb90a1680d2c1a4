package com.brinonia.clickpro.data

import com.brinonia.clickpro.data.api.ApiClient
import app.core.t4
import app.core.v4

suspend fun uploadOssFile(bytes: ByteArray, contentType: String, objectKey: String?): Result<String> = runCatching {
    if (!AuthStorage.isLoggedIn()) {
        throw ApiException("请先登录后再上传")
    }
    if (bytes.isEmpty()) {
        throw ApiException("上传内容为空")
    }

    // An unparsable content type is sent without a media type
    val mediaType = try {
        t4.a(contentType)
    } catch (e: IllegalArgumentException) {
        null
    }
    Q3.b_2.c(bytes.size, 0, bytes.size)
    val requestBody = P3.A_2(mediaType, bytes.size, bytes)
    val filePart = v4.a(objectKey, requestBody)

    val response = ApiClient.ossApi.upload(filePart)
    if (!response.isSuccess) {
        throw ApiException(response.msg ?: "上传失败")
    }

    response.data?.resolvedUrl()?.takeIf  { !it.isBlank() }
        ?: throw ApiException("未获取到文件地址")
}

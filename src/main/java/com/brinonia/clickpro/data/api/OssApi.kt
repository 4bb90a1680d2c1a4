/*
 * Declares the one multipart upload endpoint; the caller builds the MultipartBody.Part, and the
 * result arrives as OssUploadVo.
 */
package com.brinonia.clickpro.data.api

import com.brinonia.clickpro.data.api.model.OssUploadVo
import okhttp3.MultipartBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface OssApi {
    /** OSS 上传（multipart/form-data）「POST public/oss/upload」 */
    @POST("public/oss/upload")
    @Multipart
    suspend fun upload(@Part file: MultipartBody.Part): ApiResponse<OssUploadVo>
}

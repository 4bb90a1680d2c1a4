/*
 * Declares list, detail, add, edit, export and remove endpoints for user download records under
 * script/userDownload, with the same shape as ScriptCategoryApi.
 */
package com.brinonia.clickpro.data.api

import com.brinonia.clickpro.data.api.model.ScriptUserDownloadBo
import com.brinonia.clickpro.data.api.model.ScriptUserDownloadVo
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.QueryMap

/**
 * list and export take the same string map of query parameters; export returns the body unparsed,
 * so a JSON error body from that endpoint reaches the caller as bytes, not as ApiResponse.
 */
interface ScriptUserDownloadApi {
    /** GET script/userDownload/list — 分页列表，@QueryMap 运行时传参 */
    @GET("script/userDownload/list")
    suspend fun list(@QueryMap params: Map<String, String>): TableDataInfo<ScriptUserDownloadVo>

    /** GET script/userDownload/{id} */
    @GET("script/userDownload/{id}")
    suspend fun getDetail(@Path("id") id: Long): ApiResponse<ScriptUserDownloadVo?>

    /** POST script/userDownload */
    @POST("script/userDownload")
    suspend fun add(@Body body: ScriptUserDownloadBo): ApiResponse<Void?>

    /** PUT script/userDownload */
    @PUT("script/userDownload")
    suspend fun edit(@Body body: ScriptUserDownloadBo): ApiResponse<Void?>

    /** POST script/userDownload/export */
    @POST("script/userDownload/export")
    suspend fun export(@QueryMap params: Map<String, String>): ResponseBody

    /** DELETE script/userDownload/{ids} */
    @DELETE("script/userDownload/{ids}")
    suspend fun remove(@Path("ids") ids: String): ApiResponse<Void?>
}

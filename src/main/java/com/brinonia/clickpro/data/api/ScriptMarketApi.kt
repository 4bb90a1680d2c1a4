/*
 * Declares the script market endpoints: paged listing, detail, download access, and add, edit,
 * remove and export. Query parameters for list and export are a string map built at runtime, and
 * writes return an ApiResponse with no data.
 */
package com.brinonia.clickpro.data.api

import com.brinonia.clickpro.data.api.model.ScriptDownloadAccessVo
import com.brinonia.clickpro.data.api.model.ScriptDownloadBody
import com.brinonia.clickpro.data.api.model.ScriptMarketBo
import com.brinonia.clickpro.data.api.model.ScriptMarketVo
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.QueryMap

/**
 * download is the only call here with both a path id and a JSON body, and it yields
 * ScriptDownloadAccessVo rather than file bytes; export is the one call that returns raw bytes,
 * and because that body is not a JSON object AuthInterceptor treats it as valid unless the HTTP
 * status is 401.
 */
interface ScriptMarketApi {
    /** GET script/scriptMarket/list — 脚本市场分页列表 */
    @GET("script/scriptMarket/list")
    suspend fun list(@QueryMap params: Map<String, String>): TableDataInfo<ScriptMarketVo>

    /** GET script/scriptMarket/{id} — 脚本详情 */
    @GET("script/scriptMarket/{id}")
    suspend fun getDetail(@Path("id") id: Long): ApiResponse<ScriptMarketVo?>

    /** POST script/scriptMarket/{id}/download — 下载脚本 */
    @POST("script/scriptMarket/{id}/download")
    suspend fun download(
        @Path("id") id: Long,
        @Body body: ScriptDownloadBody
    ): ApiResponse<ScriptDownloadAccessVo?>

    /** POST script/scriptMarket — 新增脚本 */
    @POST("script/scriptMarket")
    suspend fun add(@Body body: ScriptMarketBo): ApiResponse<Void?>

    /** PUT script/scriptMarket — 修改脚本 */
    @PUT("script/scriptMarket")
    suspend fun edit(@Body body: ScriptMarketBo): ApiResponse<Void?>

    /** DELETE script/scriptMarket/{ids} — 删除脚本 */
    @DELETE("script/scriptMarket/{ids}")
    suspend fun remove(@Path("ids") ids: String): ApiResponse<Void?>

    /** POST script/scriptMarket/export — 导出脚本 */
    @POST("script/scriptMarket/export")
    suspend fun export(@QueryMap params: Map<String, String>): ResponseBody
}

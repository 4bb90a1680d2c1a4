/*
 * Declares list, detail, add, edit, export and remove endpoints for script categories under
 * script/scriptCategory. The list comes as a TableDataInfo page, single reads and writes come
 * inside ApiResponse, and export comes as a raw ResponseBody that the caller must read and close.
 */
package com.brinonia.clickpro.data.api

import com.brinonia.clickpro.data.api.model.ScriptCategoryBo
import com.brinonia.clickpro.data.api.model.ScriptCategoryVo
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.QueryMap

/**
 * Writes return ApiResponse<Void?>, so only code and msg carry meaning; remove sends ids as one
 * path string whose format is up to the caller.
 */
interface ScriptCategoryApi {
    /** GET script/scriptCategory/list — 分页列表，@QueryMap 运行时传参 */
    @GET("script/scriptCategory/list")
    suspend fun list(@QueryMap params: Map<String, String>): TableDataInfo<ScriptCategoryVo>

    /** GET script/scriptCategory/{id} */
    @GET("script/scriptCategory/{id}")
    suspend fun getDetail(@Path("id") id: Long): ApiResponse<ScriptCategoryVo?>

    /** POST script/scriptCategory */
    @POST("script/scriptCategory")
    suspend fun add(@Body body: ScriptCategoryBo): ApiResponse<Void?>

    /** PUT script/scriptCategory */
    @PUT("script/scriptCategory")
    suspend fun edit(@Body body: ScriptCategoryBo): ApiResponse<Void?>

    /** POST script/scriptCategory/export */
    @POST("script/scriptCategory/export")
    suspend fun export(@QueryMap params: Map<String, String>): ResponseBody

    /** DELETE script/scriptCategory/{ids} */
    @DELETE("script/scriptCategory/{ids}")
    suspend fun remove(@Path("ids") ids: String): ApiResponse<Void?>
}

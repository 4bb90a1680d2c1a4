/*
 * Retrofit calls to list, read, add, edit, delete and export script user VIP records, and to list
 * paid invitees. Paged lists return TableDataInfo with rows and a total, single calls return
 * ApiResponse, and export returns a raw body.
 */
package com.brinonia.clickpro.data.api

import com.brinonia.clickpro.data.api.model.InvitePaidUserVo
import com.brinonia.clickpro.data.api.model.ScriptUserVipBo
import com.brinonia.clickpro.data.api.model.ScriptUserVipVo
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.QueryMap

interface ScriptUserVipApi {

    @GET("script/scriptUserVip/list")
    suspend fun list(@QueryMap params: Map<String, String?>): TableDataInfo<ScriptUserVipVo>

    @GET("script/scriptUserVip/{id}")
    suspend fun getDetail(@Path("id") id: Long): ApiResponse<ScriptUserVipVo>

    @POST("script/scriptUserVip")
    suspend fun add(@Body body: ScriptUserVipBo): ApiResponse<Void>

    @PUT("script/scriptUserVip")
    suspend fun edit(@Body body: ScriptUserVipBo): ApiResponse<Void>

    /**
     * ids goes into the path as one string, so the caller must join several ids into it first.
     */
    @DELETE("script/scriptUserVip/{ids}")
    suspend fun remove(@Path("ids") ids: String): ApiResponse<Void>

    /**
     * The caller must read and close this raw ResponseBody.
     */
    @POST("script/scriptUserVip/export")
    suspend fun export(@QueryMap params: Map<String, String?>): ResponseBody

    /** 使用自己邀请码成功开通会员的记录 */
    @GET("script/scriptUserVip/invite/paidUsers")
    suspend fun listInvitePaidUsers(
        @QueryMap params: Map<String, String?>,
    ): TableDataInfo<InvitePaidUserVo>
}

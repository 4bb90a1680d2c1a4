/*
 * Declares suspend endpoints under the web/ prefix for SMS code login and for invite codes and
 * invite records.
 */
package com.brinonia.clickpro.data.api

import com.brinonia.clickpro.data.api.model.LoginVo
import com.brinonia.clickpro.data.api.model.SmsLoginBody
import com.brinonia.clickpro.data.api.model.SysInviteCodeVo
import com.brinonia.clickpro.data.api.model.SysInviteRecordVo
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface AuthApi {
    // ── Section A: SMS login ─────────────────────────────────────────────────
    @POST("web/auth/sms/send-code")
    suspend fun sendSmsCode(@Query("phoneNumber") phoneNumber: String): ApiResponse<Any?>

    /**
     * The body is sent as JSON through the Gson converter and LoginVo comes back in the standard
     * envelope, while the invite list returns a TableDataInfo page instead.
     */
    @POST("web/auth/sms/login")
    suspend fun smsLogin(@Body body: SmsLoginBody): ApiResponse<LoginVo>

    // ── Section B: invite records ────────────────────────────────────────────
    @GET("web/invite/record/list")
    suspend fun listInviteRecords(@QueryMap params: Map<String, String>): TableDataInfo<SysInviteRecordVo>

    @GET("web/invite/code/generate")
    suspend fun generateInviteCode(): ApiResponse<SysInviteCodeVo>
}

/*
 * Posts a device authorization request to the server and returns it wrapped in ApiResponse.
 */
package com.brinonia.clickpro.data.api

import com.brinonia.clickpro.data.api.model.VipDeviceAuthorizeRequest
import com.brinonia.clickpro.data.api.model.VipDeviceAuthorizeVo
import retrofit2.http.Body
import retrofit2.http.POST

interface VipDeviceApi {
    @POST("script/vipDevice/authorize")
    suspend fun authorize(@Body body: VipDeviceAuthorizeRequest): ApiResponse<VipDeviceAuthorizeVo>
}

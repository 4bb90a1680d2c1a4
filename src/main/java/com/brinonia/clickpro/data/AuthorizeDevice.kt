/*
 * Requests VIP authorization for this device from the server and returns the server's answer
 * inside a Result. Every failure is thrown inside runCatching, so callers get Result.failure
 * instead of an exception: not logged in, a server error, or a successful response with no data. A
 * reply that does not confirm VIP also clears the locally cached VIP flags and the overlay's VIP
 * status. The device id is read from private preferences, and it is generated and saved the first
 * time it is needed.
 */
package com.brinonia.clickpro.data

import android.content.Context
import com.brinonia.clickpro.data.api.ApiClient
import com.brinonia.clickpro.data.api.model.VipDeviceAuthorizeRequest
import com.brinonia.clickpro.data.api.model.VipDeviceAuthorizeVo
import java.util.UUID
import app.core.DeviceIdentity
import app.overlay.OverlayController

class AuthorizeDevice(private val repository: BackupPreferences) {
    suspend fun authorize(): Result<VipDeviceAuthorizeVo?> = runCatching {
        if (!AuthStorage.isLoggedIn()) {
            throw DataException("请先登录")
        }
        // Reading deviceId here may create and persist a new id, which later calls then reuse.
        val response = ApiClient.vipDeviceApi.authorize(VipDeviceAuthorizeRequest(deviceId, DeviceIdentity.fingerprint()))
        val data = if (response.isSuccess) response.data else null as VipDeviceAuthorizeVo?
        if (!response.isSuccess || data == null) {
            throw DataException(response.msg ?: "设备授权失败")
        }
        // A null isVip counts as not VIP, so the local VIP state is reset unless the server
        // explicitly says true.
        if (data.isVip != true) {
            AuthStorage.getPrefs().edit()
                .putBoolean("vip_active", false)
                .putLong("vip_expire_at", 0L)
                .apply()
            OverlayController.clearVipStatus()
        }
        data
    }

    private val deviceId: String
        get() {
            val appCtx = (repository.prefs as Context).applicationContext
            val sp = appCtx.getSharedPreferences("gs_device_prefs", Context.MODE_PRIVATE)
            // A missing or blank stored id is replaced by a random UUID and written back with
            // apply(), so the same id is returned on later reads.
            return sp.getString("device_id", null)?.takeIf { !it.isNullOrBlank() }
                ?: UUID.randomUUID().toString()
                    .also { sp.edit().putString("device_id", it).apply() }
        }
}

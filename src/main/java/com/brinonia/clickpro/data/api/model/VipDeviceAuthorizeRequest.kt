/*
 * Carries the device ID and device name sent for device authorization.
 */
package com.brinonia.clickpro.data.api.model

data class VipDeviceAuthorizeRequest(
    val deviceId: String,
    val deviceName: String
)

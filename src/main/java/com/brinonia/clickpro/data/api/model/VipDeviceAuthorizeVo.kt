/*
 * Holds VIP and device-authorization state, plus whether an older device was kicked and which one;
 * every field defaults to null.
 */
package com.brinonia.clickpro.data.api.model

data class VipDeviceAuthorizeVo(
    val isVip: Boolean? = null,
    val deviceAuthorized: Boolean? = null,
    val deviceCount: Int? = null,
    val maxDevices: Int? = null,
    val kickedOldDevice: Boolean? = null,
    val kickedDeviceId: String? = null,
    val kickedDeviceName: String? = null,
)

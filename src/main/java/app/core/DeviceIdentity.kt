/*
 * Builds the device's name from its manufacturer and model.
 */
package app.core

import android.os.Build

/** 设备名称：授权 VIP 设备时上报，服务端踢下旧设备时据此提示。 */
object DeviceIdentity {
    /**
     * trim removes the edge space left when either part is empty.
     */
    fun fingerprint(): String = "${Build.MANUFACTURER} ${Build.MODEL}".trim()
}

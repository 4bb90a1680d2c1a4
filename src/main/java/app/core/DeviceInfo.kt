/*
 * Formats the device, its Android release and API level, and its screen size as one line.
 */
package app.core

import android.content.Context
import android.os.Build

/** 设备描述：随上传的脚本一并提交，供审核时参考。 */
object DeviceInfo {
    fun describe(context: Context): String {
        val dm = context.resources.displayMetrics
        // Screen size is written as width x height in pixels, e.g. 1080x2400.
        return "${Build.MANUFACTURER} ${Build.MODEL}, Android ${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT}), ${dm.widthPixels}x${dm.heightPixels}"
    }
}

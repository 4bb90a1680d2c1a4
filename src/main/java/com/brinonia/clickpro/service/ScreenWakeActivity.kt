/*
 * Lights the screen over the lock screen, then closes itself at once. It uses ScreenWakeUtil from
 * Android 8.1 onward and window flags before that.
 */
package com.brinonia.clickpro.service

import app.overlay.ScreenWakeUtil
import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.WindowManager

/** 用于锁屏时点亮屏幕的 Activity，执行完即 finish */
class ScreenWakeActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            ScreenWakeUtil.showWhenLocked(this)
            ScreenWakeUtil.turnScreenOn(this)
        } else {
            @Suppress("DEPRECATION")
            window.addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
            )
        }
        // Keep-screen-on is added on every version, not only in the legacy branch.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Finishing right away is enough, because the flags already took effect during creation.
        finish()
        // Zero animations make the open and close invisible.
        overridePendingTransition(0, 0)
    }
}

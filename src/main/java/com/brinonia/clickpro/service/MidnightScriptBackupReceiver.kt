/*
 * Hands each midnight backup broadcast to a MultiTaskRunnable on a new thread, keeping the
 * receiver alive through goAsync.
 */
package com.brinonia.clickpro.service

import app.async.MultiTaskRunnable
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/** 午夜脚本备份广播接收器，在后台线程中处理 */
class MidnightScriptBackupReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        // The PendingResult goes to the runnable, which must finish it.
        val pendingResult = goAsync()
        Thread(MultiTaskRunnable(context, pendingResult, 5)).start()
    }

    companion object {
        /** Request code of the midnight alarm's PendingIntent. */
        const val requestCode = 4108
    }
}

/*
 * Runs the task named by the taskId extra on a new thread through DeferredTask, using goAsync. The
 * taskId may be null if the extra is missing.
 */
package com.brinonia.clickpro.service

import app.ads.DeferredTask
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/** 定时任务广播接收器，在后台线程中委托 DeferredTask 处理对应任务 */
class ScheduleReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val pendingResult = goAsync()
        val appCtx = context.applicationContext
        val taskId = intent.getStringExtra("taskId")
        Thread(DeferredTask(taskId, appCtx, pendingResult)).start()
    }
}

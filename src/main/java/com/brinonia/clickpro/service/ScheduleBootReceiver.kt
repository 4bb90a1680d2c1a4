/*
 * Acts on boot completion only and ignores other actions. Uses the application context to
 * re-register all scheduled tasks and the midnight backup alarm, since the system clears alarms at
 * reboot.
 */
package com.brinonia.clickpro.service

import app.overlay.BackupScheduler
import app.overlay.TaskScheduler
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/** 开机完成广播接收器，重新调度定时任务与备份 */
class ScheduleBootReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        if (intent?.action != Intent.ACTION_BOOT_COMPLETED) return
        val ctx = context.applicationContext
        TaskScheduler.getInstance()
        TaskScheduler.rescheduleAll(ctx)
        TaskScheduler.getInstance().handleBoot(ctx)
        BackupScheduler.getInstance()
        BackupScheduler.scheduleMidnightAlarm(ctx)
    }
}

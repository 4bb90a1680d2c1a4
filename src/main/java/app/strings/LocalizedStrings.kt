/*
 * Groups all overlay texts into one immutable object per language, so callers pick an instance
 * once and read its properties instead of looking strings up by key. The two ready-made instances
 * live in the companion. noActionsMessage and savedMessageFormat carry @JvmField, so Java code
 * reads them as public fields rather than through getters.
 */
package app.strings

/** Texts of the floating overlay, its notification and its recording, in Chinese and English. */
class LocalizedStrings(
    val appNamePrefix: String,
    val overlayControlPanel: String,
    val overlayMainControlTool: String,
    val notificationRunningDetail: String,
    val notificationReadyDetail: String,
    @JvmField val noActionsMessage: String,
    @JvmField val savedMessageFormat: String,
    val appliedToast: String,
    val recordingLabel: String,
    val stopRecording: String,
    val switchScript: String,
    val recordScript: String,
    val simpleLayout: String,
    val fullLayout: String,
    val deleteZoneHint: String,
    val noScripts: String,
    val runningLabel: String,
) {
    /**
     * Both instances are built once, when the class initialises, and are then shared by every
     * caller.
     */
    companion object {
        /**
         * No parameter has a default, so a new text must be given both here and in En, or the file
         * no longer compiles.
         */
        val Zh = LocalizedStrings(
            appNamePrefix = "录制 ",
            overlayControlPanel = "悬浮控制面板",
            overlayMainControlTool = "悬浮窗主控工具",
            notificationRunningDetail = "脚本运行中，点击悬浮面板可停止",
            notificationReadyDetail = "悬浮面板已就绪",
            noActionsMessage = "未录制到任何操作",
            savedMessageFormat = "已保存「%s」，共 %d 个操作",
            appliedToast = "设置已应用",
            recordingLabel = "录制中",
            stopRecording = "停止",
            switchScript = "切换脚本",
            recordScript = "录制",
            simpleLayout = "精简",
            fullLayout = "展开",
            deleteZoneHint = "拖到这里删除",
            noScripts = "暂无脚本",
            runningLabel = "运行中",
        )
        /**
         * savedMessageFormat takes the script name and then the action count: formatting it with
         * "Demo" and 3 gives Saved "Demo" with 3 actions.
         */
        val En = LocalizedStrings(
            appNamePrefix = "Recording ",
            overlayControlPanel = "Floating control panel",
            overlayMainControlTool = "Main floating control tool",
            notificationRunningDetail = "Script running; tap the floating panel to stop",
            notificationReadyDetail = "Floating panel ready",
            noActionsMessage = "No actions recorded",
            savedMessageFormat = "Saved \"%s\" with %d actions",
            appliedToast = "Settings applied",
            recordingLabel = "Recording",
            stopRecording = "Stop",
            switchScript = "Switch script",
            recordScript = "Record",
            simpleLayout = "Compact",
            fullLayout = "Expand",
            deleteZoneHint = "Drag here to delete",
            noScripts = "No scripts yet",
            runningLabel = "Running",
        )
    }
}

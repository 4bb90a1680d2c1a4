/*
 * Supplies the smart-assistant screen's texts as one of two fixed AssistantSettings instances,
 * English or Chinese. smartStrings() chooses between them on every call from
 * LanguageUtil.isEnglish(), so a language switch shows at the next recomposition that calls it.
 * Both instances set the same fields, and each examples list holds six instructions in matching
 * order. A field added to AssistantSettings therefore needs a value in both instances.
 */
package com.brinonia.clickpro.ui.localization

import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import com.brinonia.clickpro.data.LanguageUtil
import app.assistant.AssistantSettings

/** The assistant screen names the same class SmartStrings. */
typealias SmartStrings = AssistantSettings

/** 智能助手文案的 CompositionLocal */
private val smartStringsLocal = staticCompositionLocalOf<AssistantSettings> { error("smartStrings not provided") }

/**
 * Reads the language on each call instead of from a CompositionLocal, so every caller in one
 * language gets the same shared instance; any state in which isEnglish() is false yields the
 * Chinese texts.
 */
@Composable
fun smartStrings(): AssistantSettings {
    val useEn = LanguageUtil.isEnglish()
    return if (useEn) englishStrings else chineseStrings
}

/**
 * English texts. statusNotDownloaded and hint carry the model size and memory advice as fixed
 * wording, so a change to those figures has to be made here and in the Chinese instance.
 */
private val englishStrings = AssistantSettings(
    title = "Smart Assistant",
    subtitle = "Control phone automation with natural language",
    inputLabel = "Describe what you want to do:",
    examples = listOf("Open Bilibili, search lobster tutorial, tap first video, comment: Great", "Open RED, tap first note, comment: Learned a lot", "Open Taobao, search wireless earbuds, tap first item, favorite it", "Open Douyin, search food tutorial, tap first video, like it", "Open WeChat, search File Transfer, send: Hello", "Open JD, search phone case, tap first item, add to cart"),
    tryLabel = "Try these (one-tap run)",
    tapToRun = "Tap to plan and run",
    placeholder = "Enter your instruction…",
    run = "Run plan",
    cancel = "Cancel",
    running = "Running smart task…",
    runDone = "Smart task completed",
    runFail = "Execution failed",
    runBusy = "Another task is running",
    statusReady = "On-device model ready",
    statusNotDownloaded = "On-device model not downloaded (~2.6GB)",
    statusDownloading = "Downloading on-device model…",
    statusDownloadBtn = "Download on-device model",
    statusLoadBtn = "Load on-device model",
    statusInitialized = "On-device model loaded, ready to chat",
    statusError = "Failed to load on-device model",
    planning = "Planning…",
    hint = "8GB+ RAM recommended; first load 10–30s",
    paused = "Downloaded, tap to resume",
    resume = "Resume download",
    stop = "Stop",
    stopped = "Stopped. Enter a new instruction to continue.",
    continueHint = "Continuing with completed steps…",
    copied = "Copied to clipboard",
    logTitle = "Debug log",
    logEmpty = "No logs yet. Run a task to capture model output, rule engine, and execution traces.",
    logClear = "Clear",
    logCopyAll = "Copy all",
    logClose = "Close"
)

/**
 * Chinese texts, set field for field like englishStrings. Unlike the English instance, placeholder
 * holds a sample instruction rather than a generic prompt, and runBusy also asks the user to stop
 * the running task first.
 */
private val chineseStrings = AssistantSettings(
    title = "智能助手测试版",
    subtitle = "用自然语言控制手机自动化操作",
    inputLabel = "用自然语言描述你想做的操作：",
    examples = listOf("打开B站，搜索龙虾使用教程，点击第一个视频，评论：很棒", "打开小红书，点开第一个笔记，评论：学到了", "打开淘宝，搜索无线耳机，点击第一个商品，收藏", "打开抖音，搜索美食教程，点击第一个视频，点赞", "打开微信，搜索文件传输助手，发送：你好", "打开京东，搜索手机壳，点击第一个商品，加入购物车"),
    tryLabel = "试试这些案例（一键执行）",
    tapToRun = "点击即可规划并执行",
    placeholder = "打开B站，搜索光速点击宝使用教程",
    run = "执行计划",
    cancel = "取消",
    running = "正在执行智能任务…",
    runDone = "智能任务执行完成",
    runFail = "执行失败",
    runBusy = "当前有任务在运行，请先停止",
    statusReady = "端侧模型已就绪",
    statusNotDownloaded = "端侧模型未下载（约 2.6GB）",
    statusDownloading = "正在下载端侧模型…",
    statusDownloadBtn = "端侧模型下载",
    statusLoadBtn = "加载端侧模型",
    statusInitialized = "端侧模型已加载，可以开始对话",
    statusError = "端侧模型加载失败",
    planning = "正在规划…",
    hint = "建议 8GB+ 内存；首次加载约 10–30 秒",
    paused = "已下载，可继续",
    resume = "继续下载",
    stop = "停止",
    stopped = "已停止，可输入新指令继续",
    continueHint = "结合已完成步骤，继续执行…",
    copied = "已复制到剪贴板",
    logTitle = "调试日志",
    logEmpty = "暂无日志，执行任务后会记录端侧模型返回、规则引擎与执行过程",
    logClear = "清空",
    logCopyAll = "复制全部",
    logClose = "关闭"
)

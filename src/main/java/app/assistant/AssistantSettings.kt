/*
 * Holds one language's assistant texts. Most constructor parameters are copied into properties
 * under other names, and several feed more than one property: hint becomes both modelDescription
 * and modelDesc, and statusReady becomes modelReady, modelReadyMessage and grantedMessage.
 * Changing one parameter therefore changes every property built from it.
 */
package app.assistant

/**
 * The smart assistant's texts in one language (built in SmartStrings.kt), under the names its
 * screens and callbacks read.
 */
class AssistantSettings(
    val title: String,
    val subtitle: String,
    inputLabel: String,
    examples: List<String>,
    tryLabel: String,
    tapToRun: String,
    placeholder: String,
    run: String,
    cancel: String,
    running: String,
    runDone: String,
    runFail: String,
    runBusy: String,
    statusReady: String,
    statusNotDownloaded: String,
    statusDownloading: String,
    statusDownloadBtn: String,
    statusLoadBtn: String,
    val statusInitialized: String,
    val statusError: String,
    planning: String,
    hint: String,
    paused: String,
    resume: String,
    val stop: String,
    stopped: String,
    continueHint: String,
    copied: String,
    logTitle: String,
    logEmpty: String,
    logClear: String,
    logCopyAll: String,
    logClose: String,
) {
    /**
     * welcomeTitle shows the input label text and welcomeDescription the tap-to-run text, despite
     * the differing names.
     */
    val welcomeTitle = inputLabel
    val welcomeDescription = tapToRun
    val examplePrompts = examples
    val examplesHeader = tryLabel
    val inputHint = placeholder
    val runPlan = run
    val cancelPlan = cancel
    val modelReady = statusReady
    val modelMissing = statusNotDownloaded
    val modelDescription = hint
    val modelDesc = hint
    val downloading = statusDownloading
    val downloadingLabel = statusDownloading
    val downloadPaused = paused
    val pausedLabel = paused
    val resumeDownload = resume
    val resumeButton = resume
    val downloadModel = statusDownloadBtn
    val downloadButton = statusDownloadBtn
    val loadModel = statusLoadBtn
    val thinking = planning
    val followUp = continueHint
    val debugLogTitle = logTitle
    val debugLogEmpty = logEmpty
    val clearLog = logClear
    val copyLog = logCopyAll
    val close = logClose

    /**
     * These are plain fields, so Java reads them without getters. clearedMessage repeats the
     * clear-button text logClear, and followUpMessage the same continueHint text as followUp.
     */
    @JvmField val busyMessage = runBusy
    @JvmField val startedMessage = running
    @JvmField val followUpMessage = continueHint
    @JvmField val taskCompletedMessage = runDone
    @JvmField val taskStoppedMessage = stopped
    @JvmField val taskFailedMessage = runFail
    @JvmField val copiedMessage = copied
    @JvmField val clearedMessage = logClear
    @JvmField val modelReadyMessage = statusReady
    @JvmField val grantedMessage = statusReady
}

/*
 * Holds the display text for several sub-pages as plain mutable strings that callers fill in and
 * screens then read. No field has a default value, so every one must be assigned before its first
 * read. An instance that is only partly filled builds without error and fails later, at the first
 * read of a field that was never set.
 */
package com.brinonia.clickpro.ui.localization

/**
 * 子页面字符串集 P1（编辑脚本 / 备份 / 设置 / 定时 / OCR 跳转等），各字段由调用方赋值.
 */
class SubPageStringsP1 {


    /**
     * Reading any lateinit field before it is assigned throws
     * UninitializedPropertyAccessException. Kotlin lets `::field.isInitialized` be checked only
     * where the property is lexically accessible. Callers in other files therefore cannot probe a
     * field and must assign all of them.
     */
    lateinit var loading: String
    lateinit var gotIt: String
    lateinit var saveDataBtn: String
    lateinit var exportSingleTitle: String
    lateinit var export: String
    lateinit var exportAllTitle: String
    lateinit var exportAll: String
    lateinit var times: String
    lateinit var turnPoint: String
    lateinit var turnPointN: String
    lateinit var randomDelayDesc: String
    lateinit var inputSource: String
    lateinit var quickInputText: String
    lateinit var quickTap: String
    lateinit var quickSwipe: String
    lateinit var quickFindImage: String
    lateinit var quickAi: String
    lateinit var paramSettings: String
    lateinit var runIntervalLabel: String
    lateinit var loopCountLabel: String
    lateinit var scheduleEnableLabel: String
    lateinit var infiniteLoopLabel: String
    lateinit var repeatDailyLabel: String
    lateinit var randomDelayLabel: String
    lateinit var maxRandomDelayLabel: String
    lateinit var outputVarLabel: String
    lateinit var settingsSaved: String
    /**
     * Every field is a non-null String, so there is no null fallback. A text that is not needed
     * must still be given a real string rather than left unset.
     */
    lateinit var enabled: String
    lateinit var disabled: String
    lateinit var searchAppName: String
    lateinit var pleaseInput: String
    lateinit var importLabel: String
    lateinit var ocrResultLabel: String
    lateinit var readFailed: String
    lateinit var restoreFailed: String
    lateinit var importedCount: String
    lateinit var importFailed: String
    lateinit var retry: String
    lateinit var noScriptsExport: String
    lateinit var backupShareTitle: String
    lateinit var backupNow: String
    lateinit var backupContent: String
    lateinit var backupContentDesc: String
    lateinit var restoreFromBackup: String
    lateinit var emptyBackup: String
    lateinit var confirmRestoreMsg: String
    lateinit var confirmRestoreBtn: String
    lateinit var restoreSuccess: String
    lateinit var save: String
    lateinit var dontSave: String
    lateinit var unsavedTitle: String
    lateinit var unsavedMsg: String
    lateinit var editScriptTitle: String
    lateinit var noActions: String
    lateinit var noActionsHint: String
    lateinit var addMoreActions: String
    lateinit var actionCount: String
    lateinit var selectActionType: String
    lateinit var deleteAction: String
    lateinit var actionIntervalLabel: String
    lateinit var customTextLabel: String
    lateinit var customTextHint: String
    lateinit var customTextLineLabel: String
    lateinit var addCustomTextLine: String
    lateinit var deleteCustomTextLine: String
    lateinit var infinite: String
    lateinit var importFromFile: String
    lateinit var pickGallery: String
    lateinit var close: String
    lateinit var confirmCrop: String
    lateinit var confirmRestore: String
    /**
     * Like the fields above, these have no getter or setter logic. Any holder of the instance can
     * reassign them at any time, and later reads return the newest value.
     */
    lateinit var ocrJumpTitle: String
    lateinit var ocrJumpHint: String
    lateinit var ocrJumpAddRule: String
    lateinit var ocrJumpRemoveRule: String
    lateinit var ocrJumpTarget: String
    lateinit var ocrJumpMatchText: String
    lateinit var ocrJumpContains: String
    lateinit var ocrJumpEquals: String
    lateinit var ocrJumpNotContains: String
    lateinit var ocrJumpSelectTarget: String
    lateinit var goOpen: String
    lateinit var execSpeedLabel: String
    lateinit var waitAfterExec: String
    lateinit var waitAfterDefault: String
    lateinit var newScriptPrefix: String
    lateinit var globalPlaySettingsTitle: String
    lateinit var globalPlaySettingsDesc: String
    lateinit var fillActionInterval: String
    /**
     * A field added to this class also needs an assignment in every place that fills it. Otherwise
     * the first read of the new field throws at runtime.
     */
    lateinit var fillRunInterval: String
}

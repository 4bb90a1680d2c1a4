/*
 * Holds a flat set of mutable, non-null String properties with no defaults and no logic, so an
 * instance carries only text values that a caller assigns and later reads. Every property is
 * lateinit, so an instance is usable only after each property that will be read has been assigned.
 */
package com.brinonia.clickpro.ui.localization

/**
 * The class has only the implicit no-argument constructor, so creating an instance sets nothing.
 * Reading any property before it is assigned throws UninitializedPropertyAccessException rather
 * than returning null or an empty string.
 */
class SubPageStringsP3 {
    /**
     * Each property is a var, so it can be reassigned at any time, and a later assignment replaces
     * the earlier value for every reader that shares this instance.
     */
    lateinit var addActionTitle: String
    lateinit var actionClick: String
    lateinit var actionLongPress: String
    lateinit var actionSwipe: String
    lateinit var actionDoubleClick: String
    lateinit var actionInputText: String
    lateinit var actionWait: String
    lateinit var actionOcr: String
    lateinit var actionFindImage: String
    lateinit var actionHome: String
    lateinit var actionBack: String
    lateinit var actionOpenApp: String
    lateinit var actionCloseApp: String
    lateinit var actionLlmRecognizeImage: String
    lateinit var actionIntervalHint: String
    lateinit var llmRecognizePromptLabel: String
    lateinit var llmRecognizePromptHint: String
    lateinit var screenPosition: String
    lateinit var pickCoords: String
    lateinit var dragCropHint: String
    lateinit var screenshotFailedToast: String
    lateinit var inputRecognizedText: String
    lateinit var editActionTitle: String

    /**
     * Blank lines only group the declarations and change neither access nor initialization, so
     * every group follows the same assign-before-read rule.
     */
    lateinit var uploadScriptTitle: String
    lateinit var uploadImage: String
    lateinit var imageSet: String
    lateinit var imageNotSet: String
    lateinit var freeScript: String
    lateinit var submitUpload: String
    lateinit var vipOnlyDownload: String

    lateinit var contactLabel: String
    lateinit var hideCoords: String
    lateinit var showCoordsLabel: String
    lateinit var appVersionLabel: String
    lateinit var developerInfo: String

    lateinit var runScript: String
    lateinit var stopScript: String
    lateinit var manualRunHint: String
    lateinit var needAndroid11: String

    lateinit var noCategories: String
    lateinit var repeatDailyShort: String
    lateinit var newScheduleTask: String
    lateinit var saveChanges: String
    lateinit var hourLabel: String
    lateinit var minuteLabel: String
    lateinit var repeatDailyToggle: String
    lateinit var repeatDailyDesc: String
    lateinit var scheduleDailyRun: String
    lateinit var onceOnly: String
    lateinit var notSet: String
    lateinit var notSetInterval: String
    lateinit var runIntervalHint: String
    lateinit var enableTask: String
    lateinit var enableTaskDesc: String

    lateinit var editCondition: String
    lateinit var addCondition: String

    lateinit var editVariable: String
    lateinit var addVariable: String
    lateinit var enterVarName: String
    lateinit var toastDuplicate: String
    lateinit var featureUnavailable: String

    lateinit var confirmAdd: String
    lateinit var fillRuleAndVar: String
    lateinit var scheduledPrefix: String
    lateinit var scriptLogo: String
    lateinit var scriptCategory: String
    lateinit var selectAppRequired: String

    lateinit var watchRewardVideo: String

    lateinit var fillWaitAfterExec: String

    /**
     * Kotlin rejects null here because the type is non-null String, so an absent value has to be
     * supplied as some string instead.
     */
    lateinit var opEquals: String
    lateinit var opNotEquals: String
    lateinit var opContains: String
    lateinit var opNotEmpty: String
    lateinit var opEmpty: String

    lateinit var noTextRecognized: String
    lateinit var noInputContent: String

    lateinit var ocrNeedsAndroid11Toast: String
    lateinit var aiNeedsAndroid11Toast: String
    lateinit var aiNeedsModelToast: String
    lateinit var imageNeedsAndroid11Toast: String
    /**
     * Whether a property has been assigned can be tested with ::imageSaveFailed.isInitialized only
     * from code inside this class, since the class exposes no such check of its own.
     */
    lateinit var imageSaveFailed: String
}

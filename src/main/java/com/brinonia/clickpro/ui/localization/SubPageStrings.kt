/*
 * Holds every sub-page UI text in English and Chinese, builds the two shared bundles En and Zh,
 * and turns script actions, condition operators and membership records into display text. The
 * texts live in five part objects whose properties are assigned in apply blocks inside the
 * companion factories. The outer class exposes them through read-through getters and fills its two
 * lateinit lists right after construction. ProvideAppLocalization places one bundle in
 * LocalSubPageStrings, composables read it through subStrings(), and non-composable code can call
 * currentSubPageStrings(). The format helpers pass %d/%s templates to String.format, so a template
 * must keep the same placeholders in both languages.
 */
package com.brinonia.clickpro.ui.localization

import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import app.script.ScriptUtils
import app.script.VipBenefit
import app.script.VipUtils
import com.brinonia.clickpro.common.ActionType
import com.brinonia.clickpro.common.ScriptAction
import com.brinonia.clickpro.data.LanguageUtil
import com.brinonia.clickpro.data.api.model.ScriptUserVipVo
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Static CompositionLocal holding the active bundle. Reading it with no provider above, for
 * example outside ProvideAppLocalization, runs the default factory and throws. Because it is
 * static, providing a new value invalidates the whole provided subtree instead of tracking single
 * reads, which suits a value that changes only on a language switch.
 */
val LocalSubPageStrings = staticCompositionLocalOf<SubPageStrings> { error("LocalSubPageStrings not provided") }

/**
 * Returns the same lazy En or Zh singleton the provider uses, picked from the language tag at call
 * time. It reads no CompositionLocal, so it also works from non-composable code; any tag other
 * than "en" gets Chinese.
 */
fun currentSubPageStrings(): SubPageStrings {
    return if (LanguageUtil.getCurrentLanguage() == "en") SubPageStrings.En else SubPageStrings.Zh
}

/** 获取当前语言的子页面字符串 */
@Composable
fun subStrings(): SubPageStrings = com.brinonia.clickpro.ui.localization.LocalSubPageStrings.current

/**
 * 子页面 UI 字符串集合（中英文案）
 *
 * 覆盖范围：设置、脚本编辑器、操作类型、应用选择、定时任务、运行日志、
 * 条件判断、权限与隐私、会员中心、市场、上传脚本、邀请有礼等页面的提示/按钮/标签。
 */
class SubPageStrings(
    internal val p1: SubPageStringsP1,
    internal val p2: SubPageStringsP2,
    internal val p3: SubPageStringsP3,
    internal val p4: SubPageStringsP4,
    internal val p5: SubPageStringsP5
) {
    /**
     * Every property below is a getter that forwards to one of the five internal parts, so its
     * value is read from the part on each access and the parts stay the only place where text is
     * assigned. This first group, down to exportSingleTitle, reads from p1: common buttons, global
     * run settings, the script editor and backup or export labels.
     */
    val save get() = p1.save
    val loading get() = p1.loading
    val goOpen get() = p1.goOpen
    val enabled get() = p1.enabled
    val disabled get() = p1.disabled
    val dontSave get() = p1.dontSave
    val export get() = p1.export
    val importLabel get() = p1.importLabel
    val retry get() = p1.retry
    val gotIt get() = p1.gotIt
    val close get() = p1.close
    val pleaseInput get() = p1.pleaseInput
    /**
     * times and actionCount are suffixes, not templates. formatTimes and formatActionCount put the
     * number and a space in front of them.
     */
    val times get() = p1.times
    val actionCount get() = p1.actionCount

    val globalPlaySettingsTitle get() = p1.globalPlaySettingsTitle
    val globalPlaySettingsDesc get() = p1.globalPlaySettingsDesc
    val loopCountLabel get() = p1.loopCountLabel
    val infiniteLoopLabel get() = p1.infiniteLoopLabel
    val infinite get() = p1.infinite
    val actionIntervalLabel get() = p1.actionIntervalLabel
    val runIntervalLabel get() = p1.runIntervalLabel
    val execSpeedLabel get() = p1.execSpeedLabel
    val randomDelayLabel get() = p1.randomDelayLabel
    val randomDelayDesc get() = p1.randomDelayDesc
    val scheduleEnableLabel get() = p1.scheduleEnableLabel
    val repeatDailyLabel get() = p1.repeatDailyLabel
    val maxRandomDelayLabel get() = p1.maxRandomDelayLabel
    val saveDataBtn get() = p1.saveDataBtn
    val settingsSaved get() = p1.settingsSaved
    val fillActionInterval get() = p1.fillActionInterval
    val fillRunInterval get() = p1.fillRunInterval

    /**
     * Script editor labels. turnPointN and customTextLineLabel are %d templates filled by
     * formatTurnPoint and formatCustomTextLine. waitAfterDefault is also a %d template but is
     * exposed raw, so whoever shows it has to format it with an Int.
     */
    val editScriptTitle get() = p1.editScriptTitle
    val noActions get() = p1.noActions
    val noActionsHint get() = p1.noActionsHint
    val addMoreActions get() = p1.addMoreActions
    val quickTap get() = p1.quickTap
    val quickSwipe get() = p1.quickSwipe
    val quickInputText get() = p1.quickInputText
    val quickAi get() = p1.quickAi
    val quickFindImage get() = p1.quickFindImage
    val waitAfterExec get() = p1.waitAfterExec
    val waitAfterDefault get() = p1.waitAfterDefault
    val newScriptPrefix get() = p1.newScriptPrefix
    val unsavedTitle get() = p1.unsavedTitle
    val unsavedMsg get() = p1.unsavedMsg
    val selectActionType get() = p1.selectActionType
    val deleteAction get() = p1.deleteAction
    val paramSettings get() = p1.paramSettings
    val searchAppName get() = p1.searchAppName
    val confirmCrop get() = p1.confirmCrop
    val turnPoint get() = p1.turnPoint
    val turnPointN get() = p1.turnPointN
    /**
     * outputVarLabel describes the same fallback actionDescription applies: a blank output key
     * shows the action id instead.
     */
    val outputVarLabel get() = p1.outputVarLabel
    val ocrJumpTitle get() = p1.ocrJumpTitle
    val ocrJumpHint get() = p1.ocrJumpHint
    val ocrJumpAddRule get() = p1.ocrJumpAddRule
    val ocrJumpMatchText get() = p1.ocrJumpMatchText
    val ocrJumpEquals get() = p1.ocrJumpEquals
    val ocrJumpContains get() = p1.ocrJumpContains
    val ocrJumpNotContains get() = p1.ocrJumpNotContains
    val ocrJumpTarget get() = p1.ocrJumpTarget
    val ocrJumpSelectTarget get() = p1.ocrJumpSelectTarget
    val ocrJumpRemoveRule get() = p1.ocrJumpRemoveRule
    val pickGallery get() = p1.pickGallery
    val inputSource get() = p1.inputSource
    val ocrResultLabel get() = p1.ocrResultLabel
    val customTextLabel get() = p1.customTextLabel
    val customTextHint get() = p1.customTextHint
    val addCustomTextLine get() = p1.addCustomTextLine
    val deleteCustomTextLine get() = p1.deleteCustomTextLine
    val customTextLineLabel get() = p1.customTextLineLabel

    /**
     * Backup, restore and export labels. importedCount and exportSingleTitle are templates with
     * one %d and one %s, filled by formatImportedCount and formatExportSingle.
     */
    val backupContent get() = p1.backupContent
    val backupContentDesc get() = p1.backupContentDesc
    val backupNow get() = p1.backupNow
    val restoreFromBackup get() = p1.restoreFromBackup
    val confirmRestore get() = p1.confirmRestore
    val confirmRestoreMsg get() = p1.confirmRestoreMsg
    val confirmRestoreBtn get() = p1.confirmRestoreBtn
    val restoreSuccess get() = p1.restoreSuccess
    val emptyBackup get() = p1.emptyBackup
    val readFailed get() = p1.readFailed
    val restoreFailed get() = p1.restoreFailed
    val backupShareTitle get() = p1.backupShareTitle
    val exportAll get() = p1.exportAll
    val importFromFile get() = p1.importFromFile
    val noScriptsExport get() = p1.noScriptsExport
    val importedCount get() = p1.importedCount
    val importFailed get() = p1.importFailed
    val exportAllTitle get() = p1.exportAllTitle
    val exportSingleTitle get() = p1.exportSingleTitle

    /**
     * From here to noDescription the getters read p2: scheduled tasks, run logs, variables,
     * condition rules, grid options, the location trigger, permissions, privacy consent,
     * membership page and market labels.
     */
    val noScheduledTasks get() = p2.noScheduledTasks
    val scheduledHint get() = p2.scheduledHint
    val addScheduleTask get() = p2.addScheduleTask
    val selectScript get() = p2.selectScript
    val execTime get() = p2.execTime
    val createScriptFirst get() = p2.createScriptFirst
    val editScheduleTask get() = p2.editScheduleTask
    val noRunLogs get() = p2.noRunLogs
    val runLogsHintDesc get() = p2.runLogsHintDesc
    val noVariables get() = p2.noVariables
    val variablesHint get() = p2.variablesHint
    val varName get() = p2.varName
    val varValue get() = p2.varValue
    val conditionTopHint get() = p2.conditionTopHint
    val noConditionRules get() = p2.noConditionRules
    val ruleName get() = p2.ruleName
    val ocrVarKey get() = p2.ocrVarKey
    val compareMode get() = p2.compareMode
    val compareValue get() = p2.compareValue
    val showCoords get() = p2.showCoords
    val snapGrid get() = p2.snapGrid
    val gridSize get() = p2.gridSize
    val myInviteCode get() = p2.myInviteCode
    val refresh get() = p2.refresh
    val variableInterval get() = p2.variableInterval
    val minInterval get() = p2.minInterval
    val maxInterval get() = p2.maxInterval
    val loopIntervalLabel get() = p2.loopIntervalLabel
    val scheduleOn get() = p2.scheduleOn
    val repeatExec get() = p2.repeatExec
    val daily get() = p2.daily
    val locationTrigger get() = p2.locationTrigger
    val inputAddress get() = p2.inputAddress
    val addressExample get() = p2.addressExample
    val triggerRadius get() = p2.triggerRadius
    val triggerMode get() = p2.triggerMode
    val useCurrentLocation get() = p2.useCurrentLocation
    val locating get() = p2.locating
    val addressLocate get() = p2.addressLocate
    val geocoding get() = p2.geocoding
    val permSettings get() = p2.permSettings
    val permIntro get() = p2.permIntro
    val overlayPerm get() = p2.overlayPerm
    val a11yPerm get() = p2.a11yPerm
    val permDismissForever get() = p2.permDismissForever
    val permDismissHint get() = p2.permDismissHint
    val agreeContinue get() = p2.agreeContinue
    val disagreeExit get() = p2.disagreeExit
    /**
     * readAndAgree and andWord are fragments meant to sit around link titles. The English pair
     * carries its own spaces while the Chinese pair has none, so text built from them needs no
     * added spacing in either language.
     */
    val readAndAgree get() = p2.readAndAgree
    val andWord get() = p2.andWord
    val cannotOpenLink get() = p2.cannotOpenLink
    val privacyAgreementTitle get() = p2.privacyAgreementTitle
    val privacyWelcome get() = p2.privacyWelcome
    val privacyIntro get() = p2.privacyIntro
    val privacyIpNotice get() = p2.privacyIpNotice
    val privacyAdSdkNotice get() = p2.privacyAdSdkNotice
    val privacyConsentNotice get() = p2.privacyConsentNotice
    val gdtSdkPrivacyLink get() = p2.gdtSdkPrivacyLink
    val vipLoading get() = p2.vipLoading
    val loginToViewVip get() = p2.loginToViewVip
    val loginSyncVip get() = p2.loginSyncVip
    val notSubscribed get() = p2.notSubscribed
    val subscribeBenefits get() = p2.subscribeBenefits
    val annualMember get() = p2.annualMember
    val featureCol get() = p2.featureCol
    val freeCol get() = p2.freeCol
    val vipCol get() = p2.vipCol
    val joinWechatGroup get() = p2.joinWechatGroup
    val loginToSubscribe get() = p2.loginToSubscribe
    val noThanks get() = p2.noThanks
    val hotCategory get() = p2.hotCategory
    val unnamed get() = p2.unnamed
    val unnamedScript get() = p2.unnamedScript
    val loadCategoryFailed get() = p2.loadCategoryFailed
    val loadScriptsFailed get() = p2.loadScriptsFailed
    val searchScript get() = p2.searchScript
    val vipOnlyBadge get() = p2.vipOnlyBadge
    val freeBadge get() = p2.freeBadge
    val buy get() = p2.buy
    val downloadBtn get() = p2.downloadBtn
    val noMarketScripts get() = p2.noMarketScripts
    val noDescription get() = p2.noDescription

    /**
     * From here to dragCropHint the getters read p3: the upload form, the action type names used
     * by actionTypeLabel and actionDescription, variable and condition dialogs, schedule fields,
     * comparison operators, editor buttons, and toasts for Android version, reward and validation
     * checks.
     */
    val developerInfo get() = p3.developerInfo
    val contactLabel get() = p3.contactLabel
    val appVersionLabel get() = p3.appVersionLabel
    val uploadScriptTitle get() = p3.uploadScriptTitle
    val scriptCategory get() = p3.scriptCategory
    val noCategories get() = p3.noCategories
    val scriptLogo get() = p3.scriptLogo
    val uploadImage get() = p3.uploadImage
    val freeScript get() = p3.freeScript
    val vipOnlyDownload get() = p3.vipOnlyDownload
    val submitUpload get() = p3.submitUpload
    val scheduledPrefix get() = p3.scheduledPrefix
    val needAndroid11 get() = p3.needAndroid11
    val noTextRecognized get() = p3.noTextRecognized
    val noInputContent get() = p3.noInputContent
    val actionClick get() = p3.actionClick
    val actionDoubleClick get() = p3.actionDoubleClick
    val actionLongPress get() = p3.actionLongPress
    val actionSwipe get() = p3.actionSwipe
    val actionWait get() = p3.actionWait
    val actionHome get() = p3.actionHome
    val actionBack get() = p3.actionBack
    val actionOcr get() = p3.actionOcr
    val actionInputText get() = p3.actionInputText
    val actionFindImage get() = p3.actionFindImage
    val actionLlmRecognizeImage get() = p3.actionLlmRecognizeImage
    val llmRecognizePromptLabel get() = p3.llmRecognizePromptLabel
    val llmRecognizePromptHint get() = p3.llmRecognizePromptHint
    val actionOpenApp get() = p3.actionOpenApp
    val actionCloseApp get() = p3.actionCloseApp
    val notSet get() = p3.notSet
    val imageSet get() = p3.imageSet
    val imageNotSet get() = p3.imageNotSet
    val inputRecognizedText get() = p3.inputRecognizedText
    val addVariable get() = p3.addVariable
    val editVariable get() = p3.editVariable
    val enterVarName get() = p3.enterVarName
    /**
     * toastEnterName reads p3.enterVarName, so it always shows the same text as enterVarName.
     */
    val toastEnterName get() = p3.enterVarName
    val toastDuplicate get() = p3.toastDuplicate
    val addCondition get() = p3.addCondition
    val editCondition get() = p3.editCondition
    val fillRuleAndVar get() = p3.fillRuleAndVar
    val newScheduleTask get() = p3.newScheduleTask
    val onceOnly get() = p3.onceOnly
    val repeatDailyShort get() = p3.repeatDailyShort
    val hourLabel get() = p3.hourLabel
    val minuteLabel get() = p3.minuteLabel
    val repeatDailyToggle get() = p3.repeatDailyToggle
    val repeatDailyDesc get() = p3.repeatDailyDesc
    val enableTask get() = p3.enableTask
    val enableTaskDesc get() = p3.enableTaskDesc
    /**
     * opContains through opNotEmpty are what operatorLabel returns for the stored codes
     * "contains", "equals", "not_equals", "empty" and "not_empty". There is no op-prefixed getter
     * for the not-contains case.
     */
    val opContains get() = p3.opContains
    val opEquals get() = p3.opEquals
    val opNotEquals get() = p3.opNotEquals
    val opEmpty get() = p3.opEmpty
    val opNotEmpty get() = p3.opNotEmpty
    val actionIntervalHint get() = p3.actionIntervalHint
    val runIntervalHint get() = p3.runIntervalHint
    /**
     * scheduleDailyRun is a raw %s template with no formatter in this class, so the caller
     * supplies the time text.
     */
    val scheduleDailyRun get() = p3.scheduleDailyRun
    val manualRunHint get() = p3.manualRunHint
    val hideCoords get() = p3.hideCoords
    val showCoordsLabel get() = p3.showCoordsLabel
    val runScript get() = p3.runScript
    val stopScript get() = p3.stopScript
    val pickCoords get() = p3.pickCoords
    val screenPosition get() = p3.screenPosition
    val notSetInterval get() = p3.notSetInterval
    val editActionTitle get() = p3.editActionTitle
    val addActionTitle get() = p3.addActionTitle
    val saveChanges get() = p3.saveChanges
    val confirmAdd get() = p3.confirmAdd
    val watchRewardVideo get() = p3.watchRewardVideo
    val featureUnavailable get() = p3.featureUnavailable
    val ocrNeedsAndroid11Toast get() = p3.ocrNeedsAndroid11Toast
    val aiNeedsAndroid11Toast get() = p3.aiNeedsAndroid11Toast
    val aiNeedsModelToast get() = p3.aiNeedsModelToast
    val imageNeedsAndroid11Toast get() = p3.imageNeedsAndroid11Toast
    val fillWaitAfterExec get() = p3.fillWaitAfterExec
    val selectAppRequired get() = p3.selectAppRequired
    val imageSaveFailed get() = p3.imageSaveFailed
    val screenshotFailedToast get() = p3.screenshotFailedToast
    val dragCropHint get() = p3.dragCropHint

    /**
     * From here to refreshVipLater the getters read p4: swipe path and turn point labels, the
     * reference image and app picker, coordinate fields, OCR engine labels, drag hints, per-type
     * descriptions, interval texts, location trigger messages and payment errors.
     */
    val addTurnPointHint get() = p4.addTurnPointHint
    val waypointLabel get() = p4.waypointLabel
    val turnLabel get() = p4.turnLabel
    val addBtn get() = p4.addBtn
    val noTurnPointsHint get() = p4.noTurnPointsHint
    val deleteShort get() = p4.deleteShort
    val referenceImage get() = p4.referenceImage
    val screenshotting get() = p4.screenshotting
    val retakeScreenshotCrop get() = p4.retakeScreenshotCrop
    val takeScreenshotCrop get() = p4.takeScreenshotCrop
    val selectAppToClose get() = p4.selectAppToClose
    val selectAppToOpen get() = p4.selectAppToOpen
    val selectAppLabel get() = p4.selectAppLabel
    val reselectApp get() = p4.reselectApp
    val regionCornerX get() = p4.regionCornerX
    val regionCornerY get() = p4.regionCornerY
    val endXLabel get() = p4.endXLabel
    val endYLabel get() = p4.endYLabel
    val swipeDurationMs get() = p4.swipeDurationMs
    val durationMsLabel get() = p4.durationMsLabel
    val inputPasteDelayMsLabel get() = p4.inputPasteDelayMsLabel
    val ocrEngineMlKitLabel get() = p4.ocrEngineMlKitLabel
    val ocrEnginePaddleLabel get() = p4.ocrEnginePaddleLabel
    val ocrEngineSelectedLabel get() = p4.ocrEngineSelectedLabel
    val ocrEngineNoneLabel get() = p4.ocrEngineNoneLabel
    val ocrEngineNotReadyLabel get() = p4.ocrEngineNotReadyLabel
    val waitDefault get() = p4.waitDefault
    val ocrRegionDragHint get() = p4.ocrRegionDragHint
    val inputPosDragHint get() = p4.inputPosDragHint
    val swipePathDragHint get() = p4.swipePathDragHint

    /**
     * ocrResultFromStepFormat takes one %d and variableIntervalRangeFormat takes two. They are
     * filled by formatOcrResultFromStep and formatVariableIntervalRange. actionClickDesc through
     * actionCloseAppDesc match the ActionType branches of actionTypeDesc one to one.
     */
    val coordDragHint get() = p4.coordDragHint
    val ocrResultFromStepFormat get() = p4.ocrResultFromStepFormat
    val noOcrBeforeHint get() = p4.noOcrBeforeHint
    val actionClickDesc get() = p4.actionClickDesc
    val actionDoubleClickDesc get() = p4.actionDoubleClickDesc
    val actionLongPressDesc get() = p4.actionLongPressDesc
    val actionSwipeDesc get() = p4.actionSwipeDesc
    val actionOcrDesc get() = p4.actionOcrDesc
    val actionInputTextDesc get() = p4.actionInputTextDesc
    val actionBackDesc get() = p4.actionBackDesc
    val actionHomeDesc get() = p4.actionHomeDesc
    val actionWaitDesc get() = p4.actionWaitDesc
    val actionFindImageDesc get() = p4.actionFindImageDesc
    val actionLlmRecognizeImageDesc get() = p4.actionLlmRecognizeImageDesc
    val actionOpenAppDesc get() = p4.actionOpenAppDesc
    val actionCloseAppDesc get() = p4.actionCloseAppDesc
    val variableIntervalDesc get() = p4.variableIntervalDesc
    val variableIntervalRangeFormat get() = p4.variableIntervalRangeFormat
    val variableIntervalEnabledHint get() = p4.variableIntervalEnabledHint
    val actionIntervalDetailHint get() = p4.actionIntervalDetailHint
    /**
     * noneLabel is what formatMs returns for zero, so a zero delay reads "None" or "无" instead of
     * "0ms".
     */
    val noneLabel get() = p4.noneLabel
    val locationFetched get() = p4.locationFetched
    val locationFetchFailed get() = p4.locationFetchFailed
    val locationSetFormat get() = p4.locationSetFormat
    val enterAddressToast get() = p4.enterAddressToast
    val geocodeNotSupported get() = p4.geocodeNotSupported
    val addressNotFound get() = p4.addressNotFound
    val needLocationPermForTrigger get() = p4.needLocationPermForTrigger
    val validHourToast get() = p4.validHourToast
    val validMinuteToast get() = p4.validMinuteToast
    val selectOneDayToast get() = p4.selectOneDayToast
    val fillMinInterval get() = p4.fillMinInterval
    val fillMaxInterval get() = p4.fillMaxInterval
    val maxLessThanMin get() = p4.maxLessThanMin
    val fillLoopInterval get() = p4.fillLoopInterval
    val setTriggerLocationFirst get() = p4.setTriggerLocationFirst
    val grantLocationPermForTrigger get() = p4.grantLocationPermForTrigger
    val setLocationFirstHint get() = p4.setLocationFirstHint
    val locationDisabledHint get() = p4.locationDisabledHint
    val locationNotSetYet get() = p4.locationNotSetYet
    val searchingAddress get() = p4.searchingAddress
    val unknownAddress get() = p4.unknownAddress
    val pickAddressFromList get() = p4.pickAddressFromList
    val systemBuiltinGeocode get() = p4.systemBuiltinGeocode
    val locationTriggerEnterHint get() = p4.locationTriggerEnterHint
    val locationTriggerExitHint get() = p4.locationTriggerExitHint
    val locationTriggerBothHint get() = p4.locationTriggerBothHint
    val paySuccessYearly get() = p4.paySuccessYearly
    val configureWechatAppId get() = p4.configureWechatAppId
    val installWechat get() = p4.installWechat
    val invalidPayParams get() = p4.invalidPayParams
    val refreshVipLater get() = p4.refreshVipLater

    /**
     * From here on the getters read p5: payment results and plan labels, the market upload form,
     * logo upload states, invite and rebate records, share text pieces, price suffixes and the
     * membership status texts used by vipExpireLabel and vipStatusTitle.
     */
    val payCancelled get() = p5.payCancelled
    val orderFailed get() = p5.orderFailed
    val yearlyVipPlan get() = p5.yearlyVipPlan
    val recommended get() = p5.recommended
    val yearlyVipDesc get() = p5.yearlyVipDesc
    val upgradeAnnual get() = p5.upgradeAnnual
    val vipExclusiveBenefits get() = p5.vipExclusiveBenefits
    val freeVsVip get() = p5.freeVsVip
    val wechatPayYearlyFormat get() = p5.wechatPayYearlyFormat
    val paySuccessMonthly get() = p5.paySuccessMonthly
    val scanQrJoin get() = p5.scanQrJoin
    val limitedOffer get() = p5.limitedOffer
    val monthlyTrial get() = p5.monthlyTrial
    val monthlyTrialDesc get() = p5.monthlyTrialDesc
    val originalPriceMonthly get() = p5.originalPriceMonthly
    val offerCountdown get() = p5.offerCountdown
    val secondLabel get() = p5.secondLabel
    val tagNoAds get() = p5.tagNoAds
    val tagAdvanced get() = p5.tagAdvanced
    val tagVipScripts get() = p5.tagVipScripts
    val openMonthlyFormat get() = p5.openMonthlyFormat
    val uploadToMarketTitle get() = p5.uploadToMarketTitle
    val backBtn get() = p5.backBtn
    val scriptNotFound get() = p5.scriptNotFound
    val scriptNoActions get() = p5.scriptNoActions
    val scriptNameLabel get() = p5.scriptNameLabel
    val handleLabel get() = p5.handleLabel
    val handleHint get() = p5.handleHint
    val scriptDescLabel get() = p5.scriptDescLabel
    val priceYuan get() = p5.priceYuan
    val uploadReviewHint get() = p5.uploadReviewHint
    val loginToUpload get() = p5.loginToUpload
    val selectCategoryToast get() = p5.selectCategoryToast
    val fillScriptName get() = p5.fillScriptName
    val fillHandle get() = p5.fillHandle
    val fillValidPrice get() = p5.fillValidPrice
    val uploadSuccessPending get() = p5.uploadSuccessPending
    val uploadFailedGeneric get() = p5.uploadFailedGeneric
    val logoUploaded get() = p5.logoUploaded
    val logoOptionalSquare get() = p5.logoOptionalSquare
    val logoShowsInMarket get() = p5.logoShowsInMarket
    val logoFormatLimit get() = p5.logoFormatLimit
    val uploadingLabel get() = p5.uploadingLabel
    val reselect get() = p5.reselect
    val uploadFailedRetry get() = p5.uploadFailedRetry
    val removeBtn get() = p5.removeBtn
    val logoUploadingWait get() = p5.logoUploadingWait
    val inviteCodeFetchFailed get() = p5.inviteCodeFetchFailed
    val inviteCodeCopied get() = p5.inviteCodeCopied
    val copySuccess get() = p5.copySuccess
    val promotionUserRecords get() = p5.promotionUserRecords
    val promotionRecordsDesc get() = p5.promotionRecordsDesc
    val noRebateRecords get() = p5.noRebateRecords
    val inviteRebatePromo get() = p5.inviteRebatePromo
    val fetching get() = p5.fetching
    val fetchFailed get() = p5.fetchFailed
    val copyBtn get() = p5.copyBtn
    val shareBtn get() = p5.shareBtn
    val inviteCountLabel get() = p5.inviteCountLabel
    val paidUserCountLabel get() = p5.paidUserCountLabel
    val totalRebateLabel get() = p5.totalRebateLabel
    val payTimeUnknown get() = p5.payTimeUnknown
    /**
     * orderNoFormat and vipValidUntilFormat each hold one %s, filled by formatOrderNo and
     * formatVipValidUntil.
     */
    val orderNoFormat get() = p5.orderNoFormat
    val paidStatus get() = p5.paidStatus
    val shareInviteCodeTitle get() = p5.shareInviteCodeTitle
    val shareInviteTextPrefix get() = p5.shareInviteTextPrefix
    /**
     * shareText reads p5.shareInviteTextPrefix, so it always equals shareInviteTextPrefix.
     */
    val shareText get() = p5.shareInviteTextPrefix
    val shareInviteTextMiddle get() = p5.shareInviteTextMiddle
    val shareInviteTextSuffix get() = p5.shareInviteTextSuffix
    val shareInviteDownloadPrefix get() = p5.shareInviteDownloadPrefix
    val perYearSuffix get() = p5.perYearSuffix
    val perMonthSuffix get() = p5.perMonthSuffix
    /**
     * Every value vipExpireLabel and vipStatusTitle can return comes from these seven getters.
     * vipValidUntilFormat is only used after formatting.
     */
    val vipNotActivated get() = p5.vipNotActivated
    val vipExpired get() = p5.vipExpired
    val vipValidUntilFormat get() = p5.vipValidUntilFormat
    val vipAnnualActive get() = p5.vipAnnualActive
    val vipNotSubscribedTitle get() = p5.vipNotSubscribedTitle
    val vipMonthlyTitle get() = p5.vipMonthlyTitle
    val vipAnnualTitle get() = p5.vipAnnualTitle

    /** 会员权益列表 */
    lateinit var vipBenefitsList: List<VipBenefit>
    /** 套餐功能对比 (功能名, 是否可用) */
    lateinit var vipPlanFeaturesList: List<Pair<String, Boolean>>

    /**
     * String.format uses the default locale and throws when the template's specifiers do not match
     * the argument, so turnPointN must keep exactly one %d in every language. For example,
     * formatTurnPoint(2) gives "Turn 2" in English and "转弯2" in Chinese.
     */
    fun formatTurnPoint(index: Int): String = String.format(p1.turnPointN, index)
    /**
     * Same shape as formatTurnPoint. formatCustomTextLine(3) gives "Text 3" or "文字 3", because the
     * Chinese template has a space before %d.
     */
    fun formatCustomTextLine(index: Int): String = String.format(p1.customTextLineLabel, index)
    /**
     * No template is used here: the count, a space and the suffix are joined, so 4 gives "4
     * actions" in English and "4 个动作" in Chinese.
     */
    fun formatActionCount(count: Int): String = "$count ${p1.actionCount}"
    /**
     * The index is appended straight to the prefix. In English the prefix's trailing space
     * separates word and number, giving "Script 2"; the Chinese prefix has none, giving "新脚本2".
     */
    fun formatNewScript(index: Int): String = "${p1.newScriptPrefix}$index"
    /**
     * Joins like formatActionCount: 5 gives "5 times" or "5 次".
     */
    fun formatTimes(count: Int): String = "$count ${p1.times}"
    /**
     * exportSingleTitle holds one %s, so a script named "Daily" gives "Export-Daily" or
     * "导出-Daily".
     */
    fun formatExportSingle(name: String): String = String.format(p1.exportSingleTitle, name)
    /**
     * importedCount holds one %d: 3 gives "Imported 3 script(s)" or "已导入 3 个脚本".
     */
    fun formatImportedCount(count: Int): String = String.format(p1.importedCount, count)
    /**
     * Zero is the only value mapped to noneLabel. Every other value, negative ones included, is
     * printed with an "ms" suffix that is the same in both languages, so 250 gives "250ms".
     */
    fun formatMs(ms: Int): String = if (ms == 0) p4.noneLabel else "${ms}ms"
    /**
     * Fills both %d slots in argument order and does not compare them. (100, 500) gives "Random
     * wait between 100 ~ 500 ms" or "将在 100 ~ 500 ms 之间随机等待".
     */
    fun formatVariableIntervalRange(min: Int, max: Int): String =
        String.format(p4.variableIntervalRangeFormat, min, max)
    /**
     * locationSetFormat has one %s, and the coordinate text is inserted as given after "Set: " or
     * "已设置：".
     */
    fun formatLocationSet(coord: String): String = String.format(p4.locationSetFormat, coord)
    /**
     * The price arrives as a string and is inserted unchanged right after the currency sign in the
     * template, so the caller decides the decimals. "99" yields a yearly text reading ¥99/year, or
     * ¥99/年 in Chinese.
     */
    fun formatWechatPayYearly(price: String): String =
        String.format(p5.wechatPayYearlyFormat, price)
    /**
     * Same as formatWechatPayYearly for the monthly template: "9.9" gives "Subscribe ¥9.9/month"
     * or "立即开通 ¥9.9/月".
     */
    fun formatOpenMonthly(price: String): String =
        String.format(p5.openMonthlyFormat, price)
    /**
     * The order number is inserted as is: "A1" gives "Order A1" or "订单 A1".
     */
    fun formatOrderNo(orderNo: String): String = String.format(p5.orderNoFormat, orderNo)
    /**
     * vipExpireLabel calls this with a date string it has already reformatted, giving "Valid until
     * …" or "有效期至 …".
     */
    fun formatVipValidUntil(date: String): String = String.format(p5.vipValidUntilFormat, date)
    /**
     * seq is whatever step number the caller computed. 2 gives the hint naming step 2 before the
     * current action.
     */
    fun formatOcrResultFromStep(seq: Int): String =
        String.format(p4.ocrResultFromStepFormat, seq)

    /**
     * Maps stored condition operator codes to labels. An unknown code such as "regex" comes back
     * unchanged, so the UI still shows something. "not_contains" uses the OCR jump label
     * ocrJumpNotContains, since no op-prefixed getter exists for that case.
     */
    fun operatorLabel(operator: String): String = when (operator) {
        "equals" -> opEquals
        "not_equals" -> opNotEquals
        "contains" -> opContains
        "not_contains" -> ocrJumpNotContains
        "empty" -> opEmpty
        "not_empty" -> opNotEmpty
        else -> operator
    }

    /**
     * The when has no else branch, so it has to list every ActionType value. Adding a value to
     * ActionType stops compilation here, in actionTypeDesc and in actionDescription until each
     * gets a branch.
     */
    fun actionTypeLabel(type: ActionType): String = when (type) {
        ActionType.CLICK -> actionClick
        ActionType.DOUBLE_CLICK -> actionDoubleClick
        ActionType.LONG_PRESS -> actionLongPress
        ActionType.SWIPE -> actionSwipe
        ActionType.OCR_RECOGNIZE -> actionOcr
        ActionType.INPUT_TEXT -> actionInputText
        ActionType.BACK -> actionBack
        ActionType.HOME -> actionHome
        ActionType.WAIT -> actionWait
        ActionType.FIND_IMAGE -> actionFindImage
        ActionType.LLM_RECOGNIZE_IMAGE -> actionLlmRecognizeImage
        ActionType.OPEN_APP -> actionOpenApp
        ActionType.CLOSE_APP -> actionCloseApp
    }

    /**
     * Returns the longer one-line description for each type, parallel branch for branch to
     * actionTypeLabel, reading the p4 *Desc getters.
     */
    fun actionTypeDesc(type: ActionType): String = when (type) {
        ActionType.CLICK -> actionClickDesc
        ActionType.DOUBLE_CLICK -> actionDoubleClickDesc
        ActionType.LONG_PRESS -> actionLongPressDesc
        ActionType.SWIPE -> actionSwipeDesc
        ActionType.OCR_RECOGNIZE -> actionOcrDesc
        ActionType.INPUT_TEXT -> actionInputTextDesc
        ActionType.BACK -> actionBackDesc
        ActionType.HOME -> actionHomeDesc
        ActionType.WAIT -> actionWaitDesc
        ActionType.FIND_IMAGE -> actionFindImageDesc
        ActionType.LLM_RECOGNIZE_IMAGE -> actionLlmRecognizeImageDesc
        ActionType.OPEN_APP -> actionOpenAppDesc
        ActionType.CLOSE_APP -> actionCloseAppDesc
    }

    /**
     * Builds the one-line summary for an action from its type label and fields. Missing
     * coordinates print as 0, so a tap with x = 120 and y = null reads "Tap (120, 0)".
     */
    fun actionDescription(action: ScriptAction): String = when (action.type) {
        ActionType.CLICK -> "$actionClick (${action.x ?: 0}, ${action.y ?: 0})"
        ActionType.DOUBLE_CLICK -> "$actionDoubleClick (${action.x ?: 0}, ${action.y ?: 0})"
        // duration is inserted as is, so a long press at (50, 60) lasting 800 reads "Long press
        // (50, 60) 800ms".
        ActionType.LONG_PRESS -> "$actionLongPress (${action.x ?: 0}, ${action.y ?: 0}) ${action.duration}ms"
        // Only the number of intermediate points is shown, not their positions. With two
        // swipePoints, start (10,20) and end (300,400) this reads "Swipe (10,20) → (300,400) →
        // +2"; null or empty swipePoints drop the "+n" part.
        ActionType.SWIPE -> {
            val pathCount = action.swipePoints?.size ?: 0
            val base = "$actionSwipe (${action.x ?: 0},${action.y ?: 0}) → (${action.endX ?: 0},${action.endY ?: 0})"
            if (pathCount > 0) "$base → +$pathCount" else base
        }
        // The shown variable is outputKey unless it is null or blank, in which case action.id
        // stands in. This matches the rule stated in outputVarLabel. "OCR" here is a fixed word,
        // not read from actionOcr.
        ActionType.OCR_RECOGNIZE -> {
            val varKey = action.outputKey?.takeIf { !it.isBlank() } ?: action.id
            "OCR (${action.x ?: 0},${action.y ?: 0})→(${action.endX ?: 0},${action.endY ?: 0}) → $varKey"
        }
        // Null or blank text means the input takes an earlier OCR result. Then the
        // inputRecognizedText form is shown with only the tap position, for example "Type OCR
        // result → (40, 90)".
        ActionType.INPUT_TEXT -> {
            val content = action.text?.takeIf { it.isNotBlank() }
            if (content != null) {
                // Custom text may hold several lines, one of which is picked at random on each
                // run. If splitList yields nothing for non-blank text, the preview falls back to
                // the whole trimmed text. One line is shown as is. Several lines show the count
                // and the first line, e.g. 3 lines starting "hi" preview as "3条随机「hi」…" in
                // Chinese and "3 random「hi」…" in English.
                val lines = ScriptUtils.splitList(content)
                val preview = when {
                    lines.isEmpty() -> content.trim()
                    lines.size == 1 -> lines[0]
                    // Identity check against the En singleton: only that exact instance gets
                    // English wording, and every other instance, Zh included, gets Chinese.
                    // Evaluating En here also builds the English bundle on first use even while
                    // Chinese is active.
                    this === En -> "${lines.size} random「${lines.first()}」…"
                    else -> "${lines.size}条随机「${lines.first()}」…"
                }
                "$actionInputText「$preview」→ (${action.x ?: 0}, ${action.y ?: 0})"
            } else {
                "$inputRecognizedText → (${action.x ?: 0}, ${action.y ?: 0})"
            }
        }
        ActionType.BACK -> actionBack
        ActionType.HOME -> actionHome
        ActionType.WAIT -> "$actionWait ${action.duration}ms"
        // Only whether imageRef is null is checked. Both languages use full-width parentheses, so
        // a set image reads "Find image & tap（Set）".
        ActionType.FIND_IMAGE -> "$actionFindImage（${if (action.imageRef != null) imageSet else imageNotSet}）"
        // Uses the same key fallback as OCR, where a blank outputKey shows the action id. A
        // non-blank text is shown as the prompt in corner brackets before the arrow, for example
        // "AI「tap login」→ step3".
        ActionType.LLM_RECOGNIZE_IMAGE -> {
            val varKey = action.outputKey?.takeIf { it.isNotBlank() } ?: action.id
            val prompt = action.text?.takeIf { it.isNotBlank() }
            if (prompt != null) {
                "$actionLlmRecognizeImage「$prompt」→ $varKey"
            } else {
                "$actionLlmRecognizeImage → $varKey"
            }
        }
        // text is shown as stored when it is non-blank, otherwise notSet appears, e.g. "Open app
        // Not set" or "开App 未设置".
        ActionType.OPEN_APP -> "$actionOpenApp ${action.text?.takeIf { it.isNotBlank() } ?: notSet}"
        ActionType.CLOSE_APP -> "$actionCloseApp ${action.text?.takeIf { it.isNotBlank() } ?: notSet}"
    }

    /**
     * Checks run in this order: null record, expiry according to VipUtils.isExpired, then status.
     * A null status passes, and any value other than 1 counts as not activated. So an expired
     * record reads as expired whatever its status, and only records that get past all three reach
     * the date text.
     */
    fun vipExpireLabel(vip: ScriptUserVipVo?): String {
        if (vip == null) return vipNotActivated
        if (VipUtils.isExpired(vip.expireTime)) return vipExpired
        if (vip.status != null && vip.status != 1) return vipNotActivated
        val expireTime = vip.expireTime
        // A null or blank expireTime skips all date handling, leaves dateText null and ends in
        // vipAnnualActive.
        val dateText = if (expireTime != null && !expireTime.isBlank()) {
            // The labelled run block lets a successful parse inside the loop hand its text back
            // with return@parse. That leaves the loop without returning from vipExpireLabel
            // itself.
            run parse@{
                // 依次尝试已知的日期格式；都无法解析时取前 10 位
                for (pattern in VipUtils.DATE_FORMATS) {
                    try {
                        // Each pattern in VipUtils.DATE_FORMATS is tried in list order on the
                        // trimmed text with a new SimpleDateFormat in the default locale. A null
                        // result or any exception moves on to the next pattern, and the first
                        // success is reformatted with VipUtils.DATE_FORMAT.
                        val date: Date = SimpleDateFormat(pattern, Locale.getDefault()).parse(expireTime.trim()) ?: continue
                        return@parse VipUtils.DATE_FORMAT.format(date)
                    } catch (e: Exception) {
                        continue
                    }
                }
                // Used only when no pattern parses: the first 10 characters of the trimmed text,
                // or null when it is shorter than 10. An 8-character value therefore gives null
                // and the label becomes vipAnnualActive, while a 25-character one shows its first
                // 10 characters.
                expireTime.trim().take(10).takeIf { it.length == 10 }
            }
        } else {
            null
        }
        // A date text found by either route is wrapped by formatVipValidUntil; without one, an
        // active member gets the fixed vipAnnualActive text.
        return if (dateText != null) formatVipValidUntil(dateText) else vipAnnualActive
    }

    /**
     * Expiry is tested before VipUtils.isVip, so an expired record is titled expired whatever
     * isVip says. A null record skips that test and goes to isVip, which decides the
     * not-subscribed case.
     */
    fun vipStatusTitle(vip: ScriptUserVipVo?): String {
        if (vip != null && VipUtils.isExpired(vip.expireTime)) return vipExpired
        if (!VipUtils.isVip(vip)) return vipNotSubscribedTitle
        // vipType is lower-cased with the default locale and checked for substrings. "MONTHLY" and
        // "trial_7d" both give the monthly title, while "annual", any other text, or a null type
        // (which becomes "") give the annual title.
        val vipType = vip?.vipType?.lowercase(Locale.getDefault()) ?: ""
        return if (!vipType.contains("month") && !vipType.contains("trial")) vipAnnualTitle else vipMonthlyTitle
    }

    /**
     * Zh and En are each built once, on first access, and then shared by every caller.
     * actionDescription compares against En by identity, so its English wording applies only to
     * this exact instance.
     */
    companion object {
        val Zh by lazy { chineseStrings() }
        val En by lazy { englishStrings() }

        /**
         * Creates each part empty, fills it by assigning its properties inside apply, then builds
         * the outer instance and assigns the two lateinit lists in a final apply. A SubPageStrings
         * made any other way throws on reading either list until both are assigned.
         */
        private fun englishStrings(): SubPageStrings {
            val p1 = SubPageStringsP1().apply {
                save = "Save"
                loading = "Loading..."
                goOpen = "Enable"
                enabled = "Enabled"
                disabled = "Disabled"
                dontSave = "Discard"
                export = "Export"
                importLabel = "Import"
                retry = "Tap to retry"
                gotIt = "Got it"
                close = "Close"
                pleaseInput = "Enter value"
                times = "times"
                actionCount = "actions"
                globalPlaySettingsTitle = "Global run settings"
                globalPlaySettingsDesc = "Scripts without custom settings use these defaults"
                loopCountLabel = "Loop count"
                infiniteLoopLabel = "Infinite loop"
                infinite = "Infinite"
                actionIntervalLabel = "Action interval"
                runIntervalLabel = "Run interval"
                execSpeedLabel = "Run speed"
                randomDelayLabel = "Random delay"
                randomDelayDesc = "Adds random delay for human-like behavior; may require rewarded ad"
                scheduleEnableLabel = "Schedule"
                repeatDailyLabel = "Repeat daily"
                maxRandomDelayLabel = "Max random delay"
                saveDataBtn = "Save"
                settingsSaved = "Global settings saved"
                fillActionInterval = "Enter action interval"
                fillRunInterval = "Enter run interval"
                editScriptTitle = "Edit script"
                noActions = "No actions yet"
                noActionsHint = "Tap a button below to add"
                addMoreActions = "Add more actions"
                quickTap = "Tap"
                quickSwipe = "Swipe"
                quickInputText = "Text input"
                quickAi = "AI"
                quickFindImage = "Image"
                waitAfterExec = "Wait after"
                // Raw %d template exposed through waitAfterDefault. No formatter in this class
                // fills it, so the caller must pass an Int; 300 gives "Default wait after 300ms".
                waitAfterDefault = "Default wait after %dms"
                // formatNewScript appends the index directly, so this trailing space is what
                // separates the word from the number.
                newScriptPrefix = "Script "
                unsavedTitle = "Unsaved changes"
                unsavedMsg = "Save changes before leaving?"
                selectActionType = "Choose action type"
                deleteAction = "Delete action"
                paramSettings = "Parameters"
                searchAppName = "Search app name"
                confirmCrop = "Confirm crop"
                turnPoint = "Turn point"
                // One %d, filled by formatTurnPoint.
                turnPointN = "Turn %d"
                outputVarLabel = "Output variable (empty = action ID)"
                ocrJumpTitle = "OCR text jump"
                // Only explains the OCR jump matching order to the user; the matching itself is
                // not in this class.
                ocrJumpHint =
                    "Match contains/equals first; if none match, then not-contains. Fallback: last rule as not-contains with empty text jumps when nothing matched"
                ocrJumpAddRule = "Add match rule"
                ocrJumpMatchText = "Preset text"
                ocrJumpEquals = "Equals"
                ocrJumpContains = "Contains"
                // Also the label operatorLabel returns for the "not_contains" condition code.
                ocrJumpNotContains = "Not contains"
                ocrJumpTarget = "Jump to"
                ocrJumpSelectTarget = "Select target action"
                ocrJumpRemoveRule = "Remove"
                pickGallery = "From gallery"
                inputSource = "Input source"
                ocrResultLabel = "OCR result"
                customTextLabel = "Custom text"
                customTextHint = "Custom text content"
                addCustomTextLine = "Add line"
                deleteCustomTextLine = "Remove line"
                // One %d, filled by formatCustomTextLine.
                customTextLineLabel = "Text %d"
                backupContent = "Backup contents"
                backupContentDesc = "All scripts, variables, and condition rules"
                backupNow = "Back up now"
                restoreFromBackup = "Restore from backup"
                confirmRestore = "Confirm restore"
                confirmRestoreMsg = "This will overwrite all scripts, variables, and rules. Continue?"
                confirmRestoreBtn = "Restore"
                restoreSuccess = "Restored"
                emptyBackup = "Backup file is empty"
                readFailed = "Failed to read file"
                restoreFailed = "Restore failed"
                backupShareTitle = "GS Auto Clicker backup"
                exportAll = "Export all"
                importFromFile = "Import file"
                noScriptsExport = "No scripts to export"
                // One %d, filled by formatImportedCount.
                importedCount = "Imported %d script(s)"
                importFailed = "Import failed"
                exportAllTitle = "Export all scripts"
                // One %s, filled by formatExportSingle with the script name.
                exportSingleTitle = "Export-%s"
            }
            val p2 = SubPageStringsP2().apply {
                noScheduledTasks = "No scheduled tasks"
                scheduledHint = "Tap + to add; scripts run automatically"
                addScheduleTask = "Add scheduled task"
                selectScript = "Select script"
                execTime = "Run time"
                createScriptFirst = "Create a script first"
                editScheduleTask = "Edit scheduled task"
                noRunLogs = "No run logs"
                runLogsHintDesc = "Script start, end, and condition checks appear here"
                noVariables = "No global variables"
                variablesHint = "Loaded automatically before scripts run"
                varName = "Variable name"
                varValue = "Variable value"
                conditionTopHint = "Conditions run after OCR; results go to run logs"
                noConditionRules = "No condition rules"
                ruleName = "Rule name"
                ocrVarKey = "Variable (OCR output)"
                compareMode = "Compare mode"
                compareValue = "Compare value"
                showCoords = "Show coordinates"
                snapGrid = "Snap to grid"
                gridSize = "Grid size"
                myInviteCode = "My invite code"
                refresh = "Refresh"
                variableInterval = "Variable interval"
                minInterval = "Min interval"
                maxInterval = "Max interval"
                loopIntervalLabel = "Loop interval"
                scheduleOn = "Schedule"
                repeatExec = "Repeat"
                daily = "Daily"
                locationTrigger = "Location trigger"
                inputAddress = "Enter address"
                addressExample = "e.g. Beijing Chaoyang"
                triggerRadius = "Trigger radius"
                triggerMode = "Trigger mode"
                useCurrentLocation = "Use current location"
                locating = "Locating..."
                addressLocate = "Locate address"
                geocoding = "Geocoding..."
                permSettings = "Permissions"
                permIntro = "Auto-click needs these permissions. Enable them to run scripts."
                overlayPerm = "Overlay permission"
                a11yPerm = "Accessibility"
                permDismissForever = "Don't show again"
                permDismissHint = "Close hides this once; check the box to hide permanently"
                agreeContinue = "Agree and continue"
                disagreeExit = "Disagree and exit"
                // Ends with a space, and andWord below has a space on each side, so link titles
                // joined between them are spaced in English.
                readAndAgree = "I have read and agree to the "
                andWord = " and "
                cannotOpenLink = "Cannot open link"
                privacyAgreementTitle = "Terms & Privacy Policy"
                privacyWelcome = "Welcome to Light Speed Click Master!"
                privacyIntro =
                    "We take your personal information and privacy seriously. Before using the App, please read and understand our Terms of Service and Privacy Policy, including but not limited to: device information, device IP address (WiFi and mobile network), storage permission, Accessibility Service, overlay permission, and other information and permissions required for auto-click features, as well as ads, account sign-in, and cloud script sync."
                privacyIpNotice =
                    "For network connectivity, sign-in, ad delivery, and security, the App and integrated third-party SDKs may read and collect your device IP address to identify network status, ensure service security, and for ad attribution and analytics. Such information is collected only after you agree to this policy."
                privacyAdSdkNotice =
                    "For ad display, we integrate Tencent GDT (Youlianghui) Ad SDK, which may collect device brand, model, OS version, IP address, OAID, network type, carrier, app package name, and ad impression/click/conversion data for ad delivery, attribution, anti-fraud, and analytics. You may disable personalized ads in More Functions."
                privacyConsentNotice =
                    "By tapping Agree and continue, you confirm that you have read and agree to the above policies. If you disagree, you cannot use the App."
                gdtSdkPrivacyLink = "GDT SDK Privacy"
                vipLoading = "Loading..."
                loginToViewVip = "Sign in to view membership"
                loginSyncVip = "Sign in to sync membership benefits"
                notSubscribed = "Not subscribed"
                subscribeBenefits = "Subscribe for all pro features"
                annualMember = "Annual VIP"
                featureCol = "Feature"
                freeCol = "Free"
                vipCol = "VIP"
                joinWechatGroup = "Join VIP WeChat group"
                loginToSubscribe = "Sign in to subscribe"
                noThanks = "Not now"
                hotCategory = "Hot"
                unnamed = "Untitled"
                unnamedScript = "Untitled script"
                loadCategoryFailed = "Failed to load categories"
                loadScriptsFailed = "Failed to load scripts"
                searchScript = "Search scripts"
                vipOnlyBadge = "VIP only"
                freeBadge = "Free"
                buy = "Buy"
                downloadBtn = "Download"
                noMarketScripts = "No scripts"
                noDescription = "No description"
            }
            val p3 = SubPageStringsP3().apply {
                developerInfo = "Developer"
                contactLabel = "Contact: "
                appVersionLabel = "App version: "
                uploadScriptTitle = "Upload script"
                scriptCategory = "Category"
                noCategories = "No categories available"
                scriptLogo = "Script logo"
                uploadImage = "Upload image"
                freeScript = "Free script"
                vipOnlyDownload = "VIP download only"
                submitUpload = "Submit"
                scheduledPrefix = "Scheduled"
                needAndroid11 = "Requires Android 11+"
                noTextRecognized = "No text recognized"
                noInputContent = "No input"
                actionClick = "Tap"
                actionDoubleClick = "Double tap"
                actionLongPress = "Long press"
                actionSwipe = "Swipe"
                actionWait = "Wait"
                actionHome = "Home"
                actionBack = "Back"
                actionOcr = "OCR"
                actionInputText = "Type text"
                actionFindImage = "Find image & tap"
                // The AI action is labelled "AI" in both languages, so its actionDescription
                // summary starts with "AI" either way.
                actionLlmRecognizeImage = "AI"
                llmRecognizePromptLabel = "LLM prompt (optional)"
                llmRecognizePromptHint =
                    "Empty = describe image; e.g. \"tap login button\" to plan actions"
                actionOpenApp = "Open app"
                actionCloseApp = "Close app"
                // Shown by actionDescription for open and close app actions whose text is null or
                // blank.
                notSet = "Not set"
                // imageSet and imageNotSet are chosen by actionDescription depending on whether
                // the action's imageRef is null.
                imageSet = "Set"
                imageNotSet = "No image"
                // Used by actionDescription for input actions without custom text.
                inputRecognizedText = "Type OCR result"
                addVariable = "Add variable"
                editVariable = "Edit variable"
                enterVarName = "Enter variable name"
                toastDuplicate = "Variable name already exists"
                addCondition = "Add condition"
                editCondition = "Edit condition"
                fillRuleAndVar = "Enter rule name and variable"
                newScheduleTask = "New scheduled task"
                onceOnly = "Once"
                repeatDailyShort = "Daily"
                hourLabel = "Hr"
                minuteLabel = "Min"
                repeatDailyToggle = "Repeat daily"
                repeatDailyDesc = "Off = run once only"
                enableTask = "Enable task"
                enableTaskDesc = "Disabled tasks won't run"
                // opContains through opNotEmpty are the operatorLabel results for "contains",
                // "equals", "not_equals", "empty" and "not_empty".
                opContains = "Contains"
                opEquals = "Equals"
                opNotEquals = "Not equal"
                opEmpty = "Is empty"
                opNotEmpty = "Not empty"
                actionIntervalHint = "Under 100ms or random delay may require rewarded ad"
                runIntervalHint = "Wait time after each script loop"
                // Raw %s template for the daily run time; the caller supplies and formats the time
                // text.
                scheduleDailyRun = "Runs daily at %s"
                manualRunHint = "Off = manual run only"
                hideCoords = "Hide coords"
                showCoordsLabel = "Show coords"
                runScript = "Run"
                stopScript = "Stop"
                pickCoords = "Pick coordinates"
                screenPosition = "Screen position"
                notSetInterval = "Not set"
                editActionTitle = "Edit action"
                addActionTitle = "Add action"
                saveChanges = "Save changes"
                confirmAdd = "Add"
                watchRewardVideo = "Watch a rewarded ad to use"
                featureUnavailable = "This feature is unavailable"
                ocrNeedsAndroid11Toast = "OCR requires Android 11 or later"
                aiNeedsAndroid11Toast = "AI requires Android 11 or later"
                aiNeedsModelToast =
                    "This script uses AI actions. Download the on-device model in Smart Assistant first"
                imageNeedsAndroid11Toast = "Image match requires Android 11 or later"
                fillWaitAfterExec = "Enter wait-after duration"
                selectAppRequired = "Select an app"
                imageSaveFailed = "Failed to save image, try again"
                screenshotFailedToast = "Screenshot failed; check accessibility service"
                dragCropHint = "Drag corners to adjust crop"
            }
            val p4 = SubPageStringsP4().apply {
                addTurnPointHint = "Double-tap to add turn point"
                waypointLabel = "Via"
                turnLabel = "Turn"
                addBtn = "Add"
                noTurnPointsHint = "No turn points; double-tap End on screen to add"
                deleteShort = "Del"
                referenceImage = "Reference image"
                screenshotting = "Capturing..."
                retakeScreenshotCrop = "Retake crop"
                takeScreenshotCrop = "Capture crop"
                selectAppToClose = "App to close"
                selectAppToOpen = "App to open"
                selectAppLabel = "Select app"
                reselectApp = "Reselect app"
                regionCornerX = "Region corner X"
                regionCornerY = "Region corner Y"
                endXLabel = "End X"
                endYLabel = "End Y"
                swipeDurationMs = "Swipe duration (ms)"
                durationMsLabel = "Duration (ms)"
                inputPasteDelayMsLabel = "Main-to-paste delay (ms)"
                ocrEngineMlKitLabel = "ML Kit"
                ocrEnginePaddleLabel = "Paddle"
                ocrEngineSelectedLabel = "Selected"
                ocrEngineNoneLabel = "None"
                ocrEngineNotReadyLabel = "Engine not loaded"
                waitDefault = "Default"
                ocrRegionDragHint = "Drag two points to define OCR region"
                inputPosDragHint = "Drag dot to set tap position for input field"
                swipePathDragHint = "Drag dots for path; double-tap End or last turn to add point"
                coordDragHint = "Dots are on screen; drag them to set coordinates"
                ocrResultFromStepFormat =
                    "Uses OCR result from step %d before this action (other actions may be in between)"
                noOcrBeforeHint = "No OCR action before this step; add OCR first"
                actionClickDesc = "Tap once at the given position"
                actionDoubleClickDesc = "Double-tap at the given position"
                actionLongPressDesc = "Long-press at the given position"
                actionSwipeDesc = "Swipe from one position to another"
                actionOcrDesc = "Select a region to OCR text for later input, jump, etc."
                // The ten-line limit is only stated in this text; nothing in this class counts the
                // lines.
                actionInputTextDesc =
                    "Tap input field; up to 10 custom lines (random on run) or prior OCR"
                actionBackDesc = "Simulate Back key"
                actionHomeDesc = "Simulate Home key"
                actionWaitDesc = "Wait for a specified time"
                actionFindImageDesc = "Find a preset image template on screen and tap it"
                actionLlmRecognizeImageDesc =
                    "On-device AI analyzes a region: describe it or tap/swipe by prompt"
                actionOpenAppDesc = "Launch the selected app"
                actionCloseAppDesc = "Force-stop the selected app"
                variableIntervalDesc =
                    "Random wait within range after each action; may require rewarded ad"
                // Two %d slots, min then max, filled by formatVariableIntervalRange.
                variableIntervalRangeFormat = "Random wait between %d ~ %d ms"
                variableIntervalEnabledHint =
                    "Variable interval enabled; applies when variable interval is off"
                actionIntervalDetailHint =
                    "Wait after each action when action has no own delay (under 100ms may need ad)"
                // Returned by formatMs when the value is zero.
                noneLabel = "None"
                locationFetched = "Current location obtained"
                locationFetchFailed = "Location failed; check permission or GPS"
                // One %s, filled by formatLocationSet with the coordinate text.
                locationSetFormat = "Set: %s"
                enterAddressToast = "Enter an address"
                geocodeNotSupported = "Geocoding not supported on this device"
                addressNotFound = "Address not found; enter more detail"
                needLocationPermForTrigger = "Location permission required for location trigger"
                validHourToast = "Enter valid hour (1-23)"
                validMinuteToast = "Enter valid minute (0-59)"
                selectOneDayToast = "Select at least one day"
                fillMinInterval = "Enter min interval"
                fillMaxInterval = "Enter max interval"
                maxLessThanMin = "Max interval cannot be less than min"
                fillLoopInterval = "Enter loop interval"
                setTriggerLocationFirst = "Set trigger location first"
                grantLocationPermForTrigger = "Grant location permission to enable trigger"
                setLocationFirstHint = "Set trigger location first"
                locationDisabledHint = "When off, scripts won't auto-run by location"
                locationNotSetYet = "Location not set"
                searchingAddress = "Searching address..."
                unknownAddress = "Unknown address"
                pickAddressFromList = "Tap an address in the list to set location"
                systemBuiltinGeocode = "Using system geocoder"
                locationTriggerEnterHint =
                    "Must leave then enter range to trigger; radius 100m+ recommended"
                locationTriggerExitHint =
                    "Must enter then leave range to trigger; radius 100m+ recommended"
                locationTriggerBothHint = "Triggers on enter or exit; radius 100m+ recommended"
                paySuccessYearly = "Payment successful; annual VIP activated"
                configureWechatAppId = "Configure WeChat AppID (WeChatPayConfig) first"
                installWechat = "Install WeChat first"
                invalidPayParams = "Invalid payment parameters"
                refreshVipLater = "Refresh membership status later"
            }
            val p5 = SubPageStringsP5().apply {
                payCancelled = "Payment cancelled"
                orderFailed = "Order failed"
                yearlyVipPlan = "Annual VIP plan"
                recommended = "Recommended"
                yearlyVipDesc = "Pay yearly for full membership benefits"
                upgradeAnnual = "Upgrade to annual"
                vipExclusiveBenefits = "VIP benefits"
                freeVsVip = "Free vs VIP"
                // One %s for the price, filled by formatWechatPayYearly. The currency sign is part
                // of the template, so the price string must not carry one.
                wechatPayYearlyFormat = "WeChat Pay ¥%s/year for annual VIP"
                paySuccessMonthly = "Payment successful; monthly VIP activated"
                scanQrJoin = "Scan QR code with WeChat to join"
                limitedOffer = "Limited offer"
                monthlyTrial = "Monthly trial"
                monthlyTrialDesc = "Try all VIP features at low cost"
                // The old price here is fixed text, not a template, so it does not follow the
                // prices passed to the format helpers.
                originalPriceMonthly = "Was ¥29.9/month"
                offerCountdown = "Offer ends in"
                secondLabel = "Sec"
                tagNoAds = "No ads"
                tagAdvanced = "Pro features"
                tagVipScripts = "VIP scripts"
                // One %s for the price, filled by formatOpenMonthly.
                openMonthlyFormat = "Subscribe ¥%s/month"
                uploadToMarketTitle = "Upload script to market"
                backBtn = "Back"
                scriptNotFound = "Script not found"
                scriptNoActions = "Script has no actions; cannot upload"
                scriptNameLabel = "Script name"
                handleLabel = "Unique handle"
                handleHint = "Letters, numbers, hyphens; market identifier"
                scriptDescLabel = "Description"
                priceYuan = "Price (CNY)"
                uploadReviewHint = "Script enters review; shown in market after approval"
                loginToUpload = "Sign in to upload scripts"
                selectCategoryToast = "Select a category"
                fillScriptName = "Enter script name"
                fillHandle = "Enter unique handle"
                fillValidPrice = "Enter a valid price"
                uploadSuccessPending = "Uploaded; pending review"
                uploadFailedGeneric = "Upload failed"
                logoUploaded = "Logo uploaded"
                logoOptionalSquare = "Optional; square image recommended"
                logoShowsInMarket = "Shown in market listing"
                logoFormatLimit = "JPG / PNG, max 5MB"
                uploadingLabel = "Uploading..."
                reselect = "Reselect"
                uploadFailedRetry = "Upload failed; tap to retry"
                removeBtn = "Remove"
                logoUploadingWait = "Logo uploading; please wait"
                inviteCodeFetchFailed = "Failed to get invite code"
                inviteCodeCopied = "Invite code copied"
                copySuccess = "Copied"
                promotionUserRecords = "Referral records"
                promotionRecordsDesc =
                    "Rebates appear here after friends order with your code"
                noRebateRecords = "No rebate records yet"
                inviteRebatePromo = "Invite friends; up to 50% rebate"
                fetching = "Loading..."
                fetchFailed = "Failed to load"
                copyBtn = "Copy"
                shareBtn = "Share"
                inviteCountLabel = "Invites"
                paidUserCountLabel = "Paid users"
                totalRebateLabel = "Total rebate"
                payTimeUnknown = "Payment time unknown"
                // One %s for the order number, filled by formatOrderNo.
                orderNoFormat = "Order %s"
                paidStatus = "Paid"
                shareInviteCodeTitle = "Share invite code"
                shareInviteTextPrefix =
                    "I'm using GS Auto Clicker — invite friends for up to 50% rebate!"
                // shareInviteTextMiddle ends with a space and shareInviteTextSuffix starts with
                // one, so a value joined between them is spaced on both sides.
                shareInviteTextMiddle = "Use invite code "
                shareInviteTextSuffix = " when signing up. Try auto-click scripts together!"
                // Starts with a newline, so text joined after the other share pieces begins on a
                // new line.
                shareInviteDownloadPrefix = "\nDownload: "
                perYearSuffix = "/year"
                perMonthSuffix = "/month"
                vipNotActivated = "Not activated"
                vipExpired = "Membership expired"
                // One %s, filled by formatVipValidUntil when vipExpireLabel has a date text.
                vipValidUntilFormat = "Valid until %s"
                vipAnnualActive = "Annual membership active"
                vipNotSubscribedTitle = "Not subscribed"
                vipMonthlyTitle = "Monthly membership"
                vipAnnualTitle = "Annual membership"
            }
            // Eight benefit entries. The first argument of each entry is the same in both
            // languages and only the title and description differ, and the trailing flag is true
            // only for the OCR, image match and variable interval entries, the same as in the
            // Chinese list.
            return SubPageStrings(p1, p2, p3, p4, p5).apply {
                vipBenefitsList = listOf(
                    VipBenefit("scan-text", "OCR without ads", "Use OCR without watching rewarded ads", true),
                    VipBenefit("image", "Image match without ads", "Use image match without rewarded ads", true),
                    VipBenefit("download", "VIP-only scripts", "Download premium scripts from the market", false),
                    VipBenefit("x", "Remove all ads", "Enjoy an ad-free experience", false),
                    VipBenefit("timer", "Variable interval without ads", "Random wait per action; VIP skips ads", true),
                    VipBenefit("save", "Cloud script backup", "Sync scripts to the cloud across devices", false),
                    VipBenefit("settings", "Priority support", "VIP support channel with faster response", false),
                    VipBenefit("zap", "Advanced automation", "Unlock more advanced actions and combos", false),
                )
                // Seven feature names, each paired with a flag that is true only for the basic
                // tap, swipe and wait entry. The Chinese list holds the same seven entries in the
                // same order.
                vipPlanFeaturesList = listOf(
                    "Basic tap/swipe/wait" to true,
                    "OCR without ads" to false,
                    "Image match without ads" to false,
                    "VIP script downloads" to false,
                    "Remove ads" to false,
                    "Variable interval without ads" to false,
                    "Cloud backup" to false,
                )
            }
        }

        /**
         * Mirrors englishStrings property for property and part for part, so a new text needs an
         * assignment in both factories for both languages to show it.
         */
        private fun chineseStrings(): SubPageStrings {
            val p1 = SubPageStringsP1().apply {
                save = "保存"
                loading = "加载中..."
                goOpen = "去开启"
                enabled = "已开启"
                disabled = "未开启"
                dontSave = "不保存"
                export = "导出"
                importLabel = "导入"
                retry = "点击重试"
                gotIt = "知道了"
                close = "关闭"
                pleaseInput = "请输入"
                times = "次"
                actionCount = "个动作"
                globalPlaySettingsTitle = "全局执行设置"
                globalPlaySettingsDesc = "未单独配置的脚本将默认使用此设置运行"
                loopCountLabel = "循环次数"
                infiniteLoopLabel = "无限循环"
                infinite = "无限"
                actionIntervalLabel = "动作间隔"
                runIntervalLabel = "运行间隔"
                execSpeedLabel = "执行速度"
                randomDelayLabel = "随机延迟"
                randomDelayDesc = "添加随机延迟使操作更像人类；开启后运行需观看激励广告"
                scheduleEnableLabel = "定时开启"
                repeatDailyLabel = "每天重复"
                maxRandomDelayLabel = "最大随机延迟"
                saveDataBtn = "保存数据"
                settingsSaved = "全局执行设置已保存"
                fillActionInterval = "请填写动作间隔"
                fillRunInterval = "请填写运行间隔"
                editScriptTitle = "编辑脚本"
                noActions = "暂无操作"
                noActionsHint = "点击下方按钮快速添加"
                addMoreActions = "添加更多操作"
                quickTap = "点击"
                quickSwipe = "滑动"
                quickInputText = "文字输入"
                quickAi = "AI"
                quickFindImage = "识图"
                waitAfterExec = "执行后等待"
                waitAfterDefault = "执行后默认等待 %dms"
                // No trailing space, so formatNewScript(2) gives "新脚本2".
                newScriptPrefix = "新脚本"
                unsavedTitle = "未保存的修改"
                unsavedMsg = "当前操作尚未保存，是否保存后再返回？"
                selectActionType = "选择操作类型"
                deleteAction = "删除此操作"
                paramSettings = "参数设置"
                searchAppName = "搜索应用名称"
                confirmCrop = "确认裁剪"
                turnPoint = "转弯点"
                // One %d with no space before it: formatTurnPoint(2) gives "转弯2".
                turnPointN = "转弯%d"
                outputVarLabel = "输出变量名（留空使用动作ID）"
                ocrJumpTitle = "OCR 文字跳转"
                ocrJumpHint =
                    "先按「包含/等于」匹配跳转；都未命中时再按「不包含」跳转。兜底：最后一条选「不包含」且预设文字留空，即可在全部不匹配时跳到指定动作"
                ocrJumpAddRule = "添加匹配规则"
                ocrJumpMatchText = "预设文字"
                ocrJumpEquals = "等于"
                ocrJumpContains = "包含"
                ocrJumpNotContains = "不包含"
                ocrJumpTarget = "跳转到"
                ocrJumpSelectTarget = "选择目标动作"
                ocrJumpRemoveRule = "删除"
                pickGallery = "从相册选取"
                inputSource = "输入内容来源"
                ocrResultLabel = "识别结果"
                customTextLabel = "自定义文字"
                customTextHint = "自定义文字内容"
                addCustomTextLine = "添加一行"
                deleteCustomTextLine = "删除此行"
                // One %d with a space before it: formatCustomTextLine(3) gives "文字 3".
                customTextLineLabel = "文字 %d"
                backupContent = "备份内容"
                backupContentDesc = "包含全部脚本、全局变量和条件规则"
                backupNow = "立即备份"
                restoreFromBackup = "从备份恢复"
                confirmRestore = "确认恢复"
                confirmRestoreMsg = "恢复将覆盖当前全部脚本、变量和条件规则，是否继续？"
                confirmRestoreBtn = "确认恢复"
                restoreSuccess = "恢复成功"
                emptyBackup = "备份文件为空"
                readFailed = "读取文件失败"
                restoreFailed = "恢复失败"
                backupShareTitle = "光速点击宝备份"
                exportAll = "导出全部"
                importFromFile = "从文件导入"
                noScriptsExport = "暂无脚本可导出"
                // One %d, filled by formatImportedCount: 3 gives "已导入 3 个脚本".
                importedCount = "已导入 %d 个脚本"
                importFailed = "导入失败"
                exportAllTitle = "导出全部脚本"
                // One %s, filled by formatExportSingle.
                exportSingleTitle = "导出-%s"
            }
            val p2 = SubPageStringsP2().apply {
                noScheduledTasks = "暂无定时任务"
                scheduledHint = "点击右上角添加，到点自动运行脚本"
                addScheduleTask = "添加定时任务"
                selectScript = "选择脚本"
                execTime = "执行时间"
                createScriptFirst = "请先创建脚本"
                editScheduleTask = "编辑定时任务"
                noRunLogs = "暂无运行日志"
                runLogsHintDesc = "脚本开始、结束和条件判断会记录在这里"
                noVariables = "暂无全局变量"
                variablesHint = "脚本执行前会自动加载这些变量"
                varName = "变量名"
                varValue = "变量值"
                conditionTopHint = "文字识别后自动检测条件，结果写入运行日志"
                noConditionRules = "暂无条件规则"
                ruleName = "规则名称"
                ocrVarKey = "变量名（OCR输出变量）"
                compareMode = "判断方式"
                compareValue = "比较值"
                showCoords = "显示坐标"
                snapGrid = "吸附网格"
                gridSize = "网格大小"
                myInviteCode = "我的邀请码"
                refresh = "重新获取"
                variableInterval = "可变间隔执行"
                minInterval = "最小间隔"
                maxInterval = "最大间隔"
                loopIntervalLabel = "循环间隔"
                scheduleOn = "定时开启"
                repeatExec = "重复执行"
                daily = "每天"
                locationTrigger = "定位触发"
                inputAddress = "输入地址"
                addressExample = "例如：北京市朝阳区国贸"
                triggerRadius = "触发半径"
                triggerMode = "触发方式"
                useCurrentLocation = "使用当前位置"
                locating = "定位中..."
                addressLocate = "地址定位"
                geocoding = "解析中..."
                permSettings = "权限设置"
                permIntro = "自动点击需要以下权限，请开启后再使用脚本功能。"
                overlayPerm = "悬浮窗权限"
                a11yPerm = "无障碍权限"
                permDismissForever = "永久关闭该提示"
                permDismissHint = "未勾选时关闭仅本次不显示；勾选后本弹窗将不再弹出"
                agreeContinue = "同意并继续"
                disagreeExit = "不同意并退出"
                // Unlike the English pair, readAndAgree and andWord here carry no spaces, so link
                // titles joined around them stay unspaced in Chinese.
                readAndAgree = "我已阅读并同意"
                andWord = "和"
                cannotOpenLink = "无法打开链接"
                privacyAgreementTitle = "用户协议与隐私政策"
                privacyWelcome = "欢迎使用光速点击宝！"
                privacyIntro =
                    "我们非常重视您的个人信息和隐私保护。在使用本应用前，请您认真阅读并充分理解《用户协议》和《隐私政策》的全部内容，包括但不限于：设备信息、设备 IP 地址（含 WiFi 及移动网络 IP）、存储权限、无障碍服务、悬浮窗权限等为实现自动点击功能所必需的信息与权限；以及广告服务、账号登录、脚本云同步等相关说明。"
                privacyIpNotice =
                    "为实现网络连接、账号登录、广告投放及安全风控，本应用及所接入的第三方 SDK 可能读取并收集您设备的 IP 地址，用于识别网络状态、保障服务安全、广告归因与统计分析。上述信息仅在您同意本政策后才会被收集使用。"
                privacyAdSdkNotice =
                    "为实现广告展示，本应用集成腾讯优量汇广告 SDK。该 SDK 可能收集设备品牌、型号、系统版本、IP 地址、OAID、网络类型、运营商、应用包名、广告展示/点击/转化数据等信息，用于广告投放、归因、反作弊与统计分析。您可在应用内「更多功能」中关闭个性化精准广告推荐。"
                privacyConsentNotice =
                    "点击「同意并继续」即表示您已阅读并同意上述协议；如您不同意，将无法使用本应用。"
                gdtSdkPrivacyLink = "《优量汇SDK隐私》"
                vipLoading = "加载中..."
                loginToViewVip = "登录后查看会员状态"
                loginSyncVip = "登录账号即可同步会员权益"
                notSubscribed = "尚未开通会员"
                subscribeBenefits = "开通后可使用全部高级功能"
                annualMember = "年费会员"
                featureCol = "功能"
                freeCol = "免费"
                vipCol = "会员"
                joinWechatGroup = "加入会员专属企业微信群"
                loginToSubscribe = "登录后开通"
                noThanks = "暂不需要"
                hotCategory = "热门"
                unnamed = "未命名"
                unnamedScript = "未命名脚本"
                loadCategoryFailed = "加载分类失败"
                loadScriptsFailed = "加载脚本失败"
                searchScript = "搜索脚本名称"
                vipOnlyBadge = "会员专享"
                freeBadge = "免费"
                buy = "购买"
                downloadBtn = "下载"
                noMarketScripts = "暂无脚本"
                noDescription = "暂无描述"
            }
            val p3 = SubPageStringsP3().apply {
                developerInfo = "开发者信息"
                contactLabel = "联系方式："
                appVersionLabel = "软件版本："
                uploadScriptTitle = "上传脚本"
                scriptCategory = "脚本分类"
                noCategories = "暂无可用分类"
                scriptLogo = "脚本 Logo"
                uploadImage = "上传图片"
                freeScript = "免费脚本"
                vipOnlyDownload = "仅VIP可下载"
                submitUpload = "提交上传"
                scheduledPrefix = "定时"
                needAndroid11 = "需要 Android 11+"
                noTextRecognized = "未识别到文字"
                noInputContent = "无输入内容"
                actionClick = "单击"
                actionDoubleClick = "双击"
                actionLongPress = "长按"
                actionSwipe = "滑动"
                actionWait = "等待"
                actionHome = "Home"
                actionBack = "返回"
                actionOcr = "OCR"
                // Input action summaries in actionDescription start with this word followed by the
                // preview in corner brackets, e.g. "输入「你好」→ (40, 90)".
                actionInputText = "输入"
                actionFindImage = "识图"
                actionLlmRecognizeImage = "AI"
                llmRecognizePromptLabel = "大模型指令（可选）"
                llmRecognizePromptHint =
                    "留空则描述图片内容；可写「点击登录按钮」等让模型规划并执行动作"
                actionOpenApp = "开App"
                actionCloseApp = "关App"
                notSet = "未设置"
                imageSet = "已设置"
                imageNotSet = "未设置图片"
                inputRecognizedText = "输入识别文字"
                addVariable = "新增变量"
                editVariable = "编辑变量"
                enterVarName = "请输入变量名"
                toastDuplicate = "变量名已存在"
                addCondition = "新增条件"
                editCondition = "编辑条件"
                fillRuleAndVar = "请填写规则名称和变量名"
                newScheduleTask = "新建定时任务"
                onceOnly = "仅一次"
                repeatDailyShort = "每天"
                hourLabel = "时"
                minuteLabel = "分"
                repeatDailyToggle = "每天重复"
                repeatDailyDesc = "关闭则仅执行一次"
                enableTask = "启用任务"
                enableTaskDesc = "关闭后不会自动执行"
                // Chinese labels returned by operatorLabel; "not_contains" uses ocrJumpNotContains
                // "不包含" instead.
                opContains = "包含"
                opEquals = "等于"
                opNotEquals = "不等于"
                opEmpty = "为空"
                opNotEmpty = "不为空"
                actionIntervalHint = "100ms以下及随机延迟运行时需观看激励广告"
                runIntervalHint = "每轮脚本执行完成后的等待时间"
                // Raw %s template for the daily run time; the caller supplies the time text.
                scheduleDailyRun = "每天 %s 自动运行"
                manualRunHint = "关闭后需手动运行"
                hideCoords = "隐藏坐标"
                showCoordsLabel = "查看坐标"
                runScript = "运行"
                stopScript = "停止"
                pickCoords = "选择坐标"
                screenPosition = "屏幕定位"
                notSetInterval = "未设置"
                editActionTitle = "编辑操作"
                addActionTitle = "添加操作"
                saveChanges = "保存修改"
                confirmAdd = "确认添加"
                watchRewardVideo = "观看激励视频后可使用"
                featureUnavailable = "该功能不可用"
                ocrNeedsAndroid11Toast = "文字识别需要 Android 11 及以上系统"
                aiNeedsAndroid11Toast = "AI功能需要 Android 11 及以上系统"
                aiNeedsModelToast = "脚本包含 AI 动作，请先在智能助手中下载端侧模型"
                imageNeedsAndroid11Toast = "图片识别需要 Android 11 及以上系统"
                fillWaitAfterExec = "请填写执行后等待"
                selectAppRequired = "请选择应用"
                imageSaveFailed = "图片保存失败，请重试"
                screenshotFailedToast = "截图失败，请确认无障碍服务已开启"
                dragCropHint = "拖动四角调整选区"
            }
            val p4 = SubPageStringsP4().apply {
                addTurnPointHint = "双击添加转弯点"
                waypointLabel = "途经"
                turnLabel = "转弯"
                addBtn = "添加"
                noTurnPointsHint = "暂无转弯点；也可双击屏幕上的 End 点添加"
                deleteShort = "删"
                referenceImage = "参考图片"
                screenshotting = "截图中..."
                retakeScreenshotCrop = "重新截图选区"
                takeScreenshotCrop = "截图选区"
                selectAppToClose = "选择要关闭的应用"
                selectAppToOpen = "选择要打开的应用"
                selectAppLabel = "选择应用"
                reselectApp = "重新选择应用"
                regionCornerX = "区域角点 X"
                regionCornerY = "区域角点 Y"
                endXLabel = "终点 X"
                endYLabel = "终点 Y"
                swipeDurationMs = "滑动耗时(ms)"
                durationMsLabel = "持续时间(ms)"
                inputPasteDelayMsLabel = "主点与副点间隔(ms)"
                ocrEngineMlKitLabel = "ML Kit"
                ocrEnginePaddleLabel = "Paddle"
                ocrEngineSelectedLabel = "选用"
                ocrEngineNoneLabel = "未识别"
                ocrEngineNotReadyLabel = "引擎未加载"
                waitDefault = "默认"
                ocrRegionDragHint = "拖动两点框选 OCR 识别区域"
                inputPosDragHint = "拖动圆点设置输入框点击位置"
                swipePathDragHint = "拖动圆点设置路径；双击 End 或最后一个转弯点可新增转弯点"
                coordDragHint = "圆点已在屏幕上显示，可直接拖动圆点设置坐标位置"
                ocrResultFromStepFormat =
                    "将自动使用本动作之前第 %d 步「文字识别」的识别结果（中间可插入其他动作）"
                noOcrBeforeHint = "当前动作之前没有文字识别步骤，请先添加文字识别动作"
                actionClickDesc = "在指定位置点击一次"
                actionDoubleClickDesc = "在指定位置双击"
                actionLongPressDesc = "在指定位置长按一段时间"
                actionSwipeDesc = "从一个位置滑动到另一个位置"
                actionOcrDesc = "框选屏幕区域识别文字，结果可给后续输入、跳转等动作使用"
                actionInputTextDesc =
                    "点击输入框，可添加多条自定义文字（最多10条，执行时随机选一条）或上一步识别内容"
                actionBackDesc = "模拟返回键操作"
                actionHomeDesc = "模拟 Home 键操作"
                actionWaitDesc = "等待指定的时间"
                actionFindImageDesc = "在屏幕中查找预设图片模板，匹配成功后点击该位置"
                actionLlmRecognizeImageDesc =
                    "框选区域交给端侧 AI 分析：可描述画面，或按指令自动点击/滑动"
                actionOpenAppDesc = "启动指定的应用程序"
                actionCloseAppDesc = "结束指定的应用程序"
                variableIntervalDesc =
                    "每个动作执行后，在设定毫秒范围内随机等待；开启后运行需观看激励广告"
                // Two %d slots, min then max: formatVariableIntervalRange(100, 500) gives "将在 100
                // ~ 500 ms 之间随机等待".
                variableIntervalRangeFormat = "将在 %d ~ %d ms 之间随机等待"
                variableIntervalEnabledHint =
                    "已启用可变间隔，此项仅在关闭可变间隔时生效"
                actionIntervalDetailHint =
                    "每个动作执行后的等待时间；单动作未单独设置时使用（100ms以下运行需激励广告）"
                // Returned by formatMs for zero, so a zero delay reads "无".
                noneLabel = "无"
                locationFetched = "已获取当前位置"
                locationFetchFailed = "获取位置失败，请检查定位权限或 GPS"
                // One %s, filled by formatLocationSet.
                locationSetFormat = "已设置：%s"
                enterAddressToast = "请输入地址"
                geocodeNotSupported = "当前设备不支持地址解析"
                addressNotFound = "未找到该地址，请填写更详细的地址后重试"
                needLocationPermForTrigger = "需要定位权限才能设置位置触发"
                validHourToast = "请填写有效的小时（1-23）"
                validMinuteToast = "请填写有效的分钟（0-59）"
                selectOneDayToast = "请至少选择一天"
                fillMinInterval = "请填写最小间隔"
                fillMaxInterval = "请填写最大间隔"
                maxLessThanMin = "最大间隔不能小于最小间隔"
                fillLoopInterval = "请填写循环间隔"
                setTriggerLocationFirst = "请先设置触发位置"
                grantLocationPermForTrigger = "请授予定位权限后再启用定位触发"
                setLocationFirstHint = "请先设置触发位置"
                locationDisabledHint = "关闭后不会根据位置自动运行"
                locationNotSetYet = "尚未设置位置"
                searchingAddress = "正在搜索地址..."
                unknownAddress = "未知地址"
                pickAddressFromList = "点选列表中的地址即可设为定位点"
                systemBuiltinGeocode = "使用系统内置地址解析"
                locationTriggerEnterHint =
                    "需先走出范围再进入才会触发；建议半径 100 米以上"
                locationTriggerExitHint =
                    "需先进入范围再离开才会触发；建议半径 100 米以上"
                locationTriggerBothHint =
                    "进入或离开范围时都会触发；建议半径 100 米以上"
                paySuccessYearly = "支付成功，年费会员已开通"
                configureWechatAppId = "请先配置微信 AppID（WeChatPayConfig）"
                installWechat = "请先安装微信"
                invalidPayParams = "支付参数无效"
                refreshVipLater = "请稍后刷新会员状态"
            }
            val p5 = SubPageStringsP5().apply {
                payCancelled = "已取消支付"
                orderFailed = "下单失败"
                yearlyVipPlan = "年费VIP套餐"
                recommended = "推荐"
                yearlyVipDesc = "按年付费，享一年全部会员权益"
                upgradeAnnual = "升级年度会员"
                vipExclusiveBenefits = "会员专属权益"
                freeVsVip = "免费 vs 会员"
                // One %s for the price after the ¥ sign, filled by formatWechatPayYearly.
                wechatPayYearlyFormat = "微信支付 ¥%s/年 开通年费会员"
                paySuccessMonthly = "支付成功，月度会员已开通"
                scanQrJoin = "微信扫一扫下方二维码即可加入"
                limitedOffer = "限时特惠"
                monthlyTrial = "月度会员试用"
                monthlyTrialDesc = "体验全部会员权益，低门槛尝鲜"
                originalPriceMonthly = "原价 ¥29.9/月"
                offerCountdown = "优惠剩余时间"
                secondLabel = "秒"
                tagNoAds = "免广告"
                tagAdvanced = "高级功能"
                tagVipScripts = "VIP脚本"
                // One %s for the price, filled by formatOpenMonthly: "9.9" gives "立即开通 ¥9.9/月".
                openMonthlyFormat = "立即开通 ¥%s/月"
                uploadToMarketTitle = "上传脚本到市场"
                backBtn = "返回"
                scriptNotFound = "脚本不存在"
                scriptNoActions = "脚本没有动作，无法上传"
                scriptNameLabel = "脚本名称"
                handleLabel = "唯一标识 handle"
                handleHint = "英文/数字/连字符，用于市场唯一标识"
                scriptDescLabel = "脚本描述"
                priceYuan = "价格（元）"
                uploadReviewHint = "上传后脚本将进入审核状态，审核通过后会在市场展示"
                loginToUpload = "请先登录后再上传脚本"
                selectCategoryToast = "请选择脚本分类"
                fillScriptName = "请填写脚本名称"
                fillHandle = "请填写唯一标识"
                fillValidPrice = "请填写有效价格"
                uploadSuccessPending = "上传成功，等待审核"
                uploadFailedGeneric = "上传失败"
                logoUploaded = "已上传 Logo"
                logoOptionalSquare = "选填，建议正方形图片"
                logoShowsInMarket = "将展示在脚本市场列表"
                logoFormatLimit = "支持 JPG / PNG，不超过 5MB"
                uploadingLabel = "上传中..."
                reselect = "重新选择"
                uploadFailedRetry = "上传失败，点击重试"
                removeBtn = "移除"
                logoUploadingWait = "Logo 上传中，请稍候"
                inviteCodeFetchFailed = "邀请码获取失败"
                inviteCodeCopied = "邀请码已复制"
                copySuccess = "已复制"
                promotionUserRecords = "推广用户记录"
                promotionRecordsDesc = "好友填写邀请码下单后，返利订单会显示在这里"
                noRebateRecords = "暂无返利记录"
                inviteRebatePromo = "邀请用户下单，最高返利50%"
                fetching = "获取中..."
                fetchFailed = "获取失败"
                copyBtn = "复制"
                shareBtn = "分享"
                inviteCountLabel = "邀请人数"
                paidUserCountLabel = "付费人数"
                totalRebateLabel = "累计返利"
                payTimeUnknown = "付费时间未知"
                // One %s, filled by formatOrderNo.
                orderNoFormat = "订单 %s"
                paidStatus = "已付费"
                shareInviteCodeTitle = "分享邀请码"
                shareInviteTextPrefix = "我在用光速点击宝，邀请用户下单，最高返利50%！"
                // Ends with a space, while the suffix below starts with a full-width comma, so a
                // value joined between them is followed directly by the comma.
                shareInviteTextMiddle = "注册时填写邀请码 "
                shareInviteTextSuffix = "，一起来体验自动点击脚本！"
                // Starts with a newline, so text joined after it begins on its own line.
                shareInviteDownloadPrefix = "\n下载地址："
                perYearSuffix = "/年"
                perMonthSuffix = "/月"
                vipNotActivated = "未开通"
                vipExpired = "会员已过期"
                // One %s, filled by formatVipValidUntil from vipExpireLabel.
                vipValidUntilFormat = "有效期至 %s"
                vipAnnualActive = "年费会员有效中"
                vipNotSubscribedTitle = "未开通会员"
                vipMonthlyTitle = "月度会员"
                vipAnnualTitle = "年费会员"
            }
            return SubPageStrings(p1, p2, p3, p4, p5).apply {
            // Same eight entries in the same order as the English list, with identical first
            // arguments and trailing flags; only the title and description are translated.
            vipBenefitsList = listOf(
            VipBenefit("scan-text", "文字识别免广告", "免看激励视频即可使用文字识别", true),
            VipBenefit("image", "图片识别免广告", "免看激励视频即可使用图片识别", true),
            VipBenefit("download", "VIP专属脚本", "下载脚本市场中仅会员可用的精品脚本", false),
            VipBenefit("x", "去除全部广告", "享受纯净无广告的使用体验", false),
            VipBenefit("timer", "可变间隔免广告", "每个动作在自定义毫秒范围内随机等待，会员免看广告", true),
            VipBenefit("save", "云端脚本备份", "脚本数据云端同步，换机不丢失", false),
                VipBenefit("settings", "优先客服支持", "会员专属通道，问题优先响应", false),
                VipBenefit("zap", "高级自动化", "解锁更多高级动作与组合能力", false),
            )
            // Same seven features in the same order as the English list, with only the basic tap,
            // swipe and wait entry marked true.
            vipPlanFeaturesList = listOf(
                "基础点击/滑动/等待" to true,
                "文字识别免广告" to false,
                "图片识别免广告" to false,
                "VIP专属脚本下载" to false,
                "去除广告" to false,
                "可变间隔免广告" to false,
                "云端备份" to false,
            )
            }
        }
    }
}

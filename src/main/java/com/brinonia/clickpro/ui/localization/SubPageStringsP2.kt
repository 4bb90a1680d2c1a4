/*
 * Holds a flat set of mutable interface text strings and has no logic, constructor parameters or
 * defaults. Other code fills the fields and screens read them, so every field must be assigned
 * before its first read. Because all the fields are lateinit, a field read before assignment
 * throws UninitializedPropertyAccessException instead of yielding null or an empty string.
 */
package com.brinonia.clickpro.ui.localization

/**
 * SubPage 字符串集 P2
 *
 * 定时任务、条件编辑器、隐私协议、VIP 弹窗、权限弹窗等界面文本。
 */
class SubPageStringsP2 {
    /**
     * No field here has an initial value, so a partly filled instance fails only when a missing
     * field is actually read, not when the instance is created.
     */
    lateinit var a11yPerm: String
    lateinit var addScheduleTask: String
    lateinit var addressExample: String
    lateinit var addressLocate: String
    lateinit var agreeContinue: String
    lateinit var andWord: String
    lateinit var annualMember: String
    lateinit var buy: String
    lateinit var cannotOpenLink: String
    lateinit var compareMode: String
    lateinit var compareValue: String
    lateinit var conditionTopHint: String
    lateinit var createScriptFirst: String
    lateinit var daily: String
    lateinit var disagreeExit: String
    lateinit var downloadBtn: String
    lateinit var editScheduleTask: String
    lateinit var execTime: String
    lateinit var featureCol: String
    lateinit var freeBadge: String
    lateinit var freeCol: String
    /**
     * This is stored as plain text like every other entry, and this class does not parse or
     * validate it as a link.
     */
    lateinit var gdtSdkPrivacyLink: String
    lateinit var geocoding: String
    lateinit var gridSize: String
    lateinit var hotCategory: String
    lateinit var inputAddress: String
    lateinit var joinWechatGroup: String
    lateinit var loadCategoryFailed: String
    lateinit var loadScriptsFailed: String
    lateinit var locating: String
    lateinit var locationTrigger: String
    lateinit var loginSyncVip: String
    lateinit var loginToSubscribe: String
    lateinit var loginToViewVip: String
    lateinit var loopIntervalLabel: String
    /**
     * This field and minInterval are only labels, because the class holds no numbers and no rule
     * tying the two together.
     */
    lateinit var maxInterval: String
    lateinit var minInterval: String
    lateinit var myInviteCode: String
    lateinit var noConditionRules: String
    lateinit var noDescription: String
    lateinit var noMarketScripts: String
    lateinit var noRunLogs: String
    lateinit var noScheduledTasks: String
    lateinit var noThanks: String
    lateinit var noVariables: String
    lateinit var notSubscribed: String
    lateinit var ocrVarKey: String
    lateinit var overlayPerm: String
    lateinit var permDismissForever: String
    lateinit var permDismissHint: String
    lateinit var permIntro: String
    lateinit var permSettings: String
    lateinit var privacyAdSdkNotice: String
    lateinit var privacyAgreementTitle: String
    lateinit var privacyConsentNotice: String
    lateinit var privacyIntro: String
    lateinit var privacyIpNotice: String
    lateinit var privacyWelcome: String
    lateinit var readAndAgree: String
    lateinit var refresh: String
    lateinit var repeatExec: String
    lateinit var ruleName: String
    lateinit var runLogsHintDesc: String
    lateinit var scheduleOn: String
    lateinit var scheduledHint: String
    lateinit var searchScript: String
    lateinit var selectScript: String
    lateinit var showCoords: String
    lateinit var snapGrid: String
    lateinit var subscribeBenefits: String
    lateinit var triggerMode: String
    lateinit var triggerRadius: String
    lateinit var unnamed: String
    lateinit var unnamedScript: String
    lateinit var useCurrentLocation: String
    lateinit var varName: String
    lateinit var varValue: String
    lateinit var variableInterval: String
    lateinit var variablesHint: String
    lateinit var vipCol: String
    lateinit var vipLoading: String
    /**
     * Each field is a var, so the whole set can be overwritten field by field on the same
     * instance, and code that reads a field later gets the newer text.
     */
    lateinit var vipOnlyBadge: String
}

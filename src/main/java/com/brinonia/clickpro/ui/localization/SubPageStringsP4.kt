/*
 * Holds one set of display strings as mutable, non-null String properties with no default values.
 * Blank lines split them into groups whose names cover action descriptions, location triggers,
 * interval and time checks, path points, coordinate labels, OCR engines, screenshots, payment and
 * app picking. The class has no logic, so every property must be assigned by other code before it
 * is first read.
 */
package com.brinonia.clickpro.ui.localization

/**
 * With no constructor parameters, a new instance starts with every property unset and can be used
 * only after the properties it will be read for are assigned.
 */
class SubPageStringsP4 {
    /**
     * Reading any of these properties before it is assigned throws
     * UninitializedPropertyAccessException. Because the type is non-null String, null can never be
     * stored.
     */
    lateinit var actionClickDesc: String
    lateinit var actionDoubleClickDesc: String
    lateinit var actionLongPressDesc: String
    lateinit var actionSwipeDesc: String
    lateinit var actionWaitDesc: String
    lateinit var actionFindImageDesc: String
    lateinit var actionOcrDesc: String
    lateinit var actionOpenAppDesc: String
    lateinit var actionHomeDesc: String
    lateinit var actionBackDesc: String
    lateinit var actionInputTextDesc: String
    lateinit var actionCloseAppDesc: String
    lateinit var actionLlmRecognizeImageDesc: String

    /**
     * Properties whose names end in Format are plain Strings. Nothing in this class fills
     * placeholders, so any substitution happens where they are read.
     */
    lateinit var locationSetFormat: String
    lateinit var locationTriggerEnterHint: String
    lateinit var locationTriggerExitHint: String
    lateinit var locationTriggerBothHint: String
    lateinit var locationNotSetYet: String
    lateinit var locationFetched: String
    lateinit var locationFetchFailed: String
    lateinit var unknownAddress: String
    lateinit var searchingAddress: String
    lateinit var needLocationPermForTrigger: String
    lateinit var locationDisabledHint: String
    lateinit var enterAddressToast: String
    lateinit var geocodeNotSupported: String
    lateinit var addressNotFound: String

    /**
     * These are only message texts. The checks on minimum, maximum, hour or minute values live
     * elsewhere.
     */
    lateinit var fillMinInterval: String
    lateinit var fillMaxInterval: String
    lateinit var fillLoopInterval: String
    lateinit var maxLessThanMin: String
    lateinit var validHourToast: String
    lateinit var validMinuteToast: String
    lateinit var selectOneDayToast: String

    lateinit var waypointLabel: String
    lateinit var turnLabel: String
    lateinit var addTurnPointHint: String
    lateinit var noTurnPointsHint: String

    lateinit var variableIntervalEnabledHint: String
    lateinit var variableIntervalRangeFormat: String
    lateinit var variableIntervalDesc: String

    lateinit var regionCornerX: String
    lateinit var regionCornerY: String
    lateinit var endXLabel: String
    lateinit var endYLabel: String
    lateinit var durationMsLabel: String
    lateinit var inputPasteDelayMsLabel: String
    lateinit var waitDefault: String
    lateinit var swipeDurationMs: String
    lateinit var actionIntervalDetailHint: String

    lateinit var ocrRegionDragHint: String
    lateinit var coordDragHint: String
    lateinit var inputPosDragHint: String
    lateinit var swipePathDragHint: String
    /**
     * Each engine label is a separate field with no link to an engine choice, so the reader picks
     * which one to show.
     */
    lateinit var ocrEngineMlKitLabel: String
    lateinit var ocrEnginePaddleLabel: String
    lateinit var ocrEngineNoneLabel: String
    lateinit var ocrEngineNotReadyLabel: String
    lateinit var ocrEngineSelectedLabel: String

    lateinit var ocrResultFromStepFormat: String

    lateinit var referenceImage: String
    lateinit var retakeScreenshotCrop: String
    lateinit var takeScreenshotCrop: String
    lateinit var screenshotting: String

    /**
     * Payment strings carry only text. This class performs no payment or install step.
     */
    lateinit var paySuccessYearly: String
    lateinit var invalidPayParams: String
    lateinit var refreshVipLater: String

    lateinit var configureWechatAppId: String
    lateinit var installWechat: String

    lateinit var noneLabel: String
    lateinit var deleteShort: String
    lateinit var addBtn: String

    lateinit var selectAppToOpen: String
    lateinit var selectAppToClose: String

    lateinit var selectAppLabel: String
    lateinit var reselectApp: String

    lateinit var systemBuiltinGeocode: String
    lateinit var pickAddressFromList: String
    lateinit var grantLocationPermForTrigger: String
    lateinit var setTriggerLocationFirst: String
    lateinit var setLocationFirstHint: String

    /**
     * When a property is added, it must also be assigned wherever instances are filled, or reading
     * it will throw.
     */
    lateinit var noOcrBeforeHint: String
}

/*
 * Holds one batch of localized sub-page text as mutable lateinit String properties with no
 * defaults, methods or validation, so every property must be assigned before any screen reads it.
 * Reading a property that was never assigned throws UninitializedPropertyAccessException rather
 * than yielding null or an empty string. The properties are independent of each other, and nothing
 * here ties a value to a language or checks that a batch is complete.
 */
package com.brinonia.clickpro.ui.localization

/**
 * 子页面本地化字符串 第5批
 * 脚本上传市场 / 邀请好友 / VIP 会员 / 推广返利
 */
class SubPageStringsP5 {
    /**
     * Blank lines split the properties into groups, and this first group runs to perMonthSuffix.
     */
    lateinit var uploadingLabel: String
    lateinit var scriptNotFound: String
    lateinit var scriptNoActions: String
    lateinit var selectCategoryToast: String
    lateinit var fetching: String
    lateinit var fetchFailed: String
    lateinit var loginToUpload: String
    lateinit var uploadFailedRetry: String
    lateinit var fillScriptName: String
    lateinit var fillValidPrice: String
    lateinit var logoUploadingWait: String
    lateinit var uploadSuccessPending: String
    lateinit var uploadFailedGeneric: String
    lateinit var uploadToMarketTitle: String
    lateinit var perMonthSuffix: String

    /**
     * Kotlin does not allow lateinit on nullable types, so each of these holds a non-null String
     * once it is set, and it can be reassigned at any time.
     */
    lateinit var removeBtn: String
    lateinit var reselect: String
    lateinit var handleLabel: String
    lateinit var recommended: String
    lateinit var fillHandle: String
    lateinit var backBtn: String
    lateinit var inviteRebatePromo: String
    lateinit var scanQrJoin: String
    lateinit var copyBtn: String
    lateinit var shareBtn: String
    lateinit var inviteCodeCopied: String
    lateinit var copySuccess: String
    lateinit var inviteCodeFetchFailed: String

    lateinit var yearlyVipDesc: String
    lateinit var vipExclusiveBenefits: String
    lateinit var monthlyTrialDesc: String
    lateinit var vipNotActivated: String
    /**
     * Names ending in Format are plain Strings like the rest, and this class does no formatting,
     * so any placeholder handling happens wherever the value is used.
     */
    lateinit var vipValidUntilFormat: String
    lateinit var vipExpired: String
    lateinit var vipNotSubscribedTitle: String
    lateinit var vipMonthlyTitle: String
    lateinit var vipAnnualTitle: String
    lateinit var paySuccessMonthly: String
    lateinit var yearlyVipPlan: String
    lateinit var perYearSuffix: String
    lateinit var upgradeAnnual: String
    lateinit var vipAnnualActive: String
    lateinit var openMonthlyFormat: String
    lateinit var wechatPayYearlyFormat: String

    lateinit var totalRebateLabel: String
    lateinit var promotionUserRecords: String
    lateinit var promotionRecordsDesc: String
    lateinit var noRebateRecords: String
    lateinit var paidStatus: String
    lateinit var monthlyTrial: String
    lateinit var limitedOffer: String
    lateinit var offerCountdown: String
    lateinit var payCancelled: String
    lateinit var payTimeUnknown: String
    lateinit var orderFailed: String
    lateinit var orderNoFormat: String
    lateinit var priceYuan: String
    lateinit var originalPriceMonthly: String
    lateinit var uploadReviewHint: String
    lateinit var tagVipScripts: String
    lateinit var tagAdvanced: String
    lateinit var tagNoAds: String
    lateinit var logoOptionalSquare: String
    lateinit var logoFormatLimit: String
    lateinit var logoShowsInMarket: String
    lateinit var logoUploaded: String
    lateinit var scriptNameLabel: String
    lateinit var scriptDescLabel: String
    lateinit var shareInviteCodeTitle: String
    /**
     * The share text is kept as four separate pieces that this class never joins, so the code that
     * reads them decides their order.
     */
    lateinit var shareInviteTextPrefix: String
    lateinit var shareInviteTextMiddle: String
    lateinit var shareInviteTextSuffix: String
    lateinit var shareInviteDownloadPrefix: String
    lateinit var handleHint: String
    lateinit var freeVsVip: String
    lateinit var inviteCountLabel: String
    lateinit var paidUserCountLabel: String
    /**
     * This is the last property, and any new one added here must also be assigned wherever this
     * class is filled, or reading it will throw.
     */
    lateinit var secondLabel: String

}

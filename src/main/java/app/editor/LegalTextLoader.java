/*
 * Loads one of two legal documents into a pair of Compose MutableState holders when called as a
 * Kotlin no-argument function. The integer fixed at construction picks the document: kinds 0 and 2
 * load the user agreement, and 1 and every other value load the privacy policy. Each call writes a
 * string from AppStrings into textState, then a full body into contentState. It picks the English
 * or the Chinese body by asking LanguageUtil at call time. The instance holds only its four final
 * fields and never changes them, so repeated calls rewrite the same pair of states.
 */
package app.editor;

import kotlin.Unit;

import androidx.compose.runtime.MutableState;

import com.brinonia.clickpro.data.LanguageUtil;
import com.brinonia.clickpro.ui.localization.AppStrings;

import kotlin.jvm.functions.Function0;

/**
 * Implements the raw Function0 interface, so invoke is declared to return Object and callers see
 * no generic type argument.
 */
public final class LegalTextLoader implements Function0 {
    /**
     * Selects the document in invoke: 0 or 2 gives the user agreement, and 1 or any other value,
     * negatives included, gives the privacy policy. Nothing checks the range, so an unexpected
     * value never throws and falls through to the privacy policy.
     */
    public final int kind;
    /**
     * Receives the long document body, written second in every branch after textState.
     */
    public final MutableState contentState;
    /**
     * Source of the string stored in textState; only getUserAgreement and getPrivacyPolicy are
     * read from it here.
     */
    public final AppStrings strings;
    /**
     * Receives the AppStrings value for the chosen document, written before contentState on each
     * call.
     */
    public final MutableState textState;

    /**
     * The two MutableState parameters arrive in a different order from the field declarations: the
     * first is stored as textState and the second as contentState. Both are raw MutableState, so
     * swapped arguments at a call site compile and put the long body where the AppStrings value
     * belongs. Nothing is null-checked here; a null state or strings object fails only when invoke
     * runs.
     */
    public LegalTextLoader(int i, MutableState mutableState, MutableState mutableState2, AppStrings appStrings) {
        this.kind = i;
        this.strings = appStrings;
        this.textState = mutableState;
        this.contentState = mutableState2;
    }

    /**
     * Copies all four fields into locals once, then branches; each branch makes two setValue calls
     * and returns. LanguageUtil.isEnglish() is evaluated here rather than at construction, so a
     * language change between building the instance and calling it shows up in the body. Each call
     * checks the language only once.
     */
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.kind;
        MutableState mutableState = this.contentState;
        MutableState mutableState2 = this.textState;
        AppStrings appStrings = this.strings;
        // Worked case: kind 3 matches no label, reaches default and loads the privacy policy
        // exactly as kind 1 would, while kind 2 runs the same steps as kind 0.
        switch (i) {
            case 0:
                // The AppStrings getter is called on every invocation, so its current value is
                // used rather than one captured when the instance was built.
                mutableState2.setValue(appStrings.getUserAgreement());
                // The body is a constant literal, English when LanguageUtil.isEnglish() is true
                // and Chinese otherwise, so every non-English setting gets the Chinese text.
                // Paragraphs are split by blank lines and items by single newlines, and the layout
                // of the text relies on those newlines alone. Changing the agreement means editing
                // this literal and the identical copy in the kind-2 branch together, or the two
                // kinds will show different bodies.
                mutableState.setValue(LanguageUtil.isEnglish() ? "Light Speed Click Master Terms of Service\n\nLast updated: June 2026\n\nWelcome to Light Speed Click Master (\"the App\"). Please read these terms carefully before use. By tapping Agree or continuing to use the App, you acknowledge that you have read and agree to these terms.\n\n1. Service description\n1. The App provides automation assistance such as screen auto-clicking, script recording and playback, scheduled execution, and location-based triggers.\n2. The App requires system permissions including Accessibility Service and overlay display to function properly.\n3. Features are intended for lawful personal learning and research only. Do not use the App for any illegal activity or to infringe others' rights.\n\n2. Account registration and use\n1. You may register or sign in with a mobile number for value-added services such as script market downloads and cloud sync.\n2. You are responsible for safeguarding your account credentials and any loss caused by your own negligence.\n3. You must not use the App for cheating, unauthorized automation that disrupts other apps, or similar violations.\n\n3. User content and scripts\n1. You are solely responsible for the legality of scripts you create, upload, or share.\n2. You grant us the right to store and process your script data as necessary to provide the service.\n\n4. Disclaimer\n1. We are not liable for unavailability caused by device differences, third-party app restrictions, network issues, or similar factors.\n2. You bear all consequences of violating these terms or applicable laws.\n\n5. Changes to these terms\nWe may revise these terms from time to time and publish updates in the App. Continued use constitutes acceptance of the revised terms." : "光速点击宝用户协议\n\n更新日期：2026年6月\n\n欢迎使用光速点击宝（以下简称「本应用」）。请您在使用前仔细阅读本协议。点击同意或继续使用，即表示您已阅读并同意本协议。\n\n一、服务说明\n1. 本应用为用户提供屏幕自动点击、脚本录制与回放、定时执行、定位触发等自动化辅助功能。\n2. 本应用需在您授权无障碍服务、悬浮窗等系统权限后方可正常运行。\n3. 本应用提供的功能仅供合法、个人学习与研究使用，请勿用于任何违法违规或侵害他人权益的行为。\n\n二、账号注册与使用\n1. 您可通过手机号注册/登录账号，用于脚本市场下载、云同步等增值服务。\n2. 您应妥善保管账号信息，因您自身原因导致的账号泄露或损失，由您自行承担。\n3. 您不得利用本应用从事刷单、外挂、干扰他人应用正常运行等违规行为。\n\n三、用户内容与脚本\n1. 您自行创建、上传、分享的脚本内容，其合法性由您自行负责。\n2. 您授予本应用在提供服务所必需范围内存储、处理您的脚本数据的权利。\n\n四、免责声明\n1. 因设备系统差异、第三方应用限制、网络异常等导致的功能不可用，本应用不承担责任。\n2. 因您违反本协议或相关法律法规所产生的一切后果，由您自行承担。\n\n五、协议变更\n我们可能适时修订本协议，修订后的协议将在应用内公布。若您继续使用本应用，即视为接受修订后的协议。");
                // Every branch returns the same Unit.INSTANCE value. Callers cannot use the return value
                // to tell which document was loaded.
                return Unit.INSTANCE;
            // Privacy policy branch; the default branch repeats it word for word.
            case 1:
                // Same order as the agreement branch: the AppStrings value goes into textState
                // before the body is written.
                mutableState2.setValue(appStrings.getPrivacyPolicy());
                // Same English-or-Chinese choice as above, using the privacy policy literal. It
                // must stay identical to the default branch's copy for kinds 1 and others to show
                // the same text.
                mutableState.setValue(LanguageUtil.isEnglish() ? "Light Speed Click Master Privacy Policy\n\nLast updated: June 2026\n\nLight Speed Click Master (\"we\") values your personal information and privacy. This policy explains how we collect, use, and protect your information.\n\n1. Information we collect\n1. Account information: mobile number, nickname, etc., for registration, sign-in, and account management.\n2. Device information: device model, OS version, screen resolution, etc., for script coordinate adaptation and compatibility.\n3. Network information: device IP address (including WiFi and mobile network IP), for network connectivity, sign-in, ad delivery, security, and analytics.\n4. Script data: scripts you create or download locally, for automation and cloud backup.\n5. Log information: app runtime logs for troubleshooting and service improvement.\n\n2. Permissions\nTo provide core features, the App may request:\n1. Accessibility Service: to perform auto-click, swipe, and similar actions.\n2. Overlay permission: to show the control panel and positioning markers.\n3. Storage permission: to save scripts, backups, and image recognition assets.\n4. Network permission: for sign-in, script market, and cloud sync.\n5. Location permission: only when you enable location-based triggers.\n6. Notification permission: for scheduled tasks and location trigger alerts.\n\n3. How we use information\nWe use collected information only to provide and improve services, protect account security, and comply with legal requirements. We do not sell your personal information to third parties without your consent.\n\n4. Third-party SDKs\nFor ad display, we integrate Tencent GDT (Youlianghui) Ad SDK, which may collect device brand, model, OS version, IP address, OAID, network type, carrier, app package name, and ad impression/click data for ad delivery and analytics. You may disable personalized ad recommendations in the App.\n\n5. Storage and protection\n1. Your script data is stored mainly on your device; cloud backup uploads only when you are signed in and trigger it manually.\n2. We take reasonable technical measures to protect your information.\n\n6. Your rights\nYou may access, correct, or delete your personal information, or stop related services by deleting your account. Contact us via in-app feedback if you need help.\n\n7. Policy updates\nWe may update this policy from time to time and publish changes in the App." : "光速点击宝隐私政策\n\n更新日期：2026年6月\n\n光速点击宝（以下简称「我们」）非常重视您的个人信息与隐私保护。本政策说明我们如何收集、使用和保护您的信息。\n\n一、我们收集的信息\n1. 账号信息：手机号码、昵称等，用于注册登录与账号管理。\n2. 设备信息：设备型号、系统版本、屏幕分辨率等，用于脚本坐标适配与功能兼容。\n3. 网络信息：设备 IP 地址（含 WiFi 及移动网络 IP），用于网络连接、账号登录、广告投放、安全风控及统计分析。\n4. 脚本数据：您本地创建或下载的脚本内容，用于提供自动化执行与云备份服务。\n5. 日志信息：应用运行日志，用于故障排查与服务改进。\n\n二、权限说明\n为实现核心功能，本应用可能申请以下权限：\n1. 无障碍服务：执行自动点击、滑动等操作。\n2. 悬浮窗权限：显示控制面板与定位标记。\n3. 存储权限：保存脚本、备份与图片识别素材。\n4. 网络权限：账号登录、脚本市场、云同步。\n5. 定位权限：仅在您开启定位触发功能时使用。\n6. 通知权限：定时任务、定位触发等提醒。\n\n三、信息的使用\n我们收集的信息仅用于：提供和改进服务、保障账号安全、履行法律法规要求。未经您同意，我们不会向第三方出售您的个人信息。\n\n四、第三方 SDK\n为实现广告展示，本应用集成腾讯优量汇广告 SDK，该 SDK 可能收集设备品牌、型号、系统版本、IP 地址、OAID、网络类型、运营商、应用包名及广告展示/点击数据，用于广告投放与统计分析。您可在应用内关闭个性化广告推荐。\n\n五、信息的存储与保护\n1. 您的脚本数据主要存储在本地设备，云备份仅在您登录并主动触发时上传。\n2. 我们采取合理的技术措施保护您的信息安全。\n\n六、您的权利\n您有权查询、更正、删除您的个人信息，也可通过注销账号停止使用相关服务。如需帮助，请通过应用内反馈渠道联系我们。\n\n七、政策更新\n我们可能适时更新本政策，更新后的政策将在应用内公布。");
                return Unit.INSTANCE;
            // Kind 2 repeats kind 0 step for step, loading the same agreement strings into the
            // same two states.
            case 2:
                mutableState2.setValue(appStrings.getUserAgreement());
                // Copy of the kind-0 agreement literal. An edit made to one copy and not the other
                // makes kinds 0 and 2 show different bodies.
                mutableState.setValue(LanguageUtil.isEnglish() ? "Light Speed Click Master Terms of Service\n\nLast updated: June 2026\n\nWelcome to Light Speed Click Master (\"the App\"). Please read these terms carefully before use. By tapping Agree or continuing to use the App, you acknowledge that you have read and agree to these terms.\n\n1. Service description\n1. The App provides automation assistance such as screen auto-clicking, script recording and playback, scheduled execution, and location-based triggers.\n2. The App requires system permissions including Accessibility Service and overlay display to function properly.\n3. Features are intended for lawful personal learning and research only. Do not use the App for any illegal activity or to infringe others' rights.\n\n2. Account registration and use\n1. You may register or sign in with a mobile number for value-added services such as script market downloads and cloud sync.\n2. You are responsible for safeguarding your account credentials and any loss caused by your own negligence.\n3. You must not use the App for cheating, unauthorized automation that disrupts other apps, or similar violations.\n\n3. User content and scripts\n1. You are solely responsible for the legality of scripts you create, upload, or share.\n2. You grant us the right to store and process your script data as necessary to provide the service.\n\n4. Disclaimer\n1. We are not liable for unavailability caused by device differences, third-party app restrictions, network issues, or similar factors.\n2. You bear all consequences of violating these terms or applicable laws.\n\n5. Changes to these terms\nWe may revise these terms from time to time and publish updates in the App. Continued use constitutes acceptance of the revised terms." : "光速点击宝用户协议\n\n更新日期：2026年6月\n\n欢迎使用光速点击宝（以下简称「本应用」）。请您在使用前仔细阅读本协议。点击同意或继续使用，即表示您已阅读并同意本协议。\n\n一、服务说明\n1. 本应用为用户提供屏幕自动点击、脚本录制与回放、定时执行、定位触发等自动化辅助功能。\n2. 本应用需在您授权无障碍服务、悬浮窗等系统权限后方可正常运行。\n3. 本应用提供的功能仅供合法、个人学习与研究使用，请勿用于任何违法违规或侵害他人权益的行为。\n\n二、账号注册与使用\n1. 您可通过手机号注册/登录账号，用于脚本市场下载、云同步等增值服务。\n2. 您应妥善保管账号信息，因您自身原因导致的账号泄露或损失，由您自行承担。\n3. 您不得利用本应用从事刷单、外挂、干扰他人应用正常运行等违规行为。\n\n三、用户内容与脚本\n1. 您自行创建、上传、分享的脚本内容，其合法性由您自行负责。\n2. 您授予本应用在提供服务所必需范围内存储、处理您的脚本数据的权利。\n\n四、免责声明\n1. 因设备系统差异、第三方应用限制、网络异常等导致的功能不可用，本应用不承担责任。\n2. 因您违反本协议或相关法律法规所产生的一切后果，由您自行承担。\n\n五、协议变更\n我们可能适时修订本协议，修订后的协议将在应用内公布。若您继续使用本应用，即视为接受修订后的协议。");
                return Unit.INSTANCE;
            // Takes every kind not matched above, so it acts as a second privacy policy case
            // rather than an error path.
            default:
                mutableState2.setValue(appStrings.getPrivacyPolicy());
                // Copy of the kind-1 privacy policy literal; change both copies together.
                mutableState.setValue(LanguageUtil.isEnglish() ? "Light Speed Click Master Privacy Policy\n\nLast updated: June 2026\n\nLight Speed Click Master (\"we\") values your personal information and privacy. This policy explains how we collect, use, and protect your information.\n\n1. Information we collect\n1. Account information: mobile number, nickname, etc., for registration, sign-in, and account management.\n2. Device information: device model, OS version, screen resolution, etc., for script coordinate adaptation and compatibility.\n3. Network information: device IP address (including WiFi and mobile network IP), for network connectivity, sign-in, ad delivery, security, and analytics.\n4. Script data: scripts you create or download locally, for automation and cloud backup.\n5. Log information: app runtime logs for troubleshooting and service improvement.\n\n2. Permissions\nTo provide core features, the App may request:\n1. Accessibility Service: to perform auto-click, swipe, and similar actions.\n2. Overlay permission: to show the control panel and positioning markers.\n3. Storage permission: to save scripts, backups, and image recognition assets.\n4. Network permission: for sign-in, script market, and cloud sync.\n5. Location permission: only when you enable location-based triggers.\n6. Notification permission: for scheduled tasks and location trigger alerts.\n\n3. How we use information\nWe use collected information only to provide and improve services, protect account security, and comply with legal requirements. We do not sell your personal information to third parties without your consent.\n\n4. Third-party SDKs\nFor ad display, we integrate Tencent GDT (Youlianghui) Ad SDK, which may collect device brand, model, OS version, IP address, OAID, network type, carrier, app package name, and ad impression/click data for ad delivery and analytics. You may disable personalized ad recommendations in the App.\n\n5. Storage and protection\n1. Your script data is stored mainly on your device; cloud backup uploads only when you are signed in and trigger it manually.\n2. We take reasonable technical measures to protect your information.\n\n6. Your rights\nYou may access, correct, or delete your personal information, or stop related services by deleting your account. Contact us via in-app feedback if you need help.\n\n7. Policy updates\nWe may update this policy from time to time and publish changes in the App." : "光速点击宝隐私政策\n\n更新日期：2026年6月\n\n光速点击宝（以下简称「我们」）非常重视您的个人信息与隐私保护。本政策说明我们如何收集、使用和保护您的信息。\n\n一、我们收集的信息\n1. 账号信息：手机号码、昵称等，用于注册登录与账号管理。\n2. 设备信息：设备型号、系统版本、屏幕分辨率等，用于脚本坐标适配与功能兼容。\n3. 网络信息：设备 IP 地址（含 WiFi 及移动网络 IP），用于网络连接、账号登录、广告投放、安全风控及统计分析。\n4. 脚本数据：您本地创建或下载的脚本内容，用于提供自动化执行与云备份服务。\n5. 日志信息：应用运行日志，用于故障排查与服务改进。\n\n二、权限说明\n为实现核心功能，本应用可能申请以下权限：\n1. 无障碍服务：执行自动点击、滑动等操作。\n2. 悬浮窗权限：显示控制面板与定位标记。\n3. 存储权限：保存脚本、备份与图片识别素材。\n4. 网络权限：账号登录、脚本市场、云同步。\n5. 定位权限：仅在您开启定位触发功能时使用。\n6. 通知权限：定时任务、定位触发等提醒。\n\n三、信息的使用\n我们收集的信息仅用于：提供和改进服务、保障账号安全、履行法律法规要求。未经您同意，我们不会向第三方出售您的个人信息。\n\n四、第三方 SDK\n为实现广告展示，本应用集成腾讯优量汇广告 SDK，该 SDK 可能收集设备品牌、型号、系统版本、IP 地址、OAID、网络类型、运营商、应用包名及广告展示/点击数据，用于广告投放与统计分析。您可在应用内关闭个性化广告推荐。\n\n五、信息的存储与保护\n1. 您的脚本数据主要存储在本地设备，云备份仅在您登录并主动触发时上传。\n2. 我们采取合理的技术措施保护您的信息安全。\n\n六、您的权利\n您有权查询、更正、删除您的个人信息，也可通过注销账号停止使用相关服务。如需帮助，请通过应用内反馈渠道联系我们。\n\n七、政策更新\n我们可能适时更新本政策，更新后的政策将在应用内公布。");
                // Returning only after both writes means the two states are always updated as a
                // pair; no branch sets just one of them.
                return Unit.INSTANCE;
        }
    }
}

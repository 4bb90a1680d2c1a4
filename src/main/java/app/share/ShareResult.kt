/*
 * Two singleton outcomes; ShareResult is abstract, not sealed, so other files can subclass it.
 */
package app.share

/** 微信分享的结果，交给 WeChatShare.pendingCallback；失败见 ShareFailure。 */
abstract class ShareResult

object ShareSuccess : ShareResult()

object ShareCancelled : ShareResult()

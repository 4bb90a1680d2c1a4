package app.pay

/** The outcome of a WeChat Pay request, as WXPayEntryActivity and WeChatPayManager report it. */
sealed class PayResult

object PaySuccess : PayResult()

object PayCancelled : PayResult()

data class PayError(val message: String) : PayResult()

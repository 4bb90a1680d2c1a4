/*
 * Paid-invitee row whose helpers pick a display name, amount and time from whichever overlapping
 * fields the server filled.
 */
package com.brinonia.clickpro.data.api.model

data class InvitePaidUserVo(
    val id: Long? = null,
    val userId: Long? = null,
    val userName: String? = null,
    val nickName: String? = null,
    val phonenumber: String? = null,
    val phoneNumber: String? = null,
    val payAmount: Double? = null,
    val amount: Double? = null,
    val rewardAmount: Double? = null,
    val payTime: String? = null,
    val createTime: String? = null,
    val orderNo: String? = null,
    val vipType: String? = null,
    val vipLevel: Int? = null,
) {
    /**
     * Tries nickname, then username, then phone, then "用户" plus userId; a phone of 7 or more
     * characters is masked, so 13812345678 becomes 138****5678.
     */
    fun displayName(): String {
        val nn = nickName?.toString()?.trim().orEmpty()
        if (nn.isNotEmpty()) return nn
        val un = userName?.toString()?.trim().orEmpty()
        if (un.isNotEmpty()) return un
        val phone = (phonenumber ?: phoneNumber)?.toString()?.trim().orEmpty()
        if (phone.length >= 7) return phone.replaceRange(3, 7, "****")
        if (phone.isNotEmpty()) return phone
        return "用户${userId ?: ""}"
    }

    /**
     * A payAmount of 0.0 is still used, since only null falls through to the next field.
     */
    fun resolvedAmount(): Double = payAmount ?: amount ?: rewardAmount ?: 0.0

    /**
     * A blank payTime falls back to createTime, which may itself be null.
     */
    fun resolvedPayTime(): String? = payTime?.takeIf { it.isNotBlank() } ?: createTime
}

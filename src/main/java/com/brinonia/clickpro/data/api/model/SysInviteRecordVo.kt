/*
 * Holds one invite record row and derives a display label and a paid flag from its nullable
 * fields.
 */
package com.brinonia.clickpro.data.api.model

/** 邀请记录列表项 */
data class SysInviteRecordVo(
    val id: Long? = null,
    val inviterId: Long? = null,
    val inviteeId: Long? = null,
    val inviteePhone: String? = null,
    /** 被邀请用户设置的昵称 */
    val inviteeNickName: String? = null,
    val inviteCode: String? = null,
    val status: String? = null,
    val rewardAmount: Double? = null,
    val payAmount: Double? = null,
    val createTime: String? = null,
    val payTime: String? = null
) {
    /** 昵称优先，否则手机号打码，手机号为空时展示用户 ID */
    fun displayName(): String {
        val nick = inviteeNickName?.trim().orEmpty()
        if (nick.isNotEmpty()) return nick
        val p = inviteePhone?.trim().orEmpty()
        // A trimmed phone such as 12345678901 becomes 123****8901; shorter non-empty phones are
        // returned unmasked.
        if (p.length >= 7) return p.replaceRange(3, 7, "****")
        if (p.isEmpty()) return "用户${inviteeId?.toString().orEmpty()}"
        return p
    }

    /**
     * Counts as paid when status is "1" or payTime is non-blank; either one alone is enough.
     */
    val isPaid: Boolean
        get() = status == "1" || !payTime.isNullOrBlank()
}

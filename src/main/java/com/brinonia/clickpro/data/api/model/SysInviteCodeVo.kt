package com.brinonia.clickpro.data.api.model

/** 邀请码 VO */
data class SysInviteCodeVo(
    val id: Long? = null,
    val inviterId: Long? = null,
    val inviteCode: String? = null,
    val inviteReward: Double? = null,
    val inviteeReward: Double? = null,
    val usedCount: Long? = null,
    val status: String? = null
)

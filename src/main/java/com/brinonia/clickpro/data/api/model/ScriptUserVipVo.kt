/*
 * Mirrors the fields of ScriptUserVipBo one for one, each nullable and defaulting to null, with
 * start and expire times held as strings and not parsed here.
 */
package com.brinonia.clickpro.data.api.model

data class ScriptUserVipVo(
    val id:         Long?    = null,
    val userId:     Long?    = null,
    val vipLevel:   Int?     = null,
    val vipType:    String?  = null,
    val startTime:  String?  = null,
    val expireTime: String?  = null,
    val status:     Int?     = null,
    val orderId:    Long?    = null,
    val orderNo:    String?  = null,
    val autoRenew:  Int?     = null,
    val remark:     String?  = null,
    val updateIp:   String?  = null,
)

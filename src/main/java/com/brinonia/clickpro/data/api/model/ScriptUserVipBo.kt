/*
 * Every property defaults to null, so an instance can be built with only the fields a caller has;
 * start and expire times stay unparsed strings.
 */
package com.brinonia.clickpro.data.api.model

data class ScriptUserVipBo(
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

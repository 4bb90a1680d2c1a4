/*
 * Request body for a payment; by default the product is yearly_vip and the channel is wechat.
 */
package com.brinonia.clickpro.data.api.model

data class VipWeChatPayRequest(
    val productCode: String = "yearly_vip",
    val payChannel: String = "wechat",
)

/*
 * Carries a login response parsed by Gson; every field is nullable, so any JSON key left out stays
 * null.
 */
package com.brinonia.clickpro.data.api.model

import com.google.gson.annotations.SerializedName

/**
 * Two properties take snake_case JSON keys through SerializedName; the other properties use their
 * own names as keys.
 */
data class LoginVo(
    @SerializedName("access_token")
    val accessToken: String? = null,
    val token: String? = null,
    @SerializedName("expire_in")
    val expireIn: Long? = null,
    val userId: Long? = null,
    val userName: String? = null,
    val nickName: String? = null,
    val phonenumber: String? = null,
    val avatar: String? = null,
) {
    /** 优先返回非空白的 accessToken，否则返回非空白的 token */
    fun resolvedToken(): String? =
        accessToken?.ifBlank { null }
            ?: token?.ifBlank { null }
}

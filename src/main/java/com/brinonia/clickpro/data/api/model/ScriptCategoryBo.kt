/*
 * Carries one script category; every field is nullable and defaults to null.
 */
package com.brinonia.clickpro.data.api.model

data class ScriptCategoryBo(
    val id: Long? = null,
    val name: String? = null,
    val code: String? = null,
    val icon: String? = null,
    val sortIndex: Long? = null,
    val status: Int? = null,
    val remark: String? = null,
    val updateIp: String? = null,
)

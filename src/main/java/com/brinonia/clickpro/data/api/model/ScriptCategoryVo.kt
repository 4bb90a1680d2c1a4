/*
 * Holds one script category record; every field is nullable and defaults to null, so absent values
 * stay null.
 */
package com.brinonia.clickpro.data.api.model

data class ScriptCategoryVo(
    val id: Long? = null,
    val name: String? = null,
    val code: String? = null,
    val icon: String? = null,
    val sortIndex: Long? = null,
    val status: Int? = null,
    val remark: String? = null,
    val updateIp: String? = null
)

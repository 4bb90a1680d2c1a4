/*
 * Generic envelope of code, msg and data, successful only when code equals 200.
 */
package com.brinonia.clickpro.data.api

data class ApiResponse<T>(
    val code: Int = 0,
    val msg: String? = null,
    val data: T? = null
) {
    val isSuccess: Boolean get() = code == 200

    override fun toString(): String = "R(code=$code, msg=$msg, data=$data)"
}

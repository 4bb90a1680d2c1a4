/*
 * Request body for a script download; downloadSource defaults to "app".
 */
package com.brinonia.clickpro.data.api.model

data class ScriptDownloadBody(
    val downloadSource: String = "app"
)

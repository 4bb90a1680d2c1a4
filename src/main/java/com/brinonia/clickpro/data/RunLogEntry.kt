/*
 * Holds one run log record; the timestamp defaults to the creation time in milliseconds.
 */
package com.brinonia.clickpro.data

data class RunLogEntry(
    val id: String,
    val scriptId: String,
    val scriptName: String,
    val level: String,
    val message: String,
    val timestamp: Long = System.currentTimeMillis(),
)

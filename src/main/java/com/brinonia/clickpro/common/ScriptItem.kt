/*
 * Bundles ScriptAction steps, play settings, optional base dimensions and timestamps into one
 * script record.
 */
package com.brinonia.clickpro.common

/**
 * createTime defaults to the moment of construction; lastRunTime is the only mutable field.
 */
data class ScriptItem(
    val id: String,
    val name: String,
    val actions: List<ScriptAction> = emptyList(),
    val settings: ScriptPlaySettings = ScriptPlaySettings(),
    val useGlobalSettings: Boolean = false,
    val marketScriptId: Long? = null,
    val baseWidth: Int? = null,
    val baseHeight: Int? = null,
    val createTime: Long = System.currentTimeMillis(),
    var lastRunTime: Long = 0L
)

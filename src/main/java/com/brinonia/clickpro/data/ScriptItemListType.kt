/*
 * Gives Gson the full generic type for deserializing a List of ScriptItem.
 */
package com.brinonia.clickpro.data

import com.google.gson.reflect.TypeToken
import com.brinonia.clickpro.common.ScriptItem

internal class ScriptItemListType : TypeToken<List<ScriptItem>>()

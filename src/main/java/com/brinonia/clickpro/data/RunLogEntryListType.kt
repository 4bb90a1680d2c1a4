/*
 * Gives Gson the full generic type for deserializing a List of RunLogEntry.
 */
package com.brinonia.clickpro.data

import com.google.gson.reflect.TypeToken

internal class RunLogEntryListType : TypeToken<List<RunLogEntry>>()

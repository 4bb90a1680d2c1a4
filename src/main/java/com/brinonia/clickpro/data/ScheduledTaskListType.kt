/*
 * Gives Gson the full generic type for deserializing a List of ScheduledTask.
 */
package com.brinonia.clickpro.data

import com.google.gson.reflect.TypeToken
import com.brinonia.clickpro.common.ScheduledTask

internal class ScheduledTaskListType : TypeToken<List<ScheduledTask>>()

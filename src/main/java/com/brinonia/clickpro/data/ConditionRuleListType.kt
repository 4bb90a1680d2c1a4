/*
 * Captures the generic List<ConditionRule> type so Gson can deserialize rule lists.
 */
package com.brinonia.clickpro.data

import com.google.gson.reflect.TypeToken

class ConditionRuleListType : TypeToken<List<ConditionRule>>()

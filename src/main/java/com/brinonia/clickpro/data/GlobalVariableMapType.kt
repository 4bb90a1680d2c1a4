/*
 * Keeps the Map<String, String> generic type at runtime for Gson deserialization.
 */
package com.brinonia.clickpro.data

import com.google.gson.reflect.TypeToken

class GlobalVariableMapType : TypeToken<Map<String, String>>()

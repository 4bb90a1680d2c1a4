/*
 * Builds one shared Gson instance whose adapters read loosely typed JSON: booleans from numbers or
 * text, ActionType from strings or numbers via ActionTypeParser, and EventKind from names or
 * aliases. On an unexpected token kind the readers skip the value and return null, CLICK or ENTER
 * instead of failing. Writers emit the plain form: a boolean, the ActionType's value, or the enum
 * name.
 */
package com.brinonia.clickpro.data

import app.script.ActionTypeParser
import app.script.EventKind
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.brinonia.clickpro.common.ActionType

object GsonProvider {
    // Reads booleans given as JSON booleans, numbers or strings such as "yes"/"no"
    class FlexibleBooleanAdapter : TypeAdapter<Boolean?>() {
        override fun write(out: JsonWriter, value: Boolean?) {
            if (value == null) {
                out.nullValue()
            } else {
                out.value(value)
            }
        }

        /**
         * Example: " Yes " trims and lowercases to yes and reads true, while "maybe" reads null.
         */
        override fun read(reader: JsonReader): Boolean? {
            return when (reader.peek()) {
                JsonToken.NULL -> {
                    reader.nextNull()
                    null
                }
                JsonToken.BOOLEAN -> reader.nextBoolean()
                // Any nonzero integer counts as true, so both 2 and -1 read as true.
                JsonToken.NUMBER -> reader.nextInt() != 0
                JsonToken.STRING -> {
                    when (reader.nextString().trim().lowercase()) {
                        "1", "true", "yes" -> true
                        "0", "false", "no" -> false
                        else -> null
                    }
                }
                else -> {
                    // Arrays and objects are consumed whole so the reader moves past them.
                    reader.skipValue()
                    null
                }
            }
        }
    }

    class ActionTypeAdapter : TypeAdapter<ActionType?>() {
        override fun write(out: JsonWriter, value: ActionType?) {
            if (value == null) {
                out.nullValue()
            } else {
                out.value(value.value)
            }
        }

        override fun read(reader: JsonReader): ActionType {
            return when (reader.peek()) {
                JsonToken.NULL -> {
                    reader.nextNull()
                    // Null maps to CLICK, so a read ActionType is never null although the adapter
                    // type is nullable.
                    ActionType.CLICK
                }
                JsonToken.STRING -> ActionTypeParser.parse(reader.nextString())
                // Numbers go through their string form, so 3 and "3" parse identically.
                JsonToken.NUMBER -> ActionTypeParser.parse(reader.nextInt().toString())
                else -> {
                    reader.skipValue()
                    ActionType.CLICK
                }
            }
        }
    }

    class LocationTriggerModeAdapter : TypeAdapter<EventKind?>() {
        override fun write(out: JsonWriter, value: EventKind?) {
            if (value == null) {
                out.nullValue()
            } else {
                out.value(value.name)
            }
        }

        override fun read(reader: JsonReader): EventKind {
            return when (reader.peek()) {
                JsonToken.NULL -> {
                    reader.nextNull()
                    EventKind.ENTER
                }
                JsonToken.STRING -> {
                    val raw = reader.nextString().trim()
                    // Blank strings, like null and non-string tokens, fall back to ENTER.
                    if (raw.isEmpty()) {
                        EventKind.ENTER
                    } else {
                        // Falls back to English and Chinese aliases when the value is not an enum name
                        runCatching { EventKind.valueOf(raw.uppercase()) }.getOrElse {
                            // Reached only when valueOf throws; anything not among these aliases
                            // still becomes ENTER rather than an error.
                            when (raw.lowercase()) {
                                "enter", "\u8FDB\u5165" -> EventKind.ENTER
                                "exit", "\u79BB\u5F00" -> EventKind.EXIT
                                "both", "\u8FDB\u5165\u548C\u79BB\u5F00" -> EventKind.BOTH
                                else -> EventKind.ENTER
                            }
                        }
                    }
                }
                else -> {
                    reader.skipValue()
                    EventKind.ENTER
                }
            }
        }
    }

    /**
     * Both the boxed Boolean class and the primitive boolean type are registered because Gson
     * matches adapters by exact type, and Kotlin Boolean fields may be either.
     */
    val gson: Gson = GsonBuilder()
        .registerTypeAdapter(ActionType::class.java, ActionTypeAdapter())
        .registerTypeAdapter(EventKind::class.java, LocationTriggerModeAdapter())
        .registerTypeAdapter(java.lang.Boolean::class.java, FlexibleBooleanAdapter())
        .registerTypeAdapter(java.lang.Boolean.TYPE, FlexibleBooleanAdapter())
        .create()
}

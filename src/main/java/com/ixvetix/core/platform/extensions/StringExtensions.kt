@file:JvmName("StringExtensions")

package com.ixvetix.core.platform.extensions

import com.google.gson.GsonBuilder
import com.google.gson.JsonParser

/**
 * The JSON text indented for reading; text that is not JSON comes back as it is.
 */
fun String.asPrettyJson(): String = try {
    GsonBuilder().setPrettyPrinting().create().toJson(JsonParser.parseString(this))
} catch (e: Exception) {
    this
}

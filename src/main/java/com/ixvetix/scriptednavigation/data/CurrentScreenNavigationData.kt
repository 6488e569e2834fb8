/*
 * Keeps the current screen's navigation data as raw JSON text. The deserializer stores any JSON
 * object as a string and returns null for any other element.
 */
package com.ixvetix.scriptednavigation.data

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

data class CurrentScreenNavigationData(
    var rawJson: String = ""
) : JsonDeserializer<CurrentScreenNavigationData> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?,
    ): CurrentScreenNavigationData? {
        if (json == null) return null
        return if (json.isJsonObject) {
            // toString writes the object out again in Gson's form, so the spacing of the source
            // text is not kept.
            CurrentScreenNavigationData(json.toString())
        } else {
            null
        }
    }
}

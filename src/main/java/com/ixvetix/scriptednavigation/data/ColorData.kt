/*
 * Describes a colour as a name plus a fallback string. It can be read from JSON either as an
 * object or as a bare value, and converted to InfoViewColor.
 */
package com.ixvetix.scriptednavigation.data

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.ixvetix.common.ui.view.template.InfoViewColor
import java.lang.reflect.Type

data class ColorData(
    val name: String? = null,
    val fallback: String? = null,
) : JsonDeserializer<ColorData> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?,
    ): ColorData? {
        if (json == null) return null
        // An object yields its optional name and fallback keys, and a missing key stays null. Any
        // other element becomes the fallback: the string "red" gives ColorData(null, "red").
        return if (json.isJsonObject) {
            val jsonObject = json.asJsonObject
            val name = if (jsonObject.has(NAME_KEY)) {
                // asString throws if the value under the key is an object.
                jsonObject[NAME_KEY].asString
            } else null

            val fallback = if (jsonObject.has(FALLBACK_KEY)) {
                jsonObject[FALLBACK_KEY].asString
            } else null

            ColorData(name, fallback)
        } else {
            ColorData(fallback = json.asString)
        }
    }

    companion object {

        private const val NAME_KEY = "name"
        private const val FALLBACK_KEY = "fallback"

        fun ColorData.toInfoViewColor() = InfoViewColor(
            name = name,
            fallback = fallback,
        )
    }
}

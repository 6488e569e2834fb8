/*
 * Models a text label with an optional color and doubles as its own Gson deserializer, accepting
 * either a bare JSON string or an object with "value" and "color" fields.
 */
package com.ixvetix.scriptednavigation.data

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type

data class TextData(
        val name: String = "",
        val color:String? = ""
) : JsonDeserializer<TextData?> {
    override fun deserialize(
            json: JsonElement?,
            typeOfT: Type?,
            context: JsonDeserializationContext?
    ): TextData? {

        if (json == null) {
            return null
        }

        return if (json.isJsonObject) {
            val jsonObject: JsonObject = json.asJsonObject
            val value = jsonObject.get("value").asString
            // A missing color yields null here, while the bare-string branch keeps the default
            // empty color.
            val color = jsonObject.get("color")?.asString
            return TextData(
                    value!!,
                    color
            )
        } else {
            TextData(json.asString)
        }
    }
}

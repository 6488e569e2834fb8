package com.ixvetix.scriptednavigation.data

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.ixvetix.scriptednavigation.interfaces.ScriptedNavigationController
import java.lang.reflect.Type

/**
 * A conditional navigation: the handler named by handlerKey picks one of the targets that rawJson
 * holds under the keys it resolves.
 */
data class CustomNavigationData(
    val handlerKey: String? = null,
    var rawJson: String = ""
) : JsonDeserializer<CustomNavigationData> {
    /**
     * Keeps the whole object as text; any non-object input gives null.
     */
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?,
    ): CustomNavigationData? {
        if (json == null || !json.isJsonObject) return null
        val handlerKey = json.asJsonObject[ScriptedNavigationController.HANDLER_KEY]
        return CustomNavigationData(handlerKey?.takeIf { it.isJsonPrimitive }?.asString, json.toString())
    }
}

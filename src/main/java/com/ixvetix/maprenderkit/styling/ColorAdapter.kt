/*
 * Converts Color to and from a JSON string through Gson. serialize writes an uppercase '#RRGGBBAA'
 * hex string, deserialize parses one back, and registerGsonAdapters attaches both directions to a
 * builder.
 */
package com.ixvetix.maprenderkit.styling

import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class ColorAdapter: JsonSerializer<Color>, JsonDeserializer<Color> {

    override fun serialize(src: Color, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        // Each channel is scaled by 255 and truncated, not rounded, so 0.999 becomes 254, written
        // as FE.
        val hexString = "#%02X%02X%02X%02X".format(
            (255.0 * src.red).toInt(),
            (255.0 * src.green).toInt(),
            (255.0 * src.blue).toInt(),
            (255.0 * src.alpha).toInt(),
        )

        return JsonPrimitive(hexString)
    }

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Color {
        // Expects '#' plus eight hex digits; a shorter string makes substring throw, and non-hex
        // text makes toInt throw.
        val hexString = json.asJsonPrimitive.asString
        val red = hexString.substring(1, 3).toInt(16) / 255.0
        val green = hexString.substring(3, 5).toInt(16) / 255.0
        val blue = hexString.substring(5, 7).toInt(16) / 255.0
        val alpha = hexString.substring(7, 9).toInt(16) / 255.0
        return Color(red, green, blue, alpha)
    }

    companion object {
        /**
         * Returns the same builder, so calls can chain.
         */
        fun registerGsonAdapters(builder: GsonBuilder): GsonBuilder = builder.registerTypeAdapter(Color::class.java, ColorAdapter())
    }
}

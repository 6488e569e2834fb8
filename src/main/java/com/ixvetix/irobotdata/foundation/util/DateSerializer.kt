/*
 * Converts java.util.Date to and from text for kotlinx.serialization. Encoding writes a date-time
 * string with a zone offset, and decoding accepts either a number of seconds since the epoch or
 * that same string form. The one SimpleDateFormat is locked around every format and parse because
 * that class keeps mutable state.
 */
package com.ixvetix.irobotdata.foundation.util

import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.jsonPrimitive

object DateSerializer : KSerializer<Date> {

    private val df = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX")

    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("Date", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: Date) {
        val string = synchronized(df) { df.format(value) }
        encoder.encodeString(string)
    }

    override fun deserialize(decoder: Decoder): Date {
        // Numeric values are seconds since the epoch; otherwise fall back to the string format
        if (decoder is JsonDecoder) {
            val primitive = decoder.decodeJsonElement().jsonPrimitive
            // A value of 1.5 becomes 1500 milliseconds, and toLong drops any fraction of a
            // millisecond.
            primitive.content.toDoubleOrNull()?.let { return Date((it * 1000).toLong()) }
            return synchronized(df) { df.parse(primitive.content) }
                ?: throw IllegalArgumentException("Invalid date format")
        }
        // For decoders other than JSON, a failed numeric read is swallowed and the input is tried
        // again as a string.
        try {
            val milliseconds = (decoder.decodeDouble() * 1000).toLong()
            return Date(milliseconds)
        } catch (e: Exception) { }
        val string = decoder.decodeString()
        return synchronized(df) { df.parse(string) } ?: throw IllegalArgumentException("Invalid date format")
    }
}

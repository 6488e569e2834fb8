/*
 * Lets kotlinx.serialization write java.net.URL values as plain strings and read them back.
 * Encoding uses the URL's string form. Decoding passes the text to the URL constructor, which
 * throws on a malformed value.
 */
package com.ixvetix.irobotdata.maps.internal.p2maps.editing.common.responses

import java.net.URL
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object URLSerializer : KSerializer<URL> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("URL", PrimitiveKind.STRING)
    override fun serialize(encoder: Encoder, value: URL) = encoder.encodeString(value.toString())
    override fun deserialize(decoder: Decoder) = URL(decoder.decodeString())
}

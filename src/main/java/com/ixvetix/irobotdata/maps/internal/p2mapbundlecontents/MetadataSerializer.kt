/*
 * Converts the polymorphic source-metadata block to and from JSON with no type discriminator.
 * Decoding reads the raw JSON element and always parses it as PICEA metadata, wrapping any
 * failure. Encoding dispatches on the subclass and writes that class's generated JSON form. Both
 * directions work only with Json decoders and encoders.
 */
package com.ixvetix.irobotdata.maps.internal.p2mapbundlecontents

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder

internal object MetadataSerializer : KSerializer<Metadata.SourceMetadata> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("SourceMetaData")

    override fun deserialize(decoder: Decoder): Metadata.SourceMetadata {
        // The cast throws ClassCastException for non-JSON formats, since decodeJsonElement exists
        // only on JsonDecoder.
        decoder as JsonDecoder // this class can be decoded only by Json
        val element = decoder.decodeJsonElement()

        try {
            return decoder.json.decodeFromJsonElement(
                Metadata.PICEASourceMetadata.serializer(),
                element
            )
        } catch (e: Exception) {
            // Any parse error becomes a SerializationException, keeping the original as its cause.
            throw SerializationException("Unknown metadata type", e)
        }
    }

    override fun serialize(encoder: Encoder, value: Metadata.SourceMetadata) {
        encoder as JsonEncoder // this class can be encoded only by Json

        when (value) {
            is Metadata.PICEASourceMetadata -> {
                encoder.encodeJsonElement(
                    Json.encodeToJsonElement(
                        Metadata.PICEASourceMetadata.serializer(),
                        value
                    )
                )
            }
        }
    }
}

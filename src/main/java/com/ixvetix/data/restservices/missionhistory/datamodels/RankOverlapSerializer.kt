/*
 * Encodes a RankOverlap as its integer code rather than its name and decodes it back, declaring a
 * primitive INT descriptor so formats treat the value as a plain number.
 */
package com.ixvetix.data.restservices.missionhistory.datamodels

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object RankOverlapSerializer : KSerializer<RankOverlap> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("RankOverlap", PrimitiveKind.INT)

    override fun serialize(encoder: Encoder, value: RankOverlap) {
        encoder.encodeInt(value.value)
    }

    override fun deserialize(decoder: Decoder): RankOverlap {
        val raw = decoder.decodeInt()
        // An integer that matches no constant, for example 0, fails decoding with
        // SerializationException instead of producing a null value.
        return RankOverlap.fromValue(raw) ?: throw SerializationException("Unknown RankOverlap value: $raw")
    }
}

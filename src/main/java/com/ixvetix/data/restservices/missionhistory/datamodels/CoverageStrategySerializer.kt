/*
 * Encodes CoverageStrategy as its bare integer code instead of its enum name, so 2 is written for
 * HYBRID_COVERAGE_PLANNER. The enum's Serializable annotation names this object, so every
 * CoverageStrategy serialized through kotlinx goes through these two methods.
 */
package com.ixvetix.data.restservices.missionhistory.datamodels

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object CoverageStrategySerializer : KSerializer<CoverageStrategy> {
    /**
     * The INT primitive kind matches the encodeInt and decodeInt calls below.
     */
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("CoverageStrategy", PrimitiveKind.INT)

    override fun serialize(encoder: Encoder, value: CoverageStrategy) {
        encoder.encodeInt(value.value)
    }

    override fun deserialize(decoder: Decoder): CoverageStrategy {
        val intValue = decoder.decodeInt()
        // An unknown code such as 7 fails decoding with SerializationException rather than
        // yielding null.
        return CoverageStrategy.fromValue(intValue)
            ?: throw SerializationException("Unknown CoverageStrategy value: $intValue")
    }
}

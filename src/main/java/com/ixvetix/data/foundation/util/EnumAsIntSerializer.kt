package com.ixvetix.data.foundation.util

import kotlin.enums.EnumEntries
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Generic serializer for enums with an Int value.
 * [entries] should contain all enum entries.
 * [descriptor] - serialDescriptor which is based int primitive.
 *
 * [T] - enum value which describe
 */
open class EnumAsIntSerializer<T> (val entries: EnumEntries<T>) : KSerializer<T> where T : Enum<T>, T : IntEnum<T> {
    /**
     * first() throws on empty entries, so an enum without entries cannot build this serializer.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(
        entries.first().javaClass.name,
        PrimitiveKind.INT
    )

    override fun deserialize(decoder: Decoder): T {
        val decodedValue = decoder.decodeInt()
        // If two entries share a value, the first declared wins; unmatched ints throw instead of
        // defaulting.
        return entries.firstOrNull { it.value == decodedValue }
            ?: throw IllegalArgumentException("Unknown enum value: $decodedValue for ${entries.first().javaClass.name}")
    }

    override fun serialize(encoder: Encoder, value: T) {
        encoder.encodeInt(value.value)
    }
}

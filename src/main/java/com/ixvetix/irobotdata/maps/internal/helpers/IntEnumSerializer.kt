/*
 * Serializes enums as their integer code: encoding writes the constant's code, and decoding reads
 * an int and maps it back to a constant of the class given to the constructor.
 */
package com.ixvetix.irobotdata.maps.internal.helpers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

open class IntEnumSerializer<T>(private val enumClass: Class<T>) :
    KSerializer<T> where T : Enum<T>, T : IntEnum {

    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("IntEnum")

    override fun serialize(encoder: Encoder, value: T) {
        encoder.encodeInt(value.value)
    }

    override fun deserialize(decoder: Decoder): T {
        val intValue = decoder.decodeInt()
        // Linear scan over all constants. The first constant with a matching code wins, and an
        // unmatched code throws instead of returning a default.
        return enumClass.enumConstants?.firstOrNull { it.value == intValue }
            ?: throw Exception("${enumClass.name} has no constant for $intValue")
    }
}

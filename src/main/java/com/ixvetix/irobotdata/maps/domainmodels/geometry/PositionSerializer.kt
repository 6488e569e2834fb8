/*
 * Converts a Position to and from a plain list of doubles, written as [x, y] or [x, y, z].
 * Decoding goes through Position.fromRaw.
 */
package com.ixvetix.irobotdata.maps.domainmodels.geometry

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object PositionSerializer : KSerializer<Position> {

    /**
     * Uses the descriptor of a list of doubles, so formats read and write Position as a list.
     */
    override val descriptor: SerialDescriptor = ListSerializer(Double.serializer()).descriptor

    override fun serialize(encoder: Encoder, value: Position) {
        val listOfValues = value.rawValue
        encoder.encodeSerializableValue(ListSerializer(Double.serializer()), listOfValues)
    }

    @Throws(Exception::class) // TODO Specify some exception
    override fun deserialize(decoder: Decoder): Position {
        val listOfValues = decoder.decodeSerializableValue(ListSerializer(Double.serializer()))
        // A list that is not two or three long, such as [1.0], makes fromRaw return null. Decoding
        // then throws, and the message includes the decoded list.
        return Position.fromRaw(listOfValues) ?: throw Exception("Position deserialization fails with $listOfValues")
    }
}

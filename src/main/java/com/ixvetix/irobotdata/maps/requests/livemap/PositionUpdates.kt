/*
 * Decodes a JSON object whose cur_path array holds a sequence number, then groups of four values,
 * then a trailing timestamp, into a PositionUpdates value. The custom serializer only works with
 * the Json format, because it reads the raw element tree rather than decoding field by field. It
 * checks the array length, takes the first and last elements as header and footer, and splits the
 * middle into four-value chunks. Each chunk becomes one PositionUpdate: a two-coordinate point, an
 * orientation shifted by π and an integer mode value.
 */
package com.ixvetix.irobotdata.maps.requests.livemap

import com.ixvetix.irobotdata.maps.domainmodels.geometry.Point
import java.util.Date
import kotlin.math.PI
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.double
import kotlinx.serialization.json.float
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long

/**
 * Updates to robot positions include all position updates for that period.
 */
@Serializable(with = PositionUpdates.PositionUpdatesSerializer::class)
public data class PositionUpdates(
    val sequenceNumber: Int,
    val updates: List<PositionUpdate>,
    val lastUpdateTimestamp: Date
) {

    @Serializable
    public data class PositionUpdate(
        val point: Point,
        val orientation: Float,
        val operatingModes: Int
    )

    public object PositionUpdatesSerializer : KSerializer<PositionUpdates> {
        override val descriptor: SerialDescriptor =
            PrimitiveSerialDescriptor("PositionUpdates", PrimitiveKind.STRING)

        override fun serialize(encoder: Encoder, value: PositionUpdates) {
            throw IllegalAccessException("PositionUpdates serialization not implemented")
        }

        override fun deserialize(decoder: Decoder): PositionUpdates {
            // Decoding fails unless the decoder is a JsonDecoder, since the element tree is needed
            // to index cur_path directly.
            val jsonDecoder = decoder as? JsonDecoder
                ?: throw IllegalStateException("This serializer can only be used with Json format")

            // A root element that is not a JSON object makes this cast throw ClassCastException.
            val jsonObject = jsonDecoder.decodeJsonElement() as JsonObject
            val curPathJson = jsonObject["cur_path"] as? JsonArray
                ?: throw SerializationException("Missing cur_path data array")

            // Valid lengths are 2 plus a multiple of 4: length 10 gives two updates, length 2
            // gives an empty list, and lengths 0 or 1 leave a negative remainder and throw.
            if ((curPathJson.size - 2) % 4 != 0)
                throw SerializationException("cur_path unexpected size: ${curPathJson.size}")

            // The first element is the sequence number, and a value that is not an integer
            // primitive makes this read throw.
            val sequenceNumber = curPathJson.first().jsonPrimitive.int
            // The last element is read as seconds and multiplied by 1000 because Date counts
            // milliseconds, so 1700 becomes 1,700,000.
            val timestampSeconds = curPathJson.last().jsonPrimitive.long * 1000
            val lastUpdateTimestamp = Date(timestampSeconds)

            // JSON traversal to flatten array data into PositionUpdates.PositionUpdate objects
            val updates: List<PositionUpdate> =
                curPathJson.drop(1).dropLast(1).chunked(4) { positionData ->
                    val point =
                        Point(
                            listOf(
                                positionData[0].jsonPrimitive.double,
                                positionData[1].jsonPrimitive.double
                            )
                        )
                    // Orientation is stored shifted by π, so a raw 0.0 becomes about 3.1416.
                    val orientation = positionData[2].jsonPrimitive.float + PI.toFloat()
                    val operatingModes = positionData[3].jsonPrimitive.int
                    PositionUpdate(point, orientation, operatingModes)
                }
            return PositionUpdates(sequenceNumber, updates, lastUpdateTimestamp)
        }
    }
}

/*
 * Models a room as a GeoJSON feature whose properties carry adjacent room IDs, a name, a room type
 * and a simplified geometry, all encoded with kotlinx.serialization. The room type has its own
 * serializer that works only with Json. When writing, it always emits an object with value and
 * source. When reading, it accepts either that object or a bare string, so both forms of stored
 * data load into the same RoomType.
 */
package com.ixvetix.irobotdata.maps.internal.p2mapbundlecontents

import com.ixvetix.irobotdata.maps.domainmodels.geometry.Geometry
import com.ixvetix.irobotdata.maps.domainmodels.geometry.GeometrySerializer
import com.ixvetix.irobotdata.maps.internal.geojson.Feature
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonPrimitive

/**
 * Room GeoJSON Feature.
 */
@Serializable
data class RoomFeature(
    override var id: String? = null,
    override var geometry: Geometry? = null,
    override var properties: Properties? = null,
) : Feature<RoomFeature.Properties>() {

    /**
     * Every property defaults to null, so keys missing from the JSON decode as null rather than
     * failing.
     */
    @Serializable
    class Properties(
        val adjacentRoomIDs: List<String>? = null,
        val name: String? = null,
        val type: RoomType? = null,
        val simplifiedGeometry: Geometry? = null,
    ) : Feature.Properties()

    /**
     * Room type with the source it came from. When read from JSON it may be either an object with
     * value and source, or a plain string, which is taken as the value with an "unknown" source.
     */
    @Serializable(with = RoomType.RoomTypeSerializer::class)
    data class RoomType(
        val value: String,
        val source: String,
    ) {

        object RoomTypeSerializer : KSerializer<RoomType> {
            /**
             * The descriptor describes only the object form with two string elements; the
             * bare-string input accepted by deserialize is not reflected here.
             */
            override val descriptor: SerialDescriptor =
                buildClassSerialDescriptor("RoomType") {
                    element("value", String.serializer().descriptor)
                    element("source", String.serializer().descriptor)
                }

            override fun serialize(encoder: Encoder, value: RoomType) {
                // Other formats are rejected because the output is built directly as a
                // JsonElement.
                val jsonEncoder =
                    encoder as? JsonEncoder ?: throw SerializationException("Expected Json encoder")
                // Written as an object so that deserialize can read it back
                jsonEncoder.encodeJsonElement(
                    JsonObject(
                        mapOf(
                            "value" to JsonPrimitive(value.value),
                            "source" to JsonPrimitive(value.source),
                        )
                    )
                )
            }

            override fun deserialize(decoder: Decoder): RoomType {
                // Decoding the raw element first lets the code branch on its JSON shape before
                // choosing how to build the RoomType.
                val jsonDecoder = decoder as? JsonDecoder
                    ?: throw SerializationException("This class can be loaded only by Json")
                // {"value":"kitchen","source":"user"} gives RoomType("kitchen","user"), and
                // "kitchen" gives RoomType("kitchen","unknown"). Primitive content is read as
                // text, so a value of 5 becomes "5". An array throws, and so does an object
                // missing either key.
                return when (val json = jsonDecoder.decodeJsonElement()) {
                    is JsonObject -> RoomType(
                        value = json["value"]?.jsonPrimitive?.content
                            ?: throw SerializationException("Missing 'value' field"),
                        source = json["source"]?.jsonPrimitive?.content
                            ?: throw SerializationException("Missing 'source' field"),
                    )
                    is JsonPrimitive -> RoomType(
                        value = json.content,
                        source = "unknown",
                    )
                    else -> throw SerializationException("Unexpected JSON element")
                }
            }
        }
    }
}

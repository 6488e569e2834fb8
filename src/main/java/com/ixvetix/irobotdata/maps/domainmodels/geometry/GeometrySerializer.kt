/*
 * Converts geometries to and from JSON objects that hold a "type" string and a "coordinates"
 * array, and works only with the Json format. Reading picks a subclass from the type string. It
 * then decodes the coordinates as nested lists of doubles whose depth matches that type, and
 * builds the object from them. Writing does the reverse: it takes each subclass's rawValue and
 * encodes it at the same depth.
 */
package com.ixvetix.irobotdata.maps.domainmodels.geometry

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

object GeometrySerializer : KSerializer<Geometry> {
    /**
     * Coordinates are declared as a generic JSON element because their nesting depth depends on
     * the type.
     */
    override val descriptor: SerialDescriptor =
            buildClassSerialDescriptor("Geometry") {
                this.element("type", String.serializer().descriptor)
                this.element("coordinates", kotlinx.serialization.json.JsonElement.serializer().descriptor)
            }

    @Throws(SerializationException::class)
    override fun deserialize(decoder: Decoder): Geometry {
        try {
            // The cast to JsonDecoder lets the whole object be read as a tree before the
            // coordinate shape is known.
            val input = decoder as? JsonDecoder ?: throw SerializationException(
                "Geometry can only be loaded by Json"
            )
            val json = input.json
            val element = input.decodeJsonElement().jsonObject

            // A missing type member gives null here and ends in the unknown-type error, while a
            // non-primitive type throws.
            val rawType = element["type"]?.jsonPrimitive?.content

            // Names are matched exactly, so "point" fails. For example,
            // {"type":"LineString","coordinates":[[1,2],[3,4]]} is decoded as List<List<Double>>
            // and passed to LineString.fromRaw.
            when (rawType) {
                "Point" -> return Point(
                    getRawCoordinates<List<Double>>(json, element)
                )
                "MultiPoint" -> return MultiPoint.fromRaw(getRawCoordinates<List<List<Double>>>(json, element))
                "LineString" -> return LineString.fromRaw(getRawCoordinates<List<List<Double>>>(json, element))
                "MultiLineString" -> return MultiLineString.fromRaw(getRawCoordinates<List<List<List<Double>>>>(json, element))
                "Polygon" -> return Polygon.fromRaw(getRawCoordinates<List<List<List<Double>>>>(json, element))
                "MultiPolygon" -> return MultiPolygon.fromRaw(getRawCoordinates<List<List<List<List<Double>>>>>(json, element))
                else -> throw SerializationException("Unknown geometry type: $rawType")
            }
        } catch (e: Exception) {
            // Every failure, including the SerializationExceptions thrown above, is rewrapped here
            // with only the inner message, and the original exception is not attached as its
            // cause.
            throw SerializationException("Geometry deserialization fails with json: ${e.message}")
        }
    }

    @Throws(SerializationException::class)
    override fun serialize(encoder: Encoder, value: Geometry) {
        // Writing also requires Json, because the coordinates are built as a JsonElement tree and
        // written out whole.
        val output = encoder as? JsonEncoder
            ?: throw SerializationException("GeometrySerializer requires Json encoder.")
        val json = output.json
        val map = mutableMapOf<String, JsonElement>()
        map["type"] = JsonPrimitive(value.type)
        // Each branch uses a list serializer nested to the subclass's coordinate depth, from one
        // level for Point to four for MultiPolygon. LinearRing has no branch, so it reaches the
        // else error.
        val encodedCoordinates = when (value) {
            is Point -> json.encodeToJsonElement(ListSerializer(Double.serializer()), value.rawValue)
            is MultiPoint -> json.encodeToJsonElement(
                ListSerializer(ListSerializer(Double.serializer())),
                value.rawValue
            )
            is LineString -> json.encodeToJsonElement(
                ListSerializer(ListSerializer(Double.serializer())),
                value.rawValue
            )
            is MultiLineString -> json.encodeToJsonElement(
                ListSerializer(ListSerializer(ListSerializer(Double.serializer()))),
                value.rawValue
            )
            is Polygon -> json.encodeToJsonElement(
                ListSerializer(ListSerializer(ListSerializer(Double.serializer()))),
                value.rawValue
            )
            is MultiPolygon -> json.encodeToJsonElement(
                ListSerializer(
                    ListSerializer(
                        ListSerializer(ListSerializer(Double.serializer()))
                    )
                ), value.rawValue
            )
            else -> throw SerializationException("Unknown geometry type: ${value.type}")
        }
        map["coordinates"] = encodedCoordinates
        output.encodeJsonElement(JsonObject(map))
    }

    // Decodes the "coordinates" member as T; a missing or null member is an error.
    private inline fun <reified T> getRawCoordinates(json: Json, jsonObject: JsonObject): T {
        val jsonElement = jsonObject["coordinates"] ?: throw SerializationException(
            "Geometry missing coordinates"
        )
        // Coordinates with the wrong nesting depth or non-numeric entries throw here, and
        // deserialize then rewraps the error.
        return json.decodeFromJsonElement(jsonElement) ?: throw SerializationException(
            "Geometry missing coordinates"
        )
    }
}

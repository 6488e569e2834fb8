/*
 * Converts GeoJSONDocument to and from JSON by branching on the root object's "type" key, handing
 * each feature to the serializer given at construction. Decoding reads the whole root as a tree
 * first, then decodes either the root itself as one feature or its "features" array as a list.
 * Encoding reverses this.
 */
package com.ixvetix.irobotdata.maps.internal.geojson

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Deserializes type and features using the supplied feature serializer.
 *
 * Does not currently support other GeoJSON root object types (GeometryCollection, Geometry)
 */
class GeoJSONDocumentSerializer<FeatureType : Feature<out Feature.Properties>>(
    private val featureSerializer: KSerializer<FeatureType>
) : KSerializer<GeoJSONDocument<FeatureType>> {
    /**
     * Declares only a "type" element, because both directions go through Json elements and never
     * walk this descriptor.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("GeoJSONDocument") {
            element("type", String.serializer().descriptor)
        }

    override fun deserialize(decoder: Decoder): GeoJSONDocument<FeatureType> {
        // A Json decoder is required so the root type can be read before a serializer is chosen,
        // and any other format fails here.
        val jsonDecoder = decoder as? JsonDecoder
            ?: throw SerializationException("This class can be loaded only by Json")

        // Reading the whole tree lets the same object be decoded again below. The call throws if
        // the root is not a JSON object.
        val jsonObject = jsonDecoder.decodeJsonElement().jsonObject
        // This is null when "type" is absent, which then falls to the else branch and reports
        // "null".
        val type = jsonObject["type"]?.jsonPrimitive?.content
        return when (type) {
            "Feature" -> {
                // The whole root, "type" key included, goes to the feature serializer. For
                // example, {"type":"Feature",...} becomes a document with one feature.
                val feature = jsonDecoder.json.decodeFromJsonElement(featureSerializer, jsonObject)
                GeoJSONDocument(type, listOf(feature))
            }

            "FeatureCollection" -> {
                val serializer = ListSerializer(featureSerializer)
                // Only "features" is read here, and any other root keys are ignored.
                val features = jsonObject["features"]
                    ?: throw SerializationException("GeoJson \"FeatureCollection\" missing features array.")
                // An empty array yields a document with no features, whose single-feature getters
                // then throw.
                val featuresList = jsonDecoder.json.decodeFromJsonElement(serializer, features)
                GeoJSONDocument(type, featuresList)
            }

            else -> throw SerializationException("GeoJson requires type of \"Feature\" or \"FeatureCollection\" but got: $type")
        }
    }

    override fun serialize(encoder: Encoder, value: GeoJSONDocument<FeatureType>) {
        // This requirement matches decoding, since both directions build Json elements.
        if (encoder !is JsonEncoder) {
            throw SerializationException("GeoJsonDocumentDeserializer requires Json encoder.")
        }
        // Written as decoding reads it: a "Feature" document is its one feature, any other a
        // collection of type and features, each feature by the supplied feature serializer.
        encoder.encodeJsonElement(
            if (value.type == "Feature") encoder.json.encodeToJsonElement(featureSerializer, value.feature)
            else encoder.json.encodeToJsonElement(FeatureCollection.serializer(featureSerializer), FeatureCollection(value.type, value.features))
        )
    }
}

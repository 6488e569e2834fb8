package com.ixvetix.irobotdata.maps.domainmodels.p2maps.metadata

import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapRoomInfo
import com.ixvetix.irobotdata.maps.repository.implementations.P2MapAPI
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * A metadata changing info struct for a layer `room`.
 *
 * @param id the id of the `room` entity whose metadata should be changed.
 * @param name if non-null, the `name` of the room should be updated with the value provided.
 * @param type if non-null, the `type` of the room should be updated with the value provided.
 */
@Serializable(with = P2MapRoomMetadata.Serializer::class)
data class P2MapRoomMetadata(
    val id: String,
    val name: String? = null,
    val type: P2MapRoomInfo.RoomType.Value? = null,
) {
    /**
     * Rejects an entry with neither name nor type, which would otherwise serialize to an empty
     * JSON object.
     */
    init {
        if (name == null && type == null) {
            throw P2MapAPI.MapError("Metadata must have a value to set")
        }
    }

    object Serializer : KSerializer<P2MapRoomMetadata> {
        override val descriptor: SerialDescriptor = buildClassSerialDescriptor("Command") {
            element<String>("name")
            element<String>("type")
        }

        /**
         * Writes only the non-null fields, so an absent field leaves that room value untouched.
         * The id is never written into this object.
         */
        override fun serialize(encoder: Encoder, value: P2MapRoomMetadata) {
            // Only JSON output is supported, because the body is built as a JsonElement. Other
            // formats throw SerializationException.
            val jsonEncoder = encoder as? JsonEncoder
                ?: throw SerializationException("Json encoder required.")
            jsonEncoder.encodeJsonElement(
                buildJsonObject {
                    value.name?.run { put("name", this) }
                    // The type is written as its enum constant name in lowercase.
                    value.type?.run { put("type", this.name.lowercase()) }
                },
            )
        }

        override fun deserialize(decoder: Decoder): P2MapRoomMetadata {
            TODO("Not yet implemented")
        }
    }
}

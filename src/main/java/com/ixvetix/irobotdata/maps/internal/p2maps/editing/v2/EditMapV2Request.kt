/*
 * Builds the POST request that applies one map edit command and asks for a new map version, with a
 * JSON body of the form {"edit_cmd": {"command": name, "params": {...}}, "response_type": "link"
 * or "binary"}. CommandSerializer wraps each CommandV2 subclass in that command/params envelope
 * and fills params from the subclass's own serializer. The nested types CleanZone, FloorType,
 * KeepOutZones and Furniture each have a hand-written serializer that builds a flat JsonObject.
 * Every custom serializer here casts its encoder to JsonEncoder and throws SerializationException
 * for any other format. The body is encoded to a string once, while the request is being
 * constructed.
 */
package com.ixvetix.irobotdata.maps.internal.p2maps.editing.v2

import com.ixvetix.irobotdata.maps.domainmodels.geometry.GeometrySerializer
import com.ixvetix.irobotdata.maps.domainmodels.geometry.LineString
import com.ixvetix.irobotdata.maps.domainmodels.geometry.Polygon
import com.ixvetix.irobotdata.maps.domainmodels.geometry.Position
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapRoomInfo
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.metadata.P2MapRoomMetadata
import com.ixvetix.irobotdata.maps.internal.helpers.IntEnum
import com.ixvetix.irobotdata.maps.internal.helpers.IntEnumSerializer
import com.ixvetix.irobotdata.maps.internal.p2maps.editing.common.requests.P2MapsRequest
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encodeToString
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.encodeToJsonElement
import kotlinx.serialization.json.put

/**
 * A request to create a new version of map p2mapId by applying command. desiredResponseType sets
 * both the body's response_type and the Accept header.
 */
class EditMapV2Request(
    val p2mapId: String,
    val command: CommandV2,
    val desiredResponseType: DesiredResponseType = DesiredResponseType.LINK
) : P2MapsRequest {

    /**
     * Property initializers run in declaration order, so body is set before httpBody encodes it
     * further down. Reassigning body after construction does not change the httpBody that was
     * already computed.
     */
    var body = Body(command = command, responseType = desiredResponseType)

    /**
     * Written into the body as the strings "link" and "binary" through the SerialName values.
     */
    @Serializable
    enum class DesiredResponseType {
        @SerialName("link")
        LINK,

        @SerialName("binary")
        BINARY
    }

    /**
     * Commands are written through CommandSerializer, not through a polymorphic class
     * discriminator, so the wire name of each command comes only from the when branches below.
     */
    @Serializable(with = CommandV2.CommandSerializer::class)
    sealed class CommandV2 {

        object CommandSerializer : KSerializer<CommandV2> {
            /**
             * The two elements match the keys that serialize writes: a command name string and a
             * params object.
             */
            override val descriptor: SerialDescriptor =
                buildClassSerialDescriptor("Command") {
                    element("command", String.serializer().descriptor)
                    element("params", JsonObject.serializer().descriptor)
                }
            override fun deserialize(decoder: Decoder): CommandV2 {
                TODO("Not yet implemented")
            }

            override fun serialize(encoder: Encoder, value: CommandV2) {
                // The JsonEncoder is needed for its json instance, which encodes params, and for
                // encodeJsonElement, which writes the finished object.
                val jsonEncoder =
                    encoder as? JsonEncoder ?: throw SerializationException("Json encoder required.")

                val jsonElement = buildJsonObject {
                    // Each subclass has its own branch with a fixed snake_case command name. A new
                    // CommandV2 subclass needs a branch here before it can be sent.
                    when (value) {
                        is AddCleanZones -> {
                            put("command", "add_clean_zones")
                            // value is smart-cast to AddCleanZones here, so params come from that
                            // class's serializer, giving
                            // {"command":"add_clean_zones","params":{"zones":[...]}}.
                            put("params", jsonEncoder.json.encodeToJsonElement(value))
                        }
                        is DeleteCleanZones -> {
                            put("command", "delete_clean_zones")
                            put("params", jsonEncoder.json.encodeToJsonElement(value))
                        }
                        is SetRoomType -> {
                            put("command", "set_room_type")
                            put("params", jsonEncoder.json.encodeToJsonElement(value))
                        }
                        is MergeRooms -> {
                            put("command", "merge_rooms")
                            put("params", jsonEncoder.json.encodeToJsonElement(value))
                        }
                        is SplitRoom -> {
                            put("command", "split_room")
                            put("params", jsonEncoder.json.encodeToJsonElement(value))
                        }
                        is SetKeepOutZones -> {
                            put("command", "set_keep_out_zones")
                            put("params", jsonEncoder.json.encodeToJsonElement(value))
                        }
                        is SetFloorTypes -> {
                            put("command", "set_floor_types")
                            put("params", jsonEncoder.json.encodeToJsonElement(value))
                        }
                        is SetFurniture -> {
                            put("command", "set_furniture")
                            put("params", jsonEncoder.json.encodeToJsonElement(value))
                        }
                        is SetRoomMetadata -> {
                            put("command", "set_room_metadata")
                            put("params", jsonEncoder.json.encodeToJsonElement(jsonEncoder.json.encodeToJsonElement(value)))
                        }
                        is SetThresholds -> {
                            put("command", "set_thresholds")
                            put("params", jsonEncoder.json.encodeToJsonElement(value))
                        }
                        is RevertUserEdits -> {
                            put("command", "revert_user_edits")
                            put("params", jsonEncoder.json.encodeToJsonElement(value))
                        }
                    }
                }

                // The whole envelope is written as one JSON element in place of this command.
                jsonEncoder.encodeJsonElement(jsonElement)
            }
        }

        /**
         * The zones are sent under "zones", and each CleanZone goes through CleanZoneSerializer
         * with its ring-shape check.
         */
        @Serializable
        data class AddCleanZones(
            @SerialName("zones") val areaPoints: List<CleanZone>
        ) : CommandV2() {
            /**
             * A shortcut for adding one zone: it wraps a single CleanZone in a one-element list.
             */
            constructor(
                id: String? = null,
                name: String,
                geometry: Polygon
            ) : this(listOf(CleanZone(id, name, geometry)))
        }

        /**
         * Sent as {"ids":[...]}, listing the clean zones to remove.
         */
        @Serializable
        data class DeleteCleanZones(
            @SerialName("ids") val areaIDs: List<String>
        ) : CommandV2()

        @Deprecated(
            replaceWith = ReplaceWith(expression = "SetRoomMetadata(mapId, metadata)"),
            message = "Use SetRoomMetadata(mapId, metadata) instead"
        )
        /**
         * Sent with the keys "room_id" and "type_id". The RoomType value is written by
         * RoomTypeSerializer.
         */
        @Serializable
        data class SetRoomType(
            @SerialName("room_id") val id: String, @SerialName("type_id") val type: RoomType
        ) : CommandV2()

        /**
         * The key is the property name, for example {"ids":["1","2"]} for the rooms to merge.
         */
        @Serializable
        data class MergeRooms(val ids: List<String>) : CommandV2()

        /**
         * The line is written under "split_line" through GeometrySerializer, next to the id of the
         * room being split.
         */
        @Serializable
        data class SplitRoom(
            val id: String, @Serializable(with = GeometrySerializer::class) @SerialName("split_line")
            val splitPoints: LineString
        ) : CommandV2() {
            /**
             * Builds the split line from exactly two positions, from and to, in that order.
             */
            constructor(id: String, from: Position, to: Position) : this(id, LineString(listOf(from, to)))
        }

        /**
         * All three lists hold KeepOutZones, and every element goes through
         * KeepOutZonesSerializer. Which key a zone appears under depends only on the list it is
         * placed in, not on its subclass.
         */
        @Serializable
        data class SetKeepOutZones(
            @SerialName("keep_out_zones") val keepOutZones: List<KeepOutZones>,
            @SerialName("no_mop_zones") val noMopZones: List<KeepOutZones>,
            @SerialName("virtual_walls") val walls: List<KeepOutZones>
        ) : CommandV2()

        /**
         * Each entry goes through FloorTypeSerializer under the key "floor_types".
         */
        @Serializable
        data class SetFloorTypes(
            @SerialName("floor_types") val floorTypes: List<FloorType>
        ) : CommandV2()

        /**
         * Each entry goes through FurnitureSerializer under the key "furniture".
         */
        @Serializable
        data class SetFurniture(@SerialName("furniture") val furnitureList: List<Furniture>) : CommandV2()

        /**
         * Thresholds use their generated serializer and are sent under the key "thresholds".
         */
        @Serializable
        data class SetThresholds(
            val thresholds: List<Threshold>
        ) : CommandV2()

        /**
         * This class has no properties, so its params encode to an empty object:
         * {"command":"revert_user_edits","params":{}}.
         */
        @Serializable
        class RevertUserEdits : CommandV2()

        /**
         * A custom serializer makes params {"id": metadata.id, "metadata": {...}}, so the room id
         * is taken from the metadata object and not passed in separately.
         */
        @Serializable(with = SetRoomMetadata.Serializer::class)
        data class SetRoomMetadata(val metadata: P2MapRoomMetadata) : CommandV2() {
            object Serializer : KSerializer<SetRoomMetadata> {
                override fun deserialize(decoder: Decoder): SetRoomMetadata {
                    TODO("Not yet implemented")
                }

                /**
                 * The element names match the two keys that serialize writes.
                 */
                override val descriptor: SerialDescriptor = buildClassSerialDescriptor("Command") {
                    element("id", String.serializer().descriptor)
                    element("metadata", JsonObject.serializer().descriptor)
                }

                override fun serialize(
                    encoder: Encoder,
                    value: SetRoomMetadata
                ) {
                    val jsonEncoder =
                        encoder as? JsonEncoder ?: throw SerializationException("Json encoder required.")

                    val jsonElement = buildJsonObject {
                        // The id is copied out of the metadata to the top level of params, beside
                        // the full metadata object.
                        put("id", value.metadata.id)
                        put("metadata", jsonEncoder.json.encodeToJsonElement(value.metadata))
                    }

                    jsonEncoder.encodeJsonElement(jsonElement)
                }
            }
        }
    }

    /**
     * Clean zones are written as an object with an optional "id", a "name" and a "geometry".
     */
    @Serializable(with = CleanZone.CleanZoneSerializer::class)
    data class CleanZone(
        val id: String? = null,
        val name: String,
        val geometry: Polygon
    ) {

        object CleanZoneSerializer : KSerializer<CleanZone> {
            override val descriptor: SerialDescriptor =
                buildClassSerialDescriptor("CleanZone")

            override fun deserialize(decoder: Decoder): CleanZone {
                TODO("Not yet implemented")
            }

            override fun serialize(encoder: Encoder, value: CleanZone) {
                // The polygon must have exactly one ring, and that ring must have exactly five
                // positions. A polygon with a hole (two rings), or a ring with any other point
                // count, throws before anything is written.
                if (!(value.geometry.coordinates.size == 1
                    && value.geometry.coordinates[0].coordinates.size == 5)) {
                    throw SerializationException("Invalid clean zone data.")
                }

                val jsonEncoder =
                    encoder as? JsonEncoder ?: throw SerializationException("Json encoder required.")

                val jsonElement = buildJsonObject {
                    // A null id leaves the key out entirely, rather than writing "id": null.
                    if (value.id != null) {
                       put("id", value.id)
                    }

                    put("name", value.name)
                    put("geometry", jsonEncoder.json.encodeToJsonElement(value.geometry))
                }

                jsonEncoder.encodeJsonElement(jsonElement)
            }

        }
    }


    /**
     * Both variants share five common fields. They differ only in how the floor area is located:
     * by room id, or by drawn geometry.
     */
    @Serializable(with = FloorType.FloorTypeSerializer::class)
    sealed class FloorType {
        abstract val id: String
        abstract val type: String
        abstract val userModified: Boolean
        abstract val name: String
        abstract val enabled: Boolean

        @Serializable
        data class WithRoomId(
            override val id: String,
            override val type: String,
            @SerialName("user_modified")
            override val userModified: Boolean,
            override val name: String,
            override val enabled: Boolean,
            @SerialName("room_id")
            val roomId: String
        ) : FloorType()

        @Serializable
        data class WithGeometry(
            override val id: String,
            override val type: String,
            @SerialName("user_modified")
            override val userModified: Boolean,
            override val name: String,
            override val enabled: Boolean,
            @Serializable(with = GeometrySerializer::class)
            val geometry: Polygon
        ) : FloorType()

        object FloorTypeSerializer: KSerializer<FloorType> {
            override val descriptor: SerialDescriptor =
                buildClassSerialDescriptor("FloorType")


            override fun deserialize(decoder: Decoder): FloorType {
                throw SerializationException("Deserialization not supported for FloorType")
            }

            override fun serialize(encoder: Encoder, value: FloorType) {
                val jsonEncoder =
                    encoder as? JsonEncoder ?: throw SerializationException("Json encoder required.")

                // The common fields are written first, under snake_case keys such as
                // "user_modified".
                val jsonElement = buildJsonObject {
                    put("id", value.id)
                    put("type", value.type)
                    put("user_modified", value.userModified)
                    put("name", value.name)
                    put("enabled", value.enabled)

                    // Exactly one variant-specific key is added. For example, WithRoomId(id="f1",
                    // type="t", userModified=true, name="n", enabled=false, roomId="r2") gives
                    // {"id":"f1","type":"t","user_modified":true,"name":"n","enabled":false,"room_id":"r2"}.
                    value.let {
                        when (it) {
                            is WithGeometry -> put("geometry", jsonEncoder.json.encodeToJsonElement(it.geometry))
                            is WithRoomId -> put("room_id", it.roomId)
                        }
                    }
                }

                jsonEncoder.encodeJsonElement(jsonElement)
            }

        }
    }

    /**
     * Each variant is written as {"id"?: ..., "geometry": ...} with no type field. Rectangle and
     * NoMopZone therefore produce the same shape of JSON.
     */
    @Serializable(with = KeepOutZones.KeepOutZonesSerializer::class)
    sealed class KeepOutZones {
        object KeepOutZonesSerializer: KSerializer<KeepOutZones> {
            override val descriptor: SerialDescriptor =
                buildClassSerialDescriptor("KeepOutZones")


            override fun deserialize(decoder: Decoder): KeepOutZones {
                TODO("Not yet implemented")
            }

            override fun serialize(encoder: Encoder, value: KeepOutZones) {

                val jsonEncoder =
                    encoder as? JsonEncoder ?: throw SerializationException("Json encoder required.")

                // The when acts as an expression that yields the built JsonObject, and run then
                // writes it.
                when (value) {
                    is Linear -> buildJsonObject {
                        // A null id leaves the key out, which is the form used for zones that have
                        // no id yet.
                        value.id?.let { put("id", it) }
                        put("geometry", jsonEncoder.json.encodeToJsonElement(value.lineString))
                    }
                    is Rectangle -> buildJsonObject {
                        value.id?.let { put("id", it) }
                        put("geometry", jsonEncoder.json.encodeToJsonElement(value.polygon))
                    }
                    is NoMopZone -> buildJsonObject {
                        value.id?.let { put("id", it) }
                        put("geometry", jsonEncoder.json.encodeToJsonElement(value.polygon))
                    }
                }.run {
                    jsonEncoder.encodeJsonElement(this)
                }
            }

        }

        /**
         * The only variant whose geometry is a LineString rather than a Polygon.
         */
        data class Linear(
            val id: String?,
            val lineString: LineString
        ): KeepOutZones()

        data class Rectangle(
            val id: String?,
            val polygon: Polygon
        ): KeepOutZones()

        data class NoMopZone(
            val id: String?,
            val polygon: Polygon
        ) : KeepOutZones()
    }

    /**
     * Written with the keys "id" (left out when null), "user_modified", "geometry" and "type".
     */
    @Serializable(with = Furniture.FurnitureSerializer::class)
    data class Furniture(
        val id: String? = null,
        val type: String,
        val userModified: Boolean,
        val geometry: Polygon
    ) {
        object FurnitureSerializer: KSerializer<Furniture> {
            override val descriptor: SerialDescriptor =
                buildClassSerialDescriptor("Furniture")

            override fun deserialize(decoder: Decoder): Furniture {
                TODO("Not yet implemented")
            }

            override fun serialize(encoder: Encoder, value: Furniture) {
                val jsonEncoder =
                    encoder as? JsonEncoder ?: throw SerializationException("Json encoder required.")

                val jsonElement = buildJsonObject {
                    value.id?.let { put("id", it) }
                    put("user_modified", value.userModified)
                    put("geometry", jsonEncoder.json.encodeToJsonElement(value.geometry))
                    put("type", value.type)
                }

                jsonEncoder.encodeJsonElement(jsonElement)
            }
        }
    }

    /**
     * Uses the generated serializer. The geometry goes through GeometrySerializer and status is
     * sent as a plain string.
     */
    @Serializable
    data class Threshold(
        val id: String,
        val status: String,
        @Serializable(with = GeometrySerializer::class)
        val geometry: Polygon
    )

    /**
     * Each constant carries an Int through IntEnum, and RoomTypeSerializer writes the constant.
     */
    @Serializable(with = RoomTypeSerializer::class)
    enum class RoomType(override val value: Int) : IntEnum {
        NOT_RECOGNIZED(2100),
        BEDROOM(2101),
        DINING_ROOM(2102),
        BATHROOM(2103),
        HALLWAY(2104),
        KITCHEN(2105),
        LIVING_ROOM(2106),
        BALCONY(2107),
        OTHER(2120);

        companion object {
            /**
             * Maps the room info type onto this enum. UNKNOWN becomes NOT_RECOGNIZED, and every
             * other constant maps to the one of the same name. Because the when is an exhaustive
             * expression, a new Value constant will not compile until it is mapped here.
             */
            fun mapFromRoomInfoType(roomInfoType: P2MapRoomInfo.RoomType.Value) =
                when (roomInfoType) {
                    P2MapRoomInfo.RoomType.Value.BEDROOM -> BEDROOM
                    P2MapRoomInfo.RoomType.Value.UNKNOWN -> NOT_RECOGNIZED
                    P2MapRoomInfo.RoomType.Value.DINING_ROOM -> DINING_ROOM
                    P2MapRoomInfo.RoomType.Value.BATHROOM -> BATHROOM
                    P2MapRoomInfo.RoomType.Value.HALLWAY -> HALLWAY
                    P2MapRoomInfo.RoomType.Value.KITCHEN -> KITCHEN
                    P2MapRoomInfo.RoomType.Value.LIVING_ROOM -> LIVING_ROOM
                    P2MapRoomInfo.RoomType.Value.BALCONY -> BALCONY
                    P2MapRoomInfo.RoomType.Value.OTHER -> OTHER
                }
        }
    }

    // region Helper serializers
    object RoomTypeSerializer : IntEnumSerializer<RoomType>(RoomType::class.java)

    // endregion Helper serializers

    // region P2MapsRequest
    override val httpMethod = "POST"
    /**
     * p2mapId is placed into the path as it is. For example, "m1" gives "/v2/p2maps/m1/versions".
     */
    override val urlString: String
        get() = "/v2/p2maps/$p2mapId/versions"

    /**
     * LINK accepts only JSON. BINARY also accepts gzip, listed first.
     */
    override val additionalHeaders: Map<String, String>
        get() = mapOf(
            "Accept" to when (desiredResponseType) {
                DesiredResponseType.LINK -> "application/json"
                DesiredResponseType.BINARY -> "application/gzip,application/json"
            }
        )

    /**
     * This is computed once, during construction, from body. The custom serializers above throw
     * unless this format hands them a JsonEncoder.
     */
    override val httpBody: String = P2MapsRequest.bodyJsonEncoder.encodeToString(body)
    // endregion P2MapsRequest

    @Serializable
    data class Body(
        @SerialName("edit_cmd")
        val command: CommandV2,
        @SerialName("response_type")
        val responseType: DesiredResponseType
    )


}

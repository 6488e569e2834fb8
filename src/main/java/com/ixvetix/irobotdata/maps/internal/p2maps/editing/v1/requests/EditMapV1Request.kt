/*
 * Builds the HTTP request that posts a new version of a P2 map after applying one editing command.
 * The URL, the Accept header and the JSON body are all fixed from the constructor arguments, and
 * the body is encoded once, in init. The body wraps a Command, which CommandSerializer writes as
 * an object whose "command" field names the server operation and whose "params" field holds that
 * command's own encoding. Nested shapes such as virtual walls, permanent areas and furniture use
 * hand-written serializers that flatten them into JSON arrays of an id, codes and corner
 * coordinates. Every custom serializer here requires a JSON encoder and throws
 * SerializationException for any other format.
 */
package com.ixvetix.irobotdata.maps.internal.p2maps.editing.v1.requests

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
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encodeToString
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.encodeToJsonElement
import kotlinx.serialization.json.put

/**
 * Request for editing a P2 map
 *
 * @param desiredResponseType Controls access to map data in the response.
 *      Set `"LINK"` to receive a link to the map data or `"BINARY"` to
 *      receive the map data as is
 */
class EditMapV1Request(
    val p2mapId: String,
    val command: Command,
    val desiredResponseType: DesiredResponseType = DesiredResponseType.LINK,
) : P2MapsRequest {
    /**
     * Controls access to map data in the response.
     */
    @Serializable
    enum class DesiredResponseType {
        /** Set `"LINK"` to receive a link to the map data */
        @SerialName("link") LINK,

        /** Set `"BINARY"` to receive the map data as is */
        @SerialName("binary") BINARY
    }

    /**
     * Map editing command  (__arrange room__, __rename room__, etc.)
     */
    @Serializable(with = Command.CommandSerializer::class)
    sealed class Command {
        /**
         * Picks the operation name from the runtime subclass; the when is exhaustive over the
         * sealed class, so a new Command subclass will not compile until it gets a branch here.
         */
        object CommandSerializer : KSerializer<Command> {
            override fun serialize(encoder: Encoder, value: Command) {
                // The JsonElement trees built below can only be written by a JsonEncoder, so any
                // other format is rejected at once.
                val jsonEncoder = encoder as? JsonEncoder ?: throw SerializationException("Json encoder required.")
                // Nested encodes use the encoder's own Json instance, so they keep its
                // configuration.
                val json = jsonEncoder.json

                val jsonElement = when (value) {
                    is RenameRoom -> buildJsonObject {
                        put("command", "rename_room")
                        // Because value is smart-cast here, the reified type is the subclass, so
                        // the subclass's generated serializer runs rather than this one, which
                        // avoids recursion; RenameRoom yields {"room_id": ..., "room_name": ...}.
                        put("params", json.encodeToJsonElement(value))
                    }
                    is SetRoomMetadata -> buildJsonObject {
                        put("command", "set_room_metadata")
                        put("params", json.encodeToJsonElement(value))
                    }
                    is MergeRooms -> buildJsonObject {
                        // MergeRooms is sent under the operation name "arrange_room", not a merge
                        // name.
                        put("command", "arrange_room")
                        put("params", json.encodeToJsonElement(value))
                    }
                    is SplitRoom -> buildJsonObject {
                        put("command", "split_room")
                        put("params", json.encodeToJsonElement(value))
                    }
                    is SetRoomType -> buildJsonObject {
                        put("command", "set_room_type")
                        put("params", json.encodeToJsonElement(value))
                    }
                    is SetVirtualWalls -> buildJsonObject {
                        put("command", "set_virtual_wall")
                        // SetVirtualWalls' generated serializer is bypassed because the server
                        // array mixes a count with wall entries, which a List<VirtualWall> field
                        // cannot express.
                        put("params", buildJsonObject {
                            // The wall count goes first, followed by the walls themselves
                            put("virwall", buildJsonArray {
                                // For two walls the array becomes [2, wallA, wallB]; for an empty
                                // list it is just [0].
                                add(value.walls.size)
                                // Each wall goes through VirtualWallSerializer, producing one flat
                                // array per wall.
                                value.walls.forEach { add(json.encodeToJsonElement(it)) }
                            })
                        })
                    }
                    is SetPermanentAreas -> buildJsonObject {
                        put("command", "set_permanent_area")
                        put("params", json.encodeToJsonElement(value))
                    }
                    is DeletePermanentAreas -> buildJsonObject {
                        put("command", "del_permanent_area")
                        put("params", json.encodeToJsonElement(value))
                    }
                    is AdjustFurniture -> buildJsonObject {
                        put("command", "adjust_furniture")
                        put("params", json.encodeToJsonElement(value))
                    }
                }

                // The finished tree is written as-is, so descriptor below is not used to drive
                // encoding.
                jsonEncoder.encodeJsonElement(jsonElement)
            }

            override fun deserialize(decoder: Decoder): Command {
                TODO("Not yet implemented")
            }

            /**
             * Describes the two-field wrapper shape that serialize writes.
             */
            override val descriptor: SerialDescriptor = buildClassSerialDescriptor("Command") {
                element("command", String.serializer().descriptor)
                element("params", JsonObject.serializer().descriptor)
            }
        }

        /**
         * Sets/modifies room metadata
         *
         * @param metadata Room metadata that should be modified
         */
        @Serializable(with = SetRoomMetadata.Serializer::class)
        data class SetRoomMetadata(
            val metadata: P2MapRoomMetadata,
        ) : Command() {
            /**
             * Flattens the command into room_id plus the full metadata object, with the room id
             * read out of the metadata itself.
             */
            object Serializer : KSerializer<SetRoomMetadata> {
                override fun deserialize(decoder: Decoder): SetRoomMetadata {
                    TODO("Not yet implemented")
                }

                override fun serialize(encoder: Encoder, value: SetRoomMetadata) {
                    val jsonEncoder = encoder as? JsonEncoder ?: throw SerializationException("Json encoder required.")
                    val json = jsonEncoder.json

                    val element = buildJsonObject {
                        // The id is repeated at the top level, so the caller cannot send an id
                        // that differs from the metadata's.
                        put("room_id", value.metadata.id)
                        put("room_metadata", json.encodeToJsonElement(value.metadata))
                    }

                    jsonEncoder.encodeJsonElement(element)
                }

                override val descriptor: SerialDescriptor = buildClassSerialDescriptor("Command") {
                    element("room_id", String.serializer().descriptor)
                    element("room_metadata", JsonObject.serializer().descriptor)
                }
            }
        }

        /**
         * Merges rooms
         *
         * @param ids Array of room IDs that should be merged
         */
        @Serializable
        data class MergeRooms(
            @SerialName("room_ids") val ids: List<String>,
        ) : Command()

        /**
         * Split room
         *
         * @param id Room ID
         * @param splitPoints Points that the split line passes through.
         */
        @Serializable
        data class SplitRoom(
            @SerialName("room_id") val id: String,
            @SerialName("split_points") val splitPoints: List<Double>,
        ) : Command() {
            /**
             * Flattens a split line into four numbers in from-then-to order; from (1.0, 2.0) to
             * (3.0, 4.0) gives [1.0, 2.0, 3.0, 4.0].
             */
            constructor(id: String, from: Position, to: Position) : this(id, listOf(from.x, from.y, to.x, to.y))
        }

        /**
         * Renames a room with [id]
         *
         * @param name Room name
         *
         * @see SetRoomMetadata
         */
        @Serializable
        @Deprecated(
            "Use SetRoomMetadata(mapId, metadata) instead",
            ReplaceWith("SetRoomMetadata(mapId, metadata)"),
        )
        data class RenameRoom @Deprecated(
            "Use SetRoomMetadata(mapId, metadata) instead",
            ReplaceWith("SetRoomMetadata(mapId, metadata)"),
        ) constructor(
            @SerialName("room_id") val id: String,
            @SerialName("room_name") val name: String,
        ) : Command()

        /**
         * Changes room type of a room with [id]
         *
         * @param type New room type
         *
         * @see SetRoomMetadata
         */
        @Serializable
        @Deprecated(
            "Use SetRoomMetadata(mapId, metadata) instead",
            ReplaceWith("SetRoomMetadata(mapId, metadata)"),
        )
        /**
         * type_id is written through RoomTypeSerializer, the serializer RoomType declares.
         */
        data class SetRoomType @Deprecated(
            "Use SetRoomMetadata(mapId, metadata) instead",
            ReplaceWith("SetRoomMetadata(mapId, metadata)"),
        ) constructor(
            @SerialName("room_id") val id: String,
            @SerialName("type_id") val type: RoomType,
        ) : Command()

        /**
         * Sets virtual walls
         *
         * @param walls Virtual walls
         */
        @Serializable
        data class SetVirtualWalls(
            @SerialName("virwall") val walls: List<VirtualWall>,
        ) : Command()

        /**
         * Adds/modifies permanent areas
         *
         * @param areaPoints Permanent areas
         */
        @Serializable
        data class SetPermanentAreas(
            @SerialName("area_points") val areaPoints: List<PermanentArea>,
        ) : Command()

        /**
         * Deletes permanent areas
         *
         * @param areaIDs IDs of areas that should be deleted
         */
        @Serializable
        data class DeletePermanentAreas(
            @SerialName("area_ids") val areaIDs: List<String>,
        ) : Command()

        /**
         * Adjusting furniture
         *
         * @param timeStamp Command timestamp in milliseconds, the current time by default.
         * @param furnitureList List of furniture.
         * @param packageInfo Package info, `[1, 1]` by default.
         */
        @Serializable
        data class AdjustFurniture(
            @SerialName("timestamp") val timeStamp: Long = System.currentTimeMillis(),
            @SerialName("furniture_list") val furnitureList: List<Furniture>,
            @SerialName("package") val packageInfo: List<Int> = listOf(1, 1),
        ) : Command()
    }

    /**
     * Each wall kind is encoded as one flat array: [id, objectType, x1, y1, x2, y2, x3, y3, x4,
     * y4]. Linear uses objectType 2, Rectangle uses 1 and NoMopZone uses 6.
     */
    @Serializable(with = VirtualWall.VirtualWallSerializer::class)
    sealed class VirtualWall {
        /**
         * A line wall holds only its two endpoints; the serializer expands them to four points.
         */
        data class Linear(val id: String, val from: Position, val to: Position) : VirtualWall()
        data class Rectangle(val id: String, val polygon: Polygon) : VirtualWall()
        data class NoMopZone(val id: String, val polygon: Polygon) : VirtualWall()

        object VirtualWallSerializer : KSerializer<VirtualWall> {
            override fun deserialize(decoder: Decoder): VirtualWall = TODO("Not yet implemented")

            override fun serialize(encoder: Encoder, value: VirtualWall) {
                val jsonEncoder = encoder as? JsonEncoder ?: throw SerializationException("Json encoder required.")

                val element = when (value) {
                    is Linear -> buildJsonArray {
                        add(value.id)                       // id: String
                        add(2)                              // objectType: Int
                        // The line is written as a closed four-point path (from, to, to, from) so
                        // that it has the same eight-coordinate shape as the area kinds. From (0,
                        // 0) to (5, 0) gives [id, 2, 0, 0, 5, 0, 5, 0, 0, 0].
                        add(value.from.x)

                        add(value.from.y)
                        add(value.to.x)
                        add(value.to.y)

                        add(value.to.x)
                        add(value.to.y)
                        add(value.from.x)

                        add(value.from.y)
                    }

                    is Rectangle -> buildJsonArray {
                        add(value.id)                       // id: String
                        add(1)                              // objectType: Int

                        // Only the first ring's first four points are written, with no size check.
                        // A ring of five points drops its fifth, a ring of three writes only six
                        // numbers, and a polygon with no ring fails at the index.
                        value.polygon.coordinates[0].coordinates.take(4).forEach {
                            add(it.x)
                            add(it.y)
                        }
                    }

                    is NoMopZone -> buildJsonArray {
                        add(value.id)                       // id: String
                        add(6)                              // objectType: Int

                        // Same corner extraction as Rectangle; only the objectType differs.
                        value.polygon.coordinates[0].coordinates.take(4).forEach {
                            add(it.x)
                            add(it.y)
                        }
                    }
                }

                jsonEncoder.encodeJsonElement(element)
            }

            /**
             * The descriptor declares no elements, since the array shape is built by hand in
             * serialize.
             */
            override val descriptor: SerialDescriptor = buildClassSerialDescriptor("VirtualWall")
        }
    }

    /**
     * Encoded as [id, name, [x1, y1, x2, y2, x3, y3, x4, y4]]. Unlike walls and furniture, the
     * coordinates sit in a nested array.
     */
    @Serializable(with = PermanentArea.PermanentAreaSerializer::class)
    data class PermanentArea(
        val id: String,
        val name: String,
        val geometry: Polygon,
    ) {
        object PermanentAreaSerializer : KSerializer<PermanentArea> {
            override fun serialize(encoder: Encoder, value: PermanentArea) {
                val jsonEncoder = encoder as? JsonEncoder ?: throw SerializationException("Json encoder required.")

                val coordinates = value.geometry.coordinates

                // Accepts exactly one ring of exactly five points; a polygon with a hole (two
                // rings) or a ring of four or six points throws before anything is written.
                if (coordinates.size != 1 || coordinates[0].coordinates.size != 5) {
                    throw SerializationException("Invalid permanent area data.")
                }

                val element = buildJsonArray {
                    add(value.id)   // id: String
                    add(value.name) // name: String

                    add(buildJsonArray { // geometry
                        // After the check above, this always writes eight numbers, because the
                        // fifth point of the ring is dropped.
                        value.geometry.coordinates[0].coordinates.take(4).forEach {
                            add(it.x)
                            add(it.y)
                        }
                    })
                }

                jsonEncoder.encodeJsonElement(element)
            }

            override fun deserialize(decoder: Decoder): PermanentArea {
                TODO("Not yet implemented")
            }

            override val descriptor: SerialDescriptor = buildClassSerialDescriptor("PermanentArea")
        }
    }

    /**
     * Encoded as the flat array [id, type, modified flag, x1, y1, ..., x4, y4], with no check on
     * ring size, unlike PermanentArea.
     */
    @Serializable(with = Furniture.FurnitureSerializer::class)
    data class Furniture(
        val id: String,
        val type: Int,
        val userModified: Boolean,
        val geometry: Polygon,
    ) {
        object FurnitureSerializer : KSerializer<Furniture> {

            override val descriptor = buildClassSerialDescriptor("Furniture")

            override fun serialize(encoder: Encoder, value: Furniture) {
                val jsonEncoder = encoder as? JsonEncoder ?: throw SerializationException("Json encoder required.")

                val element = buildJsonArray {
                    add(value.id)
                    add(value.type)
                    // The boolean is sent as a number: true gives 1 and false gives 0.
                    add(if (value.userModified) 1 else 0)

                    // Takes the first ring's first four points; a shorter ring yields fewer
                    // coordinates, and a missing ring fails at the index.
                    value.geometry.coordinates[0].coordinates.take(4).forEach {
                        add(it.x)
                        add(it.y)
                    }
                }

                jsonEncoder.encodeJsonElement(element)
            }

            override fun deserialize(decoder: Decoder): Furniture {
                TODO("Not yet implemented")
            }
        }
    }

    /**
     * Room type indicates which kind of furnishing/utility the room actually voices
     */
    @Serializable(with = RoomTypeSerializer::class)
    enum class RoomType(override val value: Int) : IntEnum {
        /** Not-recognized room type */
        NOT_RECOGNIZED(2100),

        /** Bedroom */
        BEDROOM(2101),

        /** Dining room */
        DINING_ROOM(2102),

        /** Bathroom */
        BATHROOM(2103),

        /** Hallway */
        HALLWAY(2104),

        /** Kitchen */
        KITCHEN(2105),

        /** Living room */
        LIVING_ROOM(2106),

        /** Balcony */
        BALCONY(2107),

        /** Other */
        OTHER(2120);

        // serializer() returning RoomTypeSerializer is synthesized from the @Serializable above
        internal companion object {
            /**
             * Maps [P2MapRoomInfo.RoomType] to the [RoomType]
             */
            fun mapFromRoomInfoType(roomInfoType: P2MapRoomInfo.RoomType.Value): RoomType {
                // The when is exhaustive over P2MapRoomInfo.RoomType.Value, so a new value there
                // stops compilation until it is mapped. UNKNOWN is the only case whose name
                // changes: it becomes NOT_RECOGNIZED, code 2100.
                return when (roomInfoType) {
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
    }

    /**
     * [RoomType] serializer instance
     */
    internal object RoomTypeSerializer : IntEnumSerializer<RoomType>(RoomType::class.java)

    /**
     * HTTP Method for this request
     */
    override val httpMethod = "POST"

    /**
     * Relative URL string for this request
     */
    override val urlString = "/v1/p2maps/${p2mapId}/versions"

    /**
     * Additional HTTP headers
     */
    override val additionalHeaders: Map<String, String>
        get() = mapOf(
            "Accept" to when (desiredResponseType) {
                // LINK asks for JSON only, while BINARY also accepts a gzip payload so the map
                // data can come back directly.
                DesiredResponseType.LINK -> "application/json"
                DesiredResponseType.BINARY -> "application/gzip,application/json"
            }
        )

    /**
     * The top-level JSON object. For example, MergeRooms(listOf("1", "2")) with LINK encodes as
     * {"edit_cmd":{"command":"arrange_room","params":{"room_ids":["1","2"]}},"response_type":"link"}.
     */
    @Serializable
    data class Body(
        @SerialName("edit_cmd") val command: Command,
        @SerialName("response_type") val responseType: DesiredResponseType,
    )

    /**
     * Assigned in init from the constructor arguments; httpBody is the text encoded from it at
     * that moment.
     */
    var body: Body

    /**
     * Request body serialized in JSON
     */
    override val httpBody: String

    /**
     * body must be assigned before httpBody, because the encoding step reads it; swapping the two
     * assignments would read an uninitialized property.
     */
    init {
        body = Body(
            command = command,
            responseType = desiredResponseType,
        )
        // The reified Body type selects Body's generated serializer, which hands edit_cmd to
        // CommandSerializer. That serializer throws unless P2MapsRequest.bodyJsonEncoder is a Json
        // instance.
        httpBody = with(P2MapsRequest.bodyJsonEncoder) {
            encodeToString(body)
        }
    }
}

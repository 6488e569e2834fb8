/*
 * Builds a POST request that changes one setting of a p2map, with the body made by encoding the
 * Command through a custom JSON serializer. A Command is either a new name or a user orientation
 * in radians, which is wrapped into (-PI, PI] when the command is constructed. CommandSerializer
 * works only with JSON: it decodes by checking which key is present, and it encodes each subtype
 * with that subtype's own serializer.
 */
package com.ixvetix.irobotdata.maps.requests.p2mapsettingsedit

import com.ixvetix.irobotdata.maps.internal.p2maps.editing.common.requests.P2MapsRequest
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encodeToString
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.encodeToJsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlin.math.PI
import kotlin.math.ceil

internal class EditMapSettingsRequest(
    val p2mapId: String,
    val command: Command
) : P2MapsRequest {

    override var urlString = "/v1/p2maps/$p2mapId/settings"
    override val httpMethod = "POST"
    override val queryParams = mapOf("trigger_fast_updates" to "true")
    /**
     * The body is encoded once, when the request is built, so changing the command's var fields
     * later does not change this string.
     */
    override val httpBody = P2MapsRequest.bodyJsonEncoder.encodeToString(command)

    @Serializable(with = Command.CommandSerializer::class)
    sealed class Command {

        @Serializable
        data class SetName(var name: String) : Command()

        @Serializable
        data class SetUserPreferredOrientation(
            @SerialName("user_orientation_rad")
            var orientation: Double
        ) : Command() {

            init {
                // This runs for every construction, including the commands decoded in deserialize,
                // so stored orientations are always wrapped.
                orientation = clampRadians(orientation)
            }

            companion object {

                // Wraps the angle into the range (-PI, PI].
                fun clampRadians(angle: Double): Double {
                    // For example, 4.0 gives ceil(7.1416 / 6.2832) - 1 = 1, so the result is 4.0 -
                    // 2PI ≈ -2.2832; -PI gives ceil(0) - 1 = -1, so the result is PI.
                    return angle - (ceil((angle + PI) / (2 * PI)) - 1) * 2 * PI
                }

            }

        }

        class CommandSerializer : KSerializer<Command> {

            /**
             * The descriptor lists no elements, because both directions read and write JSON
             * elements directly.
             */
            override val descriptor: SerialDescriptor = buildClassSerialDescriptor("Command")

            override fun deserialize(decoder: Decoder): Command {
                val jsonDecoder = decoder as? JsonDecoder
                    ?: throw SerializationException("Json decoder required.")
                val map = jsonDecoder.decodeJsonElement().jsonObject
                // "name" is tried first, so an object with both keys decodes as SetName.
                return map["name"]?.jsonPrimitive?.content
                    ?.let {
                        SetName(it)
                    }
                    ?: map["user_orientation_rad"]?.jsonPrimitive?.content
                        ?.let {
                            SetUserPreferredOrientation(it.toDouble())
                        }
                    ?: throw SerializationException("Unable to deserialize command.")
            }

            override fun serialize(encoder: Encoder, value: Command) {
                val jsonEncoder = encoder as? JsonEncoder
                    ?: throw SerializationException("Json encoder required.")
                val json = jsonEncoder.json
                // Each branch uses the subtype's generated serializer, so the output is just
                // {"name":...} or {"user_orientation_rad":...} with no type marker. This is the
                // same key-based shape that deserialize expects.
                when (value) {
                    is SetName -> jsonEncoder.encodeJsonElement(json.encodeToJsonElement(value))
                    is SetUserPreferredOrientation -> jsonEncoder.encodeJsonElement(json.encodeToJsonElement(value))
                }
            }
        }
    }

}

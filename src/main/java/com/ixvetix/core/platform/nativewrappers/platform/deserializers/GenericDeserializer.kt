/*
 * Base class for Gson deserializers. Gson calls deserialize, which stores the current element and
 * context in fields and then calls the subclass's create(). create() reads named fields through
 * the protected parse helpers. Each helper turns a missing, null or mistyped field into a default
 * (0, false, null, an empty list, or an Unknown or NotAvailable constant), so one bad field does
 * not fail the object.
 */
package com.ixvetix.core.platform.nativewrappers.platform.deserializers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.ixvetix.core.ActionStatus
import com.ixvetix.core.PlaybackType
import com.ixvetix.core.ResourceType
import java.lang.reflect.Type

abstract class GenericDeserializer<T : Any> : JsonDeserializer<T> {
    /**
     * Set by deserialize just before create() runs; reading this lateinit field earlier throws.
     */
    lateinit var json: JsonElement
    lateinit var context: JsonDeserializationContext

    private val kActionStatusAvailable = "Available"
    private val kActionStatusDisabled = "Disabled"

    private val kResourceTypeAnimation = "Animation"
    private val kResourceTypeVideo = "Video"
    private val kResourceTypeImage = "Image"

    private val kPlaybackTypeNone = "None"
    private val kPlaybackTypeOnce = "Once"
    private val kPlaybackTypeLoop = "Loop"

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): T {
        this.json = json
        this.context = context

        return create()
    }

    abstract fun create(): T

    /**
     * Matching is exact and case-sensitive: "Disabled" gives Disabled, while "disabled" or any
     * other text gives NotAvailable. An absent key returns early, and a JSON null fails asString
     * and lands in the catch.
     */
    protected fun parseActionStatus(name: String): ActionStatus {
        val element = json.asJsonObject.get(name) ?: return ActionStatus.NotAvailable
        try {
            val value = element.asString

            return when (value) {
                kActionStatusAvailable -> ActionStatus.Available
                kActionStatusDisabled -> ActionStatus.Disabled
                else -> ActionStatus.NotAvailable
            }
        } catch (e: Exception) {
            return ActionStatus.NotAvailable
        }
    }

    /**
     * A JSON boolean is read directly, but other primitives go through Gson's string parsing, so
     * "TRUE" gives true while 1 or "yes" give false.
     */
    protected fun parseBoolean(name: String): Boolean {
        // asJsonObject sits outside the try, so a root that is not a JSON object throws out of
        // this and the other scalar helpers instead of defaulting.
        val value = json.asJsonObject.get(name)
        try {
            return if (value == null || value.isJsonNull) false else value.asBoolean
        } catch (e: Exception) {
            return false
        }
    }

    protected fun parseDouble(name: String): Double {
        val value = json.asJsonObject.get(name)
        try {
            return if (value == null || value.isJsonNull) 0.0 else value.asDouble
        } catch (e: Exception) {
            return 0.0
        }
    }

    protected fun parseFloat(name: String): Float {
        val value = json.asJsonObject.get(name)
        try {
            return if (value == null || value.isJsonNull) 0.0f else value.asFloat
        } catch (e: Exception) {
            return 0.0f
        }
    }

    protected fun parseInteger(name: String): Int {
        val value = json.asJsonObject.get(name)
        try {
            return if (value == null || value.isJsonNull) 0 else value.asInt
        } catch (e: Exception) {
            return 0
        }
    }

    protected fun parsePlaybackType(name: String): PlaybackType {
        val element = json.asJsonObject.get(name) ?: return PlaybackType.Unknown
        try {
            val value = element.asString

            return when (value) {
                kPlaybackTypeNone -> PlaybackType.None
                kPlaybackTypeOnce -> PlaybackType.Once
                kPlaybackTypeLoop -> PlaybackType.Loop
                else -> PlaybackType.Unknown
            }
        } catch (e: Exception) {
            return PlaybackType.Unknown
        }
    }

    protected fun parseResourceType(name: String): ResourceType {
        val element = json.asJsonObject.get(name) ?: return ResourceType.Unknown
        try {
            val value = element.asString

            return when (value) {
                kResourceTypeAnimation -> ResourceType.Animation
                kResourceTypeVideo -> ResourceType.Video
                kResourceTypeImage -> ResourceType.Image
                else -> ResourceType.Unknown
            }
        } catch (e: Exception) {
            return ResourceType.Unknown
        }
    }

    protected fun parseShort(name: String): Short {
        val value = json.asJsonObject.get(name)
        try {
            return if (value == null || value.isJsonNull) 0 else value.asShort
        } catch (e: Exception) {
            return 0
        }
    }

    /**
     * Returns null, not an empty string, for an absent or JSON-null field. A number such as 5
     * comes back as "5", while an object throws and gives null.
     */
    protected fun parseString(name: String): String? {
        val value = json.asJsonObject.get(name)
        try {
            return if (value == null || value.isJsonNull) null else value.asString
        } catch (e: Exception) {
            return null
        }
    }

    protected fun parseStringArray(name: String): ArrayList<String> {
        val result = ArrayList<String>()

        // The whole lookup is inside the try, so a non-array value, a JSON null or a non-object
        // root gives an empty list. Items read before a failing one stay: ["a", {}, "b"] yields
        // ["a"].
        try {
            json.asJsonObject.get(name)?.asJsonArray?.let {
                for (item in it) {
                    result.add(item.asString)
                }
            }
        } catch (e: Exception) {

        }

        return result
    }

    protected inline fun<reified T> parseObject(name: String): T? {
        val value = json.asJsonObject.get(name)
        try {
            // Delegates to the context, so whatever adapter Gson has for T::class.java decodes the
            // value. That class token carries no type arguments, and any failure returns null.
            return if (value == null || value.isJsonNull) null else context.deserialize<T>(
                value,
                T::class.java
            )
        } catch (e: Exception) {
            return null
        }
    }

    protected inline fun<reified T: Any> parseObjectArray(name: String): ArrayList<T> {
        val result = ArrayList<T>()
        val jsonArray = json.asJsonObject.get(name)

        if (jsonArray != null) {
            // A missing or non-array field gives an empty list. An element that fails to
            // deserialize ends the loop, and the elements already added are kept.
            if (jsonArray.isJsonArray) {
                try {
                    for (jsonItem in jsonArray.asJsonArray) {
                        result.add(context.deserialize<T>(
                            jsonItem,
                            T::class.java
                        ))
                    }
                } catch (e: Exception) {

                }
            }
        }

        return result
    }

    protected inline fun <reified T: Enum<T>> parseEnum(name:String):T?{
        val value = json.asJsonObject.get(name)
        return if(value == null || value.isJsonNull) null
        else {
            try {
                val asString = value.asString
                // enumValueOf needs the exact constant name, so a case difference or an unknown
                // name throws and gives null.
                enumValueOf<T>(asString)
            }catch (e: Exception){
                null
            }
        }
    }
}

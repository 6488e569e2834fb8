/*
 * Loads room-type naming definitions from JSON once, during construction, and serves default room
 * names, room categories and suggested names for each type. The text comes from the resource
 * delegate's file, or from the bundled raw resource when that file is missing or empty. The text
 * is then decoded into JsonRoomNames and flattened into the three collections that the overrides
 * read.
 */
package com.ixvetix.home.mapEdit

import android.content.Context
import com.ixvetix.common.logging.Log
import com.ixvetix.common.ui.bridge.ResourceDelegate
import com.ixvetix.common.ui.bridge.RoomCategory
import com.ixvetix.common.ui.bridge.RoomName
import com.ixvetix.common.ui.bridge.RoomNameProvider
import com.ixvetix.home.R
import kotlinx.serialization.json.Json

class JsonRoomNameProvider(
    val resourceDelegate: ResourceDelegate,
    val context: Context
) : RoomNameProvider {
    companion object {
        const val CONFIG_FILENAME: String = "room_type_names_definitions"
    }

    private fun log(msg: String) {
        Log.getGlobalLogger().d("JsonRoomNameProvider", msg)
    }

    override lateinit var defaultRoomNames: List<RoomName>
        private set
    override lateinit var roomCategories: List<RoomCategory>
        private set
    private lateinit var suggestedRoomNames: Map<String, List<RoomName>?>

    init {
        parseConfig()
    }

    /**
     * Runs from init, so every property is set before the constructor returns, unless no JSON text
     * is found at all.
     */
    @Synchronized
    private fun parseConfig() {
        // A null result from the delegate is handled the same way as an empty file.
        var fileResource = resourceDelegate.getFileResource(context, CONFIG_FILENAME) ?: ""
        if (fileResource.isEmpty()) {
            log("Dynamic resource bundle not found. Using internal resources.")
            fileResource = context.resources.openRawResource(R.raw.room_type_names_definitions)
                .bufferedReader().use {
                    it.readText()
                }
        }

        if (fileResource.isNotEmpty()) {
            // Malformed JSON makes kotlinx.serialization throw, and that exception escapes the
            // constructor.
            val parsedRoomNames = Json.decodeFromString<JsonRoomNames>(fileResource)
            // Gives one RoomName per default id. For example, a type with ids "a" and "b" and
            // categories [c1, c2] yields two names, each tagged c1. With no categories, the tag is
            // null.
            defaultRoomNames = parsedRoomNames.roomTypes.flatMap { type ->
                type.defaultRoomNameIds.map { RoomName(type.roomType, it, type.categoryNameIds?.firstOrNull()) }
            }
            roomCategories = parsedRoomNames.roomTypes.flatMap {
                // A type with a null category list adds no categories. Otherwise it adds one
                // RoomCategory per category id.
                it.categoryNameIds?.map { id -> RoomCategory(it.roomType, id) } ?: emptyList()
            }
            // A repeated roomType keeps only its last entry. A type without suggested ids maps to
            // null, and the getter gives an empty list for it, just as for an unknown type.
            suggestedRoomNames = parsedRoomNames.roomTypes.associate {
                it.roomType to it.suggestedRoomNameIds?.map { name ->
                    RoomName(
                        it.roomType,
                        name,
                        it.categoryNameIds?.firstOrNull()
                    )
                }
            }
            log("Loaded room types: $parsedRoomNames")
        } else {
            log("$CONFIG_FILENAME not found")
        }
    }

    override fun getSuggestedRoomNameForType(type: String): List<RoomName> {
        return suggestedRoomNames[type].orEmpty()
    }
}

package com.ixvetix.home.mapEdit.utils

import com.ixvetix.common.ui.bridge.CommonViewConfigurations
import com.ixvetix.home.sharedresources.R
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapRoomInfo
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.irobotui.util.appText

/**
 * User-named rooms show the stored name as is. Robot rooms use a localized name for their type,
 * keeping any trailing number the robot gave. Any other source, including a missing type, tries
 * the localized "Room" form.
 */
/** The same, called on the room. */
@JvmName("roomNameOf")
fun P2MapRoomInfo.getRoomName(): StringResource? = getRoomName(this)

fun getRoomName(roomInfo: P2MapRoomInfo): StringResource? = with(roomInfo) {
    val roomType = type
    val id = name

    when (roomType?.source) {
        P2MapRoomInfo.RoomType.Source.USER -> id?.let { StringResource.Value(it) }
        P2MapRoomInfo.RoomType.Source.ROBOT -> {
            val roomName = getRoomNameByType(roomType?.value, id)

            // if room is enumerated already by the robot, append its trailing number
            val roomNumber = id?.extractTrailingNumber() ?: ""

            // Check if roomName already ends with the roomNumber
            val roomNameAlreadyEndsWithNumber = roomName?.appText()?.endsWith(roomNumber) == true

            // Only append if roomNumber is not blank and roomName does not already end with roomNumber
            if (roomNumber.isNotBlank() && !roomName?.appText().isNullOrBlank() && !roomNameAlreadyEndsWithNumber) {
                // No separator is added, so a type name "Kitchen" and id "Kitchen 2" give
                // "Kitchen2".
                StringResource.Value(roomName?.appText() + roomNumber)
            } else {
                roomName
            }
        }
        else -> {
            // A null source lands here too, so a room without type info still shows its name.
            id?.let { getLocalizedRoomName(it) ?: StringResource.Value(it) }
        }
    }
}

/**
 * Returns the digits at the end after trimming, e.g. "Kitchen 12 " gives "12"; null when the name
 * does not end in a digit.
 */
private fun String.extractTrailingNumber(): String? {
    val regex = Regex("""\D*(\d+)$""")
    return regex.find(this.trim())?.groups?.get(1)?.value
}

fun getRoomNameByType(roomType: P2MapRoomInfo.RoomType.Value?, roomName: String?): StringResource? {
    // return the first suggested localized name for the type if available
    roomType?.raw?.let {
        val localizedName = CommonViewConfigurations.roomNamesDelegate
            ?.getSuggestedRoomNameForType(it)
            ?.firstOrNull()
            ?.let { x -> StringResource.IdName(x.roomNameId) }

        if (localizedName != null) {
            return localizedName
        }
    }

    // if no type info found, fall back to the localized or plain roomName
    return roomName?.let {
        getLocalizedRoomName(it) ?: StringResource.Value(it)
    }
}

fun getLocalizedRoomName(roomName: String): StringResource? {
    // Only an exact "Room" matches; "Room " or "room" fall through.
    if (roomName == "Room") {
        return StringResource.Id(R.string.room_label)
    }

    val roomNumber = extractRoomNumber(roomName)
    // The regex allows nothing between "Room" and the digits, so "Room 3" gives null. "Room07"
    // becomes the label plus "7" because the number is parsed as an Int.
    return if (roomNumber != null && roomName.startsWith("Room")) {
        val localizedName = extractRoomNumber(roomName)?.let { roomNum -> "${StringResource.Id(R.string.room_label).appText()}$roomNum" }
        localizedName?.let { StringResource.Value(it) }
    } else null
}

fun extractRoomNumber(roomName: String): Int? {
    val regex = Regex("""Room(\d+)""")
    val matchResult = regex.find(roomName)
    return matchResult?.groupValues?.get(1)?.toIntOrNull()
}

/**
 * Non-Value resources are resolved through appText, and yield an empty string when that gives
 * null.
 */
fun StringResource.getValue() : String {
    return when(this) {
        is StringResource.Value -> this.value
        else -> { this.appText() ?: "" }
    }
}

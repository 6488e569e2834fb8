package com.ixvetix.home.previewContent.mocks

import kotlinx.coroutines.delay

/**
 * Mock functionality
 */
suspend fun MapEditingMock.mergeRooms(roomIds: List<String>) {
    // delay is needed to simulate the work, for compose previews
    delay(mapEditDelay)

    // Fewer than two matching rooms ends the call early; a null room list skips this check.
    val rooms = mapDetailsProviding.value.rooms?.filter { roomIds.contains(it.id) }
    if (rooms != null && rooms.size < 2) {
        return
    }
}

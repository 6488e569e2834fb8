package com.ixvetix.home.previewContent.mocks

import kotlinx.coroutines.delay

/**
 * Mock functionality
 */
suspend fun MapEditingMock.splitRoom(roomId: String) {
    // delay is needed to simulate the work, for compose previews
    delay(mapEditDelay)

    // This is null when the room list is null or no id matches.
    val room = mapDetailsProviding.value.rooms?.firstOrNull { it.id == roomId }?.geometry
}

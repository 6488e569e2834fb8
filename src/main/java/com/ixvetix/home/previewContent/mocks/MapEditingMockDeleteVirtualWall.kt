/*
 * Waits mapEditDelay, then publishes a copy of the virtual walls without any wall whose id
 * matches; an unknown id changes nothing.
 */
package com.ixvetix.home.previewContent.mocks

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

suspend fun MapEditingMock.deleteVirtualWall(id: String) {
    delay(mapEditDelay)
    val walls = mapDetailsProviding.value.virtualWalls?.toMutableList()
    walls?.removeIf { it.id == id }
    _mapDetailsProviding.update {
        it.copy(virtualWalls = walls)
    }
}

/*
 * Waits mapEditDelay, then publishes a copy of the keep-out zones without any zone whose id
 * matches; an unknown id changes nothing.
 */
package com.ixvetix.home.previewContent.mocks

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

suspend fun MapEditingMock.deleteKeepOutZone(id: String) {
    delay(mapEditDelay)
    val zones = mapDetailsProviding.value.keepOutZones?.toMutableList()
    zones?.removeIf { it.id == id }
    _mapDetailsProviding.update {
        it.copy(keepOutZones = zones)
    }
}

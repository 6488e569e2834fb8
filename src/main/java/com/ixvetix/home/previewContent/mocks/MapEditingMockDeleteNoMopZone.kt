/*
 * Waits mapEditDelay, then publishes a copy of the no-mop zones without any zone whose id matches;
 * a null list stays null.
 */
package com.ixvetix.home.previewContent.mocks

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

suspend fun MapEditingMock.deleteNoMopZone(id: String) {
    delay(mapEditDelay)
    val zones = mapDetailsProviding.value.noMopZones?.toMutableList()
    zones?.removeIf { it.id == id }
    _mapDetailsProviding.update {
        it.copy(noMopZones = zones)
    }
}

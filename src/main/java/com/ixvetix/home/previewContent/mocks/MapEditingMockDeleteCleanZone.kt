/*
 * Waits mapEditDelay, then publishes a copy of the clean zones without any zone whose id matches;
 * a null list stays null.
 */
package com.ixvetix.home.previewContent.mocks

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

suspend fun MapEditingMock.deleteCleanZone(id: String) {
    delay(mapEditDelay)
    val zones = mapDetailsProviding.value.cleanZones?.toMutableList()
    zones?.removeIf { it.id == id }
    _mapDetailsProviding.update {
        it.copy(cleanZones = zones)
    }
}

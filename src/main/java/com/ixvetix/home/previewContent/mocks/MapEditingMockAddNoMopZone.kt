/*
 * Waits mapEditDelay, then publishes the map details with a new no-mop zone, keyed by a random
 * integer string, appended to a copy of the list.
 */
package com.ixvetix.home.previewContent.mocks

import com.ixvetix.home.mapEdit.models.NoMopZoneModel
import com.ixvetix.maprenderkit.geometry.Geometry
import kotlin.random.Random
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

suspend fun MapEditingMock.addNoMopZone(geometry: Geometry.Polygon) {
    delay(mapEditDelay)
    // A null list stays null through the safe calls, so no zone is added.
    val noMopZones = mapDetailsProviding.value.noMopZones?.toMutableList()
    noMopZones?.add(NoMopZoneModel(Random.nextInt().toString(), geometry))
    _mapDetailsProviding.update {
        it.copy(noMopZones = noMopZones)
    }
}

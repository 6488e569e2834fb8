/*
 * Adds a suspending no-mop-zone update to MapEditingMock that waits in the caller's own coroutine
 * rather than launching one. It then swaps the zone for a freshly created one; its geometry-first
 * parameter order keeps it a separate overload from the member method.
 */
package com.ixvetix.home.previewContent.mocks

import com.ixvetix.home.mapEdit.models.NoMopZoneModel
import com.ixvetix.maprenderkit.geometry.Geometry
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlin.random.Random

suspend fun MapEditingMock.updateNoMopZone(
    geometry: Geometry.Polygon,
    id: String
) {
    delay(mapEditDelay)
    // Every zone with that id is removed, and one new zone is appended under a new random id, so
    // the old id is gone and the zone moves to the end; a null list stays null.
    val noMopZones = mapDetailsProviding.value.noMopZones?.toMutableList()?.apply {
        removeIf { it.id == id }
        add(
            NoMopZoneModel(
                id = Random.nextInt().toString(),
                geometry = geometry
            )
        )
    }
    _mapDetailsProviding.update { it.copy(noMopZones = noMopZones) }
}

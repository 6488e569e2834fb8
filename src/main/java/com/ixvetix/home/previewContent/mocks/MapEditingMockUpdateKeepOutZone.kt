/*
 * Replaces one keep-out zone in the mock's map details after a simulated delay and publishes the
 * edited list through _mapDetailsProviding. When the current list is null, nothing is added and
 * null is written back.
 */
package com.ixvetix.home.previewContent.mocks

import com.ixvetix.home.mapEdit.models.KeepOutZoneModel
import com.ixvetix.maprenderkit.geometry.Geometry
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlin.random.Random

/**
 * Mock functionality
 */
suspend fun MapEditingMock.updateKeepOutZone(geometry: Geometry.Polygon, id: String) {
    // delay is needed to simulate the work, for compose previews
    delay(mapEditDelay)

    val keepOutZones = mapDetailsProviding.value.keepOutZones?.toMutableList()
    if (keepOutZones != null) {
        keepOutZones.removeIf {
            it.id == id
        }

        // The added zone gets a new random id rather than the passed id, so a later call with the
        // old id matches nothing.
        keepOutZones.add(
            KeepOutZoneModel(
                id = Random.nextInt().toString(),
                geometry = geometry
            )
        )
    }
    _mapDetailsProviding.update {
        it.copy(keepOutZones = keepOutZones)
    }
}

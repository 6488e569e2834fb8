package com.ixvetix.home.previewContent.mocks

import com.ixvetix.home.mapEdit.models.CleanZoneModel
import com.ixvetix.maprenderkit.geometry.Geometry
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlin.random.Random

/**
 * Mock functionality
 */
suspend fun MapEditingMock.updateCleanZone(geometry: Geometry.Polygon, id: String) {
    // delay is needed to simulate the work, for compose previews
    delay(mapEditDelay)

    // A null list stays null, so nothing is added and null is written back.
    val cleanZones = mapDetailsProviding.value.cleanZones?.toMutableList()
    if (cleanZones != null) {
        // start by removing the current
        cleanZones.removeIf {
            it.id == id
        }

        // The replacement gets a new random id rather than the passed id, and always the name
        // "zone 1".
        cleanZones.add(CleanZoneModel(id = Random.nextInt().toString(), name = "zone 1", geometry = geometry))
    }
    // now update the value that allows to display the actual zones
    _mapDetailsProviding.update {
        it.copy(cleanZones = cleanZones)
    }
}

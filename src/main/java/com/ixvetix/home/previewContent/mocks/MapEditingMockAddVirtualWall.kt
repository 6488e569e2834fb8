/*
 * Waits mapEditDelay, then publishes the map details with a new virtual wall, keyed by a random
 * integer string, appended to a copy of the list.
 */
package com.ixvetix.home.previewContent.mocks

import com.ixvetix.home.mapEdit.models.VirtualWallModel
import com.ixvetix.maprenderkit.geometry.Geometry
import kotlin.random.Random
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

suspend fun MapEditingMock.addVirtualWall(geometry: Geometry.LineString) {
    delay(mapEditDelay)
    // A null list stays null through the safe calls, so no wall is added.
    val walls = mapDetailsProviding.value.virtualWalls?.toMutableList()
    walls?.add(VirtualWallModel(Random.nextInt().toString(), geometry))
    _mapDetailsProviding.update {
        it.copy(virtualWalls = walls)
    }
}

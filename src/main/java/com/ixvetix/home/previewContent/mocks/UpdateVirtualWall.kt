/*
 * Gives MapEditingMock a suspending virtual-wall update that waits in the caller's coroutine and
 * replaces the wall with a new one. It takes geometry first, unlike the member method that takes
 * the id first.
 */
package com.ixvetix.home.previewContent.mocks

import com.ixvetix.home.mapEdit.models.VirtualWallModel
import com.ixvetix.maprenderkit.geometry.Geometry
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlin.random.Random

suspend fun MapEditingMock.updateVirtualWall(
    geometry: Geometry.LineString,
    id: String
) {
    delay(mapEditDelay)
    // Matching walls are removed and a single wall is appended with a new random id, so callers
    // holding the old id lose track of it; a null list stays null and nothing is added.
    val virtualWalls = mapDetailsProviding.value.virtualWalls?.toMutableList()?.apply {
        removeIf { it.id == id }
        add(
            VirtualWallModel(
                id = Random.nextInt().toString(),
                geometry = geometry
            )
        )
    }
    _mapDetailsProviding.update { it.copy(virtualWalls = virtualWalls) }
}

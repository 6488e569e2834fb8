/*
 * Dirt status of regions: either still loading, or ready with a map from region to status.
 */
package com.ixvetix.home.screens.util

import com.ixvetix.home.routinebuilder.RoutineRoomDirtStatus

sealed interface RegionsDirtyState {
  data object Loading : RegionsDirtyState
  data class Ready(val byId: Map<RegionUiType, RoutineRoomDirtStatus>) : RegionsDirtyState {
    val hasDirty get() = byId.values.any { it.isDirty() }
    /**
     * A room missing from the map counts as not dirty.
     */
    fun isDirty(regionId: RegionUiType.Room): Boolean = byId[regionId]?.isDirty() == true
  }
}

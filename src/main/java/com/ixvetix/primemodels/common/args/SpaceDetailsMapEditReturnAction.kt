/*
 * Closed set of outcomes returned after map editing: open an existing routine, or start one,
 * optionally for a region.
 */
package com.ixvetix.primemodels.common.args

import com.ixvetix.home.screens.util.RegionUiType
import com.ixvetix.home.spacedetails.RoutineElementData

sealed interface SpaceDetailsMapEditReturnAction {
    data class OpenRoutine(val routine: RoutineElementData) : SpaceDetailsMapEditReturnAction
    data class OpenNewRoutine(val selectedRegion: RegionUiType? = null) : SpaceDetailsMapEditReturnAction
}

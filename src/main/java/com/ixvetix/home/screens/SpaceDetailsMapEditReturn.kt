/*
 * Reopens what the user was doing before a map edit, once map data exists. It either starts a new
 * routine for the chosen region or reopens the given routine, and it only logs if no map can be
 * had.
 */
package com.ixvetix.home.screens

import com.ixvetix.common.logging.Log
import androidx.compose.runtime.State
import com.ixvetix.home.routinebuilder.RoutineMapData
import com.ixvetix.home.screens.util.RegionUiType
import com.ixvetix.home.spacedetails.RoutineElementData
import com.ixvetix.home.util.awaitValue
import com.ixvetix.primemodels.common.args.SpaceDetailsMapEditReturnAction
import kotlinx.coroutines.Job

internal suspend fun reopenRoutineBuilderAfterMapEdit(
    mapState: State<Result<RoutineMapData>?>,
    returnAction: SpaceDetailsMapEditReturnAction,
    onMapClick: (RegionUiType?) -> Unit,
    routineClickHandler: (RoutineElementData) -> Job
) {
    // The current successful map result is used when there is one. Otherwise awaitValue is asked
    // for one from mapState.
    val mapData = mapState.value?.getOrNull()
        ?: mapState.awaitValue { it?.getOrNull() }

    if (mapData == null) {
        log("Map data is null, cannot reopen routine builder after map edit")
        return
    }

    // The Job that routineClickHandler returns is neither kept nor awaited here.
    when (returnAction) {
        is SpaceDetailsMapEditReturnAction.OpenNewRoutine -> onMapClick(returnAction.selectedRegion)
        is SpaceDetailsMapEditReturnAction.OpenRoutine -> routineClickHandler(returnAction.routine)
    }
}

// Logs under the tag of the screen this piece was split from.
private fun log(message: String) = Log.globalLogger.d("SpaceDetailsScreen", message)

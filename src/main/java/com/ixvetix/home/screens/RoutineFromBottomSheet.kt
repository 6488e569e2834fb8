/*
 * Handles a routine tapped in the bottom sheet by hiding the routines list and then opening the
 * routine builder, but only for a favorite routine that has map data. The map comes from the
 * routine itself first, and otherwise from awaitValue on the screen's map state. Any other case is
 * only logged and leaves the builder unchanged.
 */
package com.ixvetix.home.screens

import com.ixvetix.common.logging.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.ixvetix.home.routinebuilder.InitData
import com.ixvetix.home.routinebuilder.RoutineMapData
import com.ixvetix.home.spacedetails.RoutineElementData
import com.ixvetix.home.spacedetails.getFavoriteV1
import com.ixvetix.home.spacedetails.getMapData
import com.ixvetix.home.spacedetails.getSelectedOperatingMode
import com.ixvetix.home.spacedetails.getSelectedProfile
import com.ixvetix.home.util.awaitValue

internal suspend fun openRoutineFromBottomSheet(
    routinesListVisible: MutableState<Boolean>,
    routine: RoutineElementData,
    mapState: State<Result<RoutineMapData>?>,
    routineBuilder: MutableState<InitData>
) = run {
    // The list is hidden before any check, so it closes even when the builder is not opened below.
    routinesListVisible.value = false
    if (routine is RoutineElementData.FromFavoriteV1) {
        val mapData = routine.getMapData()
            ?: mapState.awaitValue { it?.getOrNull() }
        if (mapData != null) {
            // Setting this value is what opens the builder.
            routineBuilder.value = InitData.FromFavoriteV1(
                favoriteV1 = routine.getFavoriteV1(),
                mapData = mapData,
                selectedProfile = routine.getSelectedProfile(),
                selectedOperatingMode = routine.getSelectedOperatingMode(),
            )
        } else {
            log("Map data is null for routine clicked from bottom sheet: $routine")
        }
    } else {
        log("Routine clicked from bottom sheet is not from favorite: $routine")
    }
    // Makes the run block, and so the function, evaluate to Unit instead of to the value of the
    // if/else expression.
    Unit
}

// Logs under the tag of the screen this piece was split from.
private fun log(message: String) = Log.globalLogger.d("SpaceDetailsScreen", message)

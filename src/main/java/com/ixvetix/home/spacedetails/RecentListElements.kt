/*
 * Builds quick-start list elements for recent routines through the interactor, passing recentMode
 * = true.
 */
package com.ixvetix.home.spacedetails

import com.ixvetix.home.routinebuilder.RoutineMapData

internal suspend fun recentListElements(routines: Routines, interactor: RoutinesInteractor, mapData: RoutineMapData): List<RoutineListElementUi> {
    // At most the first five recents are kept, and an empty list gives no elements.
    return routines.recents.take(5).map { routineData ->
        interactor.makeQuickStartListElement(
            routineData,
            mapData.cleaningProfiles,
            recentMode = true
        )
    }
}

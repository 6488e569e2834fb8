/*
 * Turns each default routine into a quick-start list element through the interactor, supplying the
 * map's cleaning profiles and keeping input order.
 */
package com.ixvetix.home.spacedetails

import com.ixvetix.home.routinebuilder.RoutineMapData

internal suspend fun defaultListElements(routines: Routines, interactor: RoutinesInteractor, mapData: RoutineMapData): List<RoutineListElementUi> {
    return routines.defaults.map { routineData ->
        interactor.makeQuickStartListElement(
            routineData,
            mapData.cleaningProfiles
        )
    }
}

/*
 * Maps each recommended routine directly to a quick-start list element, skipping the interactor's
 * factory, so cleaning profiles are never consulted.
 */
package com.ixvetix.home.spacedetails

import com.ixvetix.irobotui.components.lists.ListItemForwardData
import com.ixvetix.irobotui.components.quickstart.QuickStartType

internal suspend fun recommendationListElements(routines: Routines, interactor: RoutinesInteractor): List<RoutineListElementUi> {
    // Every item gets the same recommendation title; only the estimates subtitle, taken from the
    // routine's favorite, differs.
    return routines.recommendations.map { routineData ->
        RoutineListElementUi(
            uiState = ListItemForwardData.QuickStart(
                interactor.getRecommendationTitle(),
                interactor.estimatesText(routineData.data.getFavorite()),
                QuickStartType.recommendation
            ),
            data = routineData.data,
        )
    }
}

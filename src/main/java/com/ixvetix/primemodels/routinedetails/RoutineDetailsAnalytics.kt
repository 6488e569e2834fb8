/*
 * Analytics hook that RoutineDetailsViewModel calls only after a favorite routine has been saved
 * successfully.
 */
package com.ixvetix.primemodels.routinedetails

import com.ixvetix.primeui.modules.routinedetails.RoutineDetailsConfiguration

interface RoutineDetailsAnalytics {
    fun trackFavoriteRoutineDetailsSaved(config: RoutineDetailsConfiguration, favoriteId: String)
}

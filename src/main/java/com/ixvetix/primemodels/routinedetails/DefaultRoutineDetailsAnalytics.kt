/*
 * Default RoutineDetailsAnalytics as a singleton object that passes each saved-favorite event,
 * with its configuration and favorite id, unchanged to AnalyticsRoutineBuilder.
 */
package com.ixvetix.primemodels.routinedetails

import com.ixvetix.home.analytics.AnalyticsRoutineBuilder
import com.ixvetix.primeui.modules.routinedetails.RoutineDetailsConfiguration

internal object DefaultRoutineDetailsAnalytics : RoutineDetailsAnalytics {
    override fun trackFavoriteRoutineDetailsSaved(config: RoutineDetailsConfiguration, favoriteId: String) {
        AnalyticsRoutineBuilder.trackFavoriteRoutineDetailsSaved(config, favoriteId)
    }
}

/*
 * Sends one map-edit duration event. The operation name is turned into a summary with one category
 * marked, and that summary becomes properties together with the elapsed time, the result code and
 * the map id. The event, screen and key names come from MapEditAnalyticsSpec.
 */
package com.ixvetix.home.analytics

import com.ixvetix.core.PropertyBuilder
import javax.inject.Inject
import kotlin.time.Duration
import kotlin.time.DurationUnit

class MapEditAnalyticsInteractor @Inject constructor() {
    fun trackDuration(
        assetId: String,
        pmapId: String,
        operationName: String,
        duration: Duration,
        result: Int
    ) {
        // An unrecognised name yields an all-zero summary, so the event is still sent with no
        // category marked.
        val summary = MapEditOperation.summaryFor(operationName)
        trackAnalytics(
            event = MapEditAnalyticsSpec.eventName,
            screen = MapEditAnalyticsSpec.screenName,
            assetId = assetId,
            property = PropertyBuilder
                .create()
                .addInt(MapEditAnalyticsSpec.editRoomProperty, summary.editRoom)
                .addInt(MapEditAnalyticsSpec.editKeepOutZoneProperty, summary.editKeepOutZone)
                .addInt(MapEditAnalyticsSpec.editFurnitureZoneProperty, summary.editFurnitureZone)
                .addInt(MapEditAnalyticsSpec.editCleanZoneProperty, summary.editCleanZone)
                .addInt(MapEditAnalyticsSpec.editThresholdsProperty, summary.editThresholds)
                .addInt(MapEditAnalyticsSpec.editCarpetProperty, summary.editCarpet)
                .addBool(MapEditAnalyticsSpec.rotateMapProperty, summary.rotateMap)
                .addBool(MapEditAnalyticsSpec.editMapNameProperty, summary.editMapName)
                .addBool(MapEditAnalyticsSpec.deleteMapProperty, summary.deleteMap)
                .addDouble(MapEditAnalyticsSpec.durationProperty, duration.toDouble(DurationUnit.MILLISECONDS))
                .addInt(MapEditAnalyticsSpec.resultProperty, result)
                .addString(MapEditAnalyticsSpec.pmapIdProperty, pmapId)
                .addBool("forAnalytics", true)
        )
    }
}

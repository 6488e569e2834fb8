/*
 * Holds one region's clean score, update timestamp and updater, plus command preferences that can
 * be reassigned or null.
 */
package com.ixvetix.data.maps.datamodels.SmartClean

import com.ixvetix.data.missioncommand.datamodels.CommandParams

data class CleanScoreRegion(
    val regionId: String,
    val cleanScore: Float,
    val updatedTs: Int,
    val lastUpdatedBy: String,
    var smartCleanPrefs: CommandParams?
) {
    companion object {
        /**
         * Builds a fixed placeholder with zero score and timestamp, taking its preferences from
         * CommandParams.mock().
         */
        fun mock(): CleanScoreRegion {
            return CleanScoreRegion(
                regionId = "mock_region_id",
                cleanScore = 0.0f,
                updatedTs = 0,
                lastUpdatedBy = "mock_last_updated_by",
                smartCleanPrefs = com.ixvetix.data.missioncommand.datamodels.CommandParams.mock()
            )
        }
    }
}

/*
 * Declares the contract for fetching a robot's mission history, where only the robot id is
 * required.
 */
package com.ixvetix.data.restservices.missionhistory.repository.interfaces

import com.ixvetix.data.restservices.missionhistory.datamodels.MissionHistory

interface MissionHistoryAPI {
    /**
     * The optional filters default to null, so callers may pass just robotId; the Result holds
     * either the list or the failure.
     */
    suspend fun fetchMissionHistory(
        robotId: String,
        maxReports: Int? = null,
        maxAge: Int? = null,
        filterType: String? = null,
        exclusiveStartTimestamp: Long? = null,
        supportedDoneCodes: List<String>? = null
    ): Result<List<MissionHistory>>
}

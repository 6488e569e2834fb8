package com.ixvetix.primemodels.dataproviders

import com.ixvetix.data.missioncommand.datamodels.CommandParams
import com.ixvetix.data.missioncommand.datamodels.MissionPreference
import com.ixvetix.home.datarepository.MissionRepository
import com.ixvetix.home.util.cache.cachedSuccessIf

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow

/**
 * Helper to fetch available mission preferences for a given robot.
 */
fun fetchPreferences(
    assetId: String,
    repository: MissionRepository,
): Flow<Result<List<MissionPreference>>> {
    // The repository call runs once per collection, and only a non-empty preference list meets the
    // cache condition.
    return suspend { repository.getAvailablePreferences(assetId, CommandParams()) }
        .asFlow()
        .cachedSuccessIf("AvailablePreferencesDataProvider.fetch, assetId=$assetId", shouldCache = { it.isNotEmpty() })
}

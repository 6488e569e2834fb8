/*
 * Smart-clean data access: both calls take a list of map ids and an optional screen name
 * defaulting to null, returning a Result.
 */
package com.ixvetix.home.datarepository

import com.ixvetix.data.maps.datamodels.SmartClean.CleanScore
import com.ixvetix.data.maps.datamodels.SmartClean.SmartCleanData

interface SmartCleanRepository {
    suspend fun fetchSmartCleanDataForMap(pmapIds: List<String>, screen: String? = null): Result<List<SmartCleanData>>
    suspend fun fetchCleanScoreDataForMap(pmapIds: List<String>, screen: String? = null): Result<CleanScore>
}

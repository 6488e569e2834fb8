/*
 * Declares one suspending fetch of routine defaults for a map id, returned as Result.
 */
package com.ixvetix.data.restservices.routines.repository.interfaces

import com.ixvetix.data.restservices.routines.datamodels.RoutinesDefaultsResponse

interface RoutinesAPI {
    suspend fun fetchRoutinesDefaultSetting(mapId: String): Result<RoutinesDefaultsResponse>
}

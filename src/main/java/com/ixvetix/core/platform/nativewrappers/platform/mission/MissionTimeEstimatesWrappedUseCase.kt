/*
 * Forwards an asset id, a map id and a list of region strings to a MissionTimeEstimatesUseCase
 * that this class locates itself. It returns that use case's list of TimeEstimateAreasInfo as a
 * Result through callAndConvertToNativeResult.
 */
package com.ixvetix.core.platform.nativewrappers.platform.mission

import com.ixvetix.core.MissionTimeEstimatesUseCase
import com.ixvetix.core.TimeEstimateAreasInfo
import com.ixvetix.core.platform.nativewrappers.common.TransitionalUseCaseWrapper

class MissionTimeEstimatesWrappedUseCase: TransitionalUseCaseWrapper<MissionTimeEstimatesUseCase> {

    override val locatorName = "MissionTimeEstimatesUseCase"
    override val useCase = locateUseCase()

    suspend fun fetchTimeEstimatesWithAreasForAsset(
        assetId: String,
        mapId: String,
        commandDefRegions: ArrayList<String>
    ): Result<List<TimeEstimateAreasInfo>> =
        callAndConvertToNativeResult {
            // The caller's ArrayList is passed straight through as the same object.
            useCase.fetchTimeEstimatesWithAreasForAsset(assetId, mapId, commandDefRegions)
        }
}

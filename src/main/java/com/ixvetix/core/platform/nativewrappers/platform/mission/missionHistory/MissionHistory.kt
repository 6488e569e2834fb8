/*
 * Wraps a located MissionHistoryUseCase so callers can fetch one asset's history through a suspend
 * call that returns a Result.
 */
package com.ixvetix.core.platform.nativewrappers.platform.mission.missionHistory

import com.ixvetix.core.AssetHistoryData
import com.ixvetix.core.MissionHistoryUseCase
import com.ixvetix.core.platform.nativewrappers.common.TransitionalUseCaseWrapper

class MissionHistory() :
    TransitionalUseCaseWrapper<MissionHistoryUseCase> {
    override val locatorName: String = "MissionHistoryUseCase"
    /**
     * Resolved once during construction, after locatorName is set, since Kotlin runs property
     * initializers in declaration order.
     */
    override val useCase: MissionHistoryUseCase = locateUseCase()

    suspend fun fetchHistoryForAsset(assetId: String): Result<AssetHistoryData>{
        return callAndConvertToNativeResult { useCase.fetchHistoryForAsset(assetId) }
    }
}

/*
 * Fulfils the robot-health contract by handing each call to a single wrapped use case and
 * converting its results into the data-model types. Before each suspend request, the optional
 * screen name is registered with the analytics tracker under a request type, and only then is the
 * use case called. Failures from the use case pass through Result.map unchanged, so only
 * successful values are transformed.
 */
package com.ixvetix.home.datarepository

import com.ixvetix.core.platform.nativewrappers.platform.robotHealth.RobotHealthWrappedUseCase
import com.ixvetix.core.platform.network.core.RestApiTimeAnalyticsTracker
import com.ixvetix.core.platform.network.core.RestApiType
import com.ixvetix.data.maps.datamodels.RobotHealth.RobotHealthPart
import com.ixvetix.data.maps.datamodels.RobotHealth.RobotParts
import com.ixvetix.data.maps.datamodels.RobotHealth.SerialNumberData
import com.ixvetix.home.data.transformToRobotHealthPart
import com.ixvetix.home.data.transformToRobotParts
import com.ixvetix.home.data.transformToSerialNumberData

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class RobotHealthRepositoryImpl @Inject constructor() : RobotHealthRepository {

    /**
     * Built directly rather than injected, so each repository instance owns its own use case.
     */
    private val robotHealthUseCase = RobotHealthWrappedUseCase()

    override suspend fun getRobotParts(assetId: String, screen: String?): Result<RobotParts?> {
        RestApiTimeAnalyticsTracker.addScreenName(RestApiType.GetRobotParts, screen)
        return robotHealthUseCase.getRobotParts(assetId).map { it.transformToRobotParts() }
    }

    override suspend fun getRobotHealthParts(assetId: String, force: Boolean, screen: String?): Result<List<RobotHealthPart>> {
        RestApiTimeAnalyticsTracker.addScreenName(RestApiType.GetRobotParts, screen)
        // Both levels of map are needed: the outer one acts on the Result, the inner one converts
        // each list element; an empty list yields an empty list.
        return robotHealthUseCase.getRobotHealthParts(assetId, force).map{ list -> list.map { it.transformToRobotHealthPart() } }
    }

    override suspend fun resetRobotHealth(assetId: String, partId: String, screen: String?): Result<Boolean> {
        RestApiTimeAnalyticsTracker.addScreenName(RestApiType.ResetRobotHealth, screen)
        // Returned as is, with no conversion step.
        return robotHealthUseCase.resetRobotHealth(assetId, partId)
    }

    override suspend fun getRobotHealthSerialNumberData(assetId: String, ignoreConnection: Boolean, screen: String?): Result<SerialNumberData> {
        RestApiTimeAnalyticsTracker.addScreenName(RestApiType.GetRobotHealthSerialNumberData, screen)
        return robotHealthUseCase.getRobotHealthSerialNumberData(assetId, ignoreConnection).map { it.transformToSerialNumberData() }
    }

    override fun observeCriticalPart(assetId: String): Flow<Boolean> {
        // Each emission of the use-case flow is reduced to its criticalPart flag.
        return robotHealthUseCase.observeCriticalPart(assetId).map { it.criticalPart }
    }
}

/*
 * Declares the robot-health data contract, keyed by asset ID: a flow of a critical-part flag, plus
 * suspend calls returning Result for parts, part reset and serial-number data.
 */
package com.ixvetix.home.datarepository

import com.ixvetix.data.maps.datamodels.RobotHealth.RobotHealthPart
import com.ixvetix.data.maps.datamodels.RobotHealth.RobotParts
import com.ixvetix.data.maps.datamodels.RobotHealth.SerialNumberData

import kotlinx.coroutines.flow.Flow

interface RobotHealthRepository {
    fun observeCriticalPart(assetId: String): Flow<Boolean>
    /**
     * The screen arguments default to null, so callers may leave them out.
     */
    suspend fun getRobotHealthParts(assetId: String, force: Boolean, screen: String? = null): Result<List<RobotHealthPart>>
    suspend fun getRobotParts(assetId: String, screen: String? = null): Result<RobotParts?>
    suspend fun resetRobotHealth(assetId: String, partId: String, screen: String? = null): Result<Boolean>
    suspend fun getRobotHealthSerialNumberData(assetId: String, ignoreConnection: Boolean, screen: String? = null): Result<SerialNumberData>
}

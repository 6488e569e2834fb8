/*
 * Contract for V2 robot status streams per asset id, in plain and Result-wrapped form.
 */
package com.ixvetix.home.datarepository

import com.ixvetix.data.maps.datamodels.RobotStatus.RobotStatusV2
import kotlinx.coroutines.flow.Flow

interface RobotStatusV2Repository {
    fun observeRobotStatus(assetId: String): Flow<RobotStatusV2>

    fun observeRobotStatusResult(assetId: String): Flow<Result<RobotStatusV2>>
}

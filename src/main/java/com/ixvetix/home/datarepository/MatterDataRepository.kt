/*
 * Defines Matter commissioning for an asset: one suspend call yields a setup payload, a BLE
 * variant streams MatterData, and a reset exists.
 */
package com.ixvetix.home.datarepository

import com.ixvetix.data.maps.datamodels.smartHome.MatterData
import com.ixvetix.data.maps.datamodels.smartHome.MatterSetupPayload
import kotlinx.coroutines.flow.Flow

interface MatterDataRepository {
    suspend fun startMatterCommissioning(assetId: String): Result<MatterSetupPayload>
    fun startMatterCommissioningOverBle(assetId: String): Flow<MatterData>
    fun resetMatterCommissioning()
}

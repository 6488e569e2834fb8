package com.ixvetix.home.datarepository

import com.ixvetix.common.logging.Log
import com.ixvetix.core.platform.nativewrappers.platform.MatterDataWrappedUseCase
import com.ixvetix.data.foundation.util.JsonUtil
import com.ixvetix.data.maps.datamodels.smartHome.MatterData
import com.ixvetix.data.maps.datamodels.smartHome.MatterDataDecodable
import com.ixvetix.data.maps.datamodels.smartHome.MatterSetupPayload
import com.ixvetix.home.smarthome.transformMatterSetupPayload

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull

private const val TAG = "MatterDataRepositoryImpl"

/**
 * Default [MatterDataRepository] implementation.
 */
class MatterDataRepositoryImpl @Inject constructor() : MatterDataRepository {
    private val matterUseCase: MatterDataWrappedUseCase = MatterDataWrappedUseCase()

    /**
     * Only a success value is transformed; a failure passes through unchanged with its original
     * exception.
     */
    override suspend fun startMatterCommissioning(assetId: String): Result<MatterSetupPayload> {
        return matterUseCase.startMatterCommissioning(assetId).map {
            it.transformMatterSetupPayload()
        }
    }

    /**
     * Each string is decoded and then converted. Values whose state or error code don't map are
     * dropped by mapNotNull, so the flow never emits null.
     */
    override fun startMatterCommissioningOverBle(assetId: String): Flow<MatterData> {
        return matterUseCase.startMatterCommissioningOverBle(assetId)
            .mapNotNull { value ->
                convertToMatterData(decodeFromString(value))
            }
    }

    override fun resetMatterCommissioning() {
        matterUseCase.resetMatterCommissioning()
    }

    /**
     * Decodes a [MatterDataDecodable] from a JSON string using kotlinx.serialization.
     * @return The decoded [MatterDataDecodable] instance, or a default instance if an error occurred.
     */
    private fun decodeFromString(jsonString: String): MatterDataDecodable {
        // Catches every Throwable, so malformed input never ends the BLE flow. The raw JSON is
        // logged and replaced with a default instance.
        return try {
            JsonUtil.decode.decodeFromString(MatterDataDecodable.serializer(), jsonString)
        } catch (e: Throwable) {
            Log.getGlobalLogger().e(TAG, "Failed to decode MatterDataDecodable from JSON: $jsonString", e)
            MatterDataDecodable()
        }
    }

    /**
     * Converts a [MatterDataDecodable] instance to a [MatterData] instance.
     * @param matterDataDecodable The [MatterDataDecodable] instance to convert.
     * @return The converted [MatterData] instance, or null if the state or error code is unknown.
     */
    private fun convertToMatterData(matterDataDecodable: MatterDataDecodable): MatterData? {
        // conversion from Int to ProvisioningState, Int to ProvisioningStateErrorCode
        val state = MatterData.ProvisioningState.fromValue(matterDataDecodable.state) ?: return null
        // Both codes must map. An unknown error code drops the whole message even when the state
        // is known.
        val error = MatterData.ProvisioningStateErrorCode.fromValue(matterDataDecodable.error) ?: return null
        return MatterData(
            state = state,
            payload = matterDataDecodable.payload,
            error = error
        )
    }
}

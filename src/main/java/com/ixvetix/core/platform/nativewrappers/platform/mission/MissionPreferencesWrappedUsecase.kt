/*
 * Forwards two suspend calls to a MissionPreferencesUseCase that this class locates itself. Each
 * call passes its arguments through unchanged and returns the outcome as a Result via
 * callAndConvertToNativeResult.
 */
package com.ixvetix.core.platform.nativewrappers.platform.mission

import com.ixvetix.core.CleaningPreferencesDescriptor
import com.ixvetix.core.MissionPreferencesUseCase
import com.ixvetix.core.platform.nativewrappers.common.TransitionalUseCaseWrapper

class MissionPreferencesWrappedUsecase: TransitionalUseCaseWrapper<MissionPreferencesUseCase> {

    override val locatorName = "MissionPreferencesUseCase"
    /**
     * Each instance calls locateUseCase once at construction, after locatorName has been set
     * above.
     */
    override val useCase = locateUseCase()

    suspend fun fetchLastMissionConfig(assetId: String): Result<String> {
        return callAndConvertToNativeResult {
            useCase.fetchLastMissionConfig(assetId)
        }
    }

    suspend fun getAvailablePreferences(
        assetId: String,
        commandDef: String
    ): Result<List<CleaningPreferencesDescriptor>> {
        return callAndConvertToNativeResult {
                useCase.getAvailablePreferences(
                    assetId,
                    commandDef
                )
            }
    }
}

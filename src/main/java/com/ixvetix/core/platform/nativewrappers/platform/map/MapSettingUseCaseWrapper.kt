/*
 * Exposes the MapSettingUseCase map-upload check to native callers, converting the result through
 * callAndConvertToNativeResult.
 */
package com.ixvetix.core.platform.nativewrappers.platform.map

import com.ixvetix.core.MapSettingUseCase
import com.ixvetix.core.platform.nativewrappers.common.TransitionalUseCaseWrapper

/** Map setting use case wrapper */
internal class MapSettingUseCaseWrapper :
    TransitionalUseCaseWrapper<MapSettingUseCase> {

    override val locatorName: String = "MapSettingUseCase"
    /**
     * Resolved by locator name once, when the wrapper is constructed.
     */
    override val useCase: MapSettingUseCase = locateUseCase()

    suspend fun fetchMapUploadAllowed(assetId: String) =
        callAndConvertToNativeResult { useCase.fetchMapUploadAllowed(assetId) }
}

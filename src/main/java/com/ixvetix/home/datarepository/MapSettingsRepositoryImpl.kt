/*
 * Answers the upload-allowed query by passing the call straight to MapSettingUseCaseWrapper and
 * returning its Result unchanged.
 */
package com.ixvetix.home.datarepository

import com.ixvetix.core.platform.nativewrappers.platform.map.MapSettingUseCaseWrapper
import javax.inject.Inject

class MapSettingsRepositoryImpl @Inject constructor() : MapSettingsRepository {

    /**
     * Created here rather than injected, one per repository instance.
     */
    private val mapSettingUseCaseWrapper = MapSettingUseCaseWrapper()

    override suspend fun fetchMapUploadAllowed(assetId: String): Result<Boolean> {
        return mapSettingUseCaseWrapper.fetchMapUploadAllowed(assetId)
    }
}

/*
 * Serves both repository interfaces by forwarding each call to one of two wrapper use cases, which
 * are constructed here rather than injected. Update and cloud status results are converted into
 * this module's models, while the review call and the feature flag pass through unchanged.
 */
package com.ixvetix.home.datarepository

import com.ixvetix.core.platform.nativewrappers.platform.application.ApplicationWrappedUseCase
import com.ixvetix.core.platform.nativewrappers.platform.remoteconfig.RemoteConfigWrappedUseCase
import com.ixvetix.home.data.AppUpdateStatus
import com.ixvetix.home.data.CloudService
import com.ixvetix.home.data.CloudServicesStatus
import com.ixvetix.home.data.toNativeAppUpdateStatus
import com.ixvetix.home.data.toNativeCloudServicesStatus
import com.ixvetix.primemodels.messmakerssurvey.MessMakerFeatureFlagRepository
import javax.inject.Inject

class ApplicationRepositoryImpl @Inject constructor() : ApplicationRepository, MessMakerFeatureFlagRepository {

    private val applicationWrapperUseCase = ApplicationWrappedUseCase()
    private val remoteConfigWrappedUseCase = RemoteConfigWrappedUseCase()

    /**
     * A null country code is sent to the wrapper as an empty string.
     */
    override suspend fun fetchLatestAppVersion(countryCode: String?): Result<AppUpdateStatus> =
        applicationWrapperUseCase.fetchLastAppVersion(countryCode.orEmpty()).map { it.toNativeAppUpdateStatus() }

    /**
     * Result.map converts only a success, so a failure passes through unchanged.
     */
    override suspend fun fetchCloudServicesStatus(): Result<Map<CloudService, CloudServicesStatus>> =
        applicationWrapperUseCase.fetchCloudServicesStatus().map { it.toNativeCloudServicesStatus() }

    override fun beginAppReview() {
        applicationWrapperUseCase.beginAppReview()
    }

    override suspend fun fetchMessMakerEnabled(): Result<Boolean> {
        return remoteConfigWrappedUseCase.fetchMessMakerEnabled()
    }
}

/*
 * Exposes the application use case to native callers. The use case is located once, at
 * construction. beginAppReview is forwarded directly, and the two suspend fetches wrap their
 * F-suffixed calls in callAndConvertToNativeResult and return a Result.
 */
package com.ixvetix.core.platform.nativewrappers.platform.application

import com.ixvetix.core.AppUpdateStatus
import com.ixvetix.core.ApplicationPublicUseCase
import com.ixvetix.core.CloudService
import com.ixvetix.core.CloudServicesStatus
import com.ixvetix.core.platform.nativewrappers.common.TransitionalUseCaseWrapper

class ApplicationWrappedUseCase : TransitionalUseCaseWrapper<ApplicationPublicUseCase> {
    override val locatorName: String = "ApplicationPublicUseCase"
    /**
     * Property initializers run in declaration order, so locatorName is already assigned when
     * locateUseCase() runs.
     */
    override val useCase: ApplicationPublicUseCase = locateUseCase()
    fun beginAppReview(){
        useCase.beginAppReview()
    }

    suspend fun fetchCloudServicesStatus(): Result<Map<CloudService, CloudServicesStatus>>{
        return callAndConvertToNativeResult { useCase.fetchCloudServicesStatusF() }
    }

    suspend fun fetchLastAppVersion(countryCode: String): Result<AppUpdateStatus>{
        return callAndConvertToNativeResult { useCase.fetchLatestAppVersionF(countryCode) }
    }
}

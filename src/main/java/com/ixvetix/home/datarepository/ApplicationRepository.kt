/*
 * Defines app-level calls for update status, cloud service statuses, starting a review and one
 * feature flag, with each fetch returning a Result.
 */
package com.ixvetix.home.datarepository

import com.ixvetix.home.data.AppUpdateStatus
import com.ixvetix.home.data.CloudService
import com.ixvetix.home.data.CloudServicesStatus

interface ApplicationRepository {

    suspend fun fetchLatestAppVersion(countryCode: String?): Result<AppUpdateStatus>

    suspend fun fetchCloudServicesStatus(): Result<Map<CloudService, CloudServicesStatus>>

    fun beginAppReview()

    suspend fun fetchMessMakerEnabled(): Result<Boolean>
}

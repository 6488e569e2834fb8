/*
 * Converts a core map of cloud-service statuses into the same map, keyed and valued by this
 * package's enums.
 */
package com.ixvetix.home.data

import com.ixvetix.core.CloudService
import com.ixvetix.core.CloudServicesStatus

/**
 * Keys are mapped first, then values. The key mapping is one-to-one, so no entries merge, and the
 * result has the input's size. An empty map gives an empty map. Neither when has an else, so a new
 * core case must be added here.
 */
fun Map<CloudService, CloudServicesStatus>.toNativeCloudServicesStatus(): Map<com.ixvetix.home.data.CloudService, com.ixvetix.home.data.CloudServicesStatus> {
    return mapKeys {
        when (it.key) {
            CloudService.Gigya -> com.ixvetix.home.data.CloudService.GIGYA
            CloudService.ApiGateway -> com.ixvetix.home.data.CloudService.API_GATEWAY
        }
    }.mapValues { entry ->
        when (entry.value) {
            CloudServicesStatus.Available -> com.ixvetix.home.data.CloudServicesStatus.AVAILABLE
            CloudServicesStatus.Unavailable -> com.ixvetix.home.data.CloudServicesStatus.UNAVAILABLE
            CloudServicesStatus.Error -> com.ixvetix.home.data.CloudServicesStatus.ERROR
        }
    }
}

package com.ixvetix.home.data

/* Represents each CloudServiceStatus status:
* available/unavailable: The Cloud service is available/unavailable
* error: the status of the Cloud service could not be determined
* */
enum class CloudServicesStatus(val value: Int) {
    /**
     * Each case matches one core CloudServicesStatus case, mapped in toNativeCloudServicesStatus.
     */
    AVAILABLE(0),
    UNAVAILABLE(1),
    ERROR(2)
}

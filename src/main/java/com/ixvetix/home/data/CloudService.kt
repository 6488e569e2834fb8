package com.ixvetix.home.data

/*
* Cloud services whose status is reported to the app
* */
enum class CloudService(val value: Int) {
    /**
     * Each case matches one core CloudService case, mapped in toNativeCloudServicesStatus.
     */
    GIGYA(0),
    API_GATEWAY(1)
}

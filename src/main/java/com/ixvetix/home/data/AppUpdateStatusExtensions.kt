/*
 * Converts the core module's nullable AppUpdateStatus into this package's enum of the same name,
 * case by case.
 */
package com.ixvetix.home.data

import com.ixvetix.core.AppUpdateStatus

/**
 * A null receiver gives NEW_VERSION_UNKNOWN, as NewVersionUnknown does. The when has no else, so a
 * new core case stops compilation here until it is mapped.
 */
fun AppUpdateStatus?.toNativeAppUpdateStatus(): com.ixvetix.home.data.AppUpdateStatus {
    return when (this) {
        null -> com.ixvetix.home.data.AppUpdateStatus.NEW_VERSION_UNKNOWN
        AppUpdateStatus.NewVersionUnknown -> com.ixvetix.home.data.AppUpdateStatus.NEW_VERSION_UNKNOWN
        AppUpdateStatus.NewVersionUnavailable -> com.ixvetix.home.data.AppUpdateStatus.NEW_VERSION_UNAVAILABLE
        AppUpdateStatus.NewVersionAvailable -> com.ixvetix.home.data.AppUpdateStatus.NEW_VERSION_AVAILABLE
        AppUpdateStatus.NewVersionRequired -> com.ixvetix.home.data.AppUpdateStatus.NEW_VERSION_REQUIRED
    }
}

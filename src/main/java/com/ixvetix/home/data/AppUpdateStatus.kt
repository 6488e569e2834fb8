package com.ixvetix.home.data

/**
 * AppUpdateStatus class represents the update status of the app.
 *
 * <p>NEW_VERSION_UNKNOWN: The update status could not be determined.
 *
 * <p>NEW_VERSION_UNAVAILABLE: There is no new version to the App.
 *
 * <p>NEW_VERSION_AVAILABLE: There is a new version to the App and the update is optional.
 *
 * <p>NEW_VERSION_REQUIRED: There is a new version to the App and the update is required.
 */
enum class AppUpdateStatus(val value: Int) {
    /**
     * The value numbers run 0 to 3 in declaration order; a new status needs a value no other case
     * uses.
     */
    NEW_VERSION_UNKNOWN(0),
    NEW_VERSION_UNAVAILABLE(1),
    NEW_VERSION_AVAILABLE(2),
    NEW_VERSION_REQUIRED(3);
}

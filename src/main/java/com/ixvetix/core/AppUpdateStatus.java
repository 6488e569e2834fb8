/*
 * Four possible results of an app update check: available, required, unavailable or unknown.
 */
package com.ixvetix.core;

/** AppUpdateStatus values. */
public enum AppUpdateStatus {
    NewVersionAvailable,
    NewVersionRequired,
    NewVersionUnavailable,
    NewVersionUnknown,
    ;
}

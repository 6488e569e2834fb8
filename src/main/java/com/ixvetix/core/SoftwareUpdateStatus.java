/*
 * Nine update states: Unknown, Available, a request's start and outcomes, retry availability,
 * UpToDate and Unavailable.
 */
package com.ixvetix.core;

/** SoftwareUpdateStatus values. */
public enum SoftwareUpdateStatus {
    Unknown,
    Available,
    RequestStarted,
    RequestFailed,
    RequestSuccessful,
    RetryAvailable,
    RetryUnavailable,
    UpToDate,
    Unavailable,
    ;
}

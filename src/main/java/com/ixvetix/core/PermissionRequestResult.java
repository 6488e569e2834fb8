/*
 * Three outcomes reported per permission to PermissionsRequestCallback.onResults.
 */
package com.ixvetix.core;

/** PermissionRequestResult values. */
public enum PermissionRequestResult {
    Denied,
    DeniedForever,
    Granted,
    ;
}

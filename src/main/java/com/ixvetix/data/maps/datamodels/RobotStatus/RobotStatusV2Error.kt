/*
 * Describes a status error by bucket, numeric id and its allowed operation modes.
 */
package com.ixvetix.data.maps.datamodels.RobotStatus

interface RobotStatusV2Error {
    val bucket: ErrorBucket
    val errorId: Int
    val allowedModes: Set<RobotStatusV2.AllowedOperationMode>
}

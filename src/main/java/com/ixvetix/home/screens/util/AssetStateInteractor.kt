/*
 * Turns one robot's status report into the error state shown on its card. It chooses by the bucket
 * of the first listed error: four buckets give a card with an action, three give a plain card, and
 * any other bucket, or no error at all, gives the no-error state.
 */
package com.ixvetix.home.screens.util

import com.ixvetix.data.maps.datamodels.RobotStatus.ErrorBucket
import com.ixvetix.data.maps.datamodels.RobotStatus.RobotStatusV2
import com.ixvetix.home.spacedetails.AssetErrorState
import com.ixvetix.primemodels.common.primelogger

// Maps the bucket of the robot's first error to the state shown on its card.
fun makeErrorState(
    status: RobotStatusV2,
    assetId: String
): AssetErrorState {
    // The id comes from the same first error that supplies the bucket, so each card carries the id
    // of the error that chose it. It may still be null if that error has none.
    val errorId = status.errors?.firstOrNull()?.errorId
    log("starting receiving error status")
    // A null or empty error list makes this bucket null. A null bucket falls to the else branch,
    // so no card is built without a first error.
    return when (status.errors?.firstOrNull()?.bucket) {
        ErrorBucket.Standard,
        ErrorBucket.Priority2,
        ErrorBucket.Priority3,
        ErrorBucket.NotCleaning -> {
            log("show toast with action, status: ${status.errors?.firstOrNull()?.bucket}")
            AssetErrorState.ShowRobotCardWithAction(
                assetId,
                errorId,
                status.batteryLevel,
                status.isCharging
            )
        }
        ErrorBucket.Unknown,
        ErrorBucket.Schedule,
        ErrorBucket.ScheduleError -> {
            log("show toast only, status: ${status.errors?.firstOrNull()?.bucket}")
            AssetErrorState.ShowRobotCard(
                assetId,
                errorId,
                status.batteryLevel,
                status.isCharging,
            )
        }
        else -> {
            log("no error, status: ${status.errors?.firstOrNull()?.bucket}")
            AssetErrorState.NoErrorState(assetId)
        }
    }
}

/**
 * Nothing is logged when primelogger is null.
 */
private fun log(message: String) = primelogger?.d("AssetStateInteractor", message)

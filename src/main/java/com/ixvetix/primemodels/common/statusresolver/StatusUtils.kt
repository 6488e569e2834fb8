/*
 * Works out what a robot may do, and how its status should be shown, from the allowed operation
 * modes of its errors and conditional errors. combineAllowedModes intersects those mode sets, and
 * the Set extensions test the result. The RobotStatusV2 can* helpers also require that the robot
 * is not in a mission. trainingReadiness and getStatusType return the first matching case in a
 * fixed order, so earlier checks win over later ones.
 */
package com.ixvetix.primemodels.common.statusresolver

import com.ixvetix.data.maps.datamodels.RobotStatus.ErrorBucket
import com.ixvetix.data.maps.datamodels.RobotStatus.RobotStatusV2
import com.ixvetix.data.maps.datamodels.RobotStatus.RobotStatusV2Error
import com.ixvetix.data.maps.datamodels.RobotStatus.isConnecting
import com.ixvetix.data.maps.datamodels.RobotStatus.isInMission
import com.ixvetix.data.maps.datamodels.RobotStatus.isNotInMission
import com.ixvetix.data.maps.datamodels.RobotStatus.isNotOnFloorError
import com.ixvetix.data.maps.datamodels.RobotStatus.isPadAttached
import com.ixvetix.data.maps.datamodels.RobotStatus.isPadRelevant
import com.ixvetix.data.maps.datamodels.RobotStatus.isPausedMissionByError
import com.ixvetix.home.robotstatus.StatusType

private const val ERROR_NO_MOP_ATTACHED = 234

/**
 * Only critical errors narrow the modes. The result counts as conditional when exactly one of
 * mopping and vacuuming is still allowed.
 */
fun RobotStatusV2.hasConditionalErrors(): Boolean =
        combineAllowedModes { it.isCriticalError() }.isConditional()

// True only when there are critical errors and all of them still allow showing the robot as ready.
fun RobotStatusV2.forceReadyState(): Boolean {
    val criticalErrors = (errors + conditionalErrors).filter { it.isCriticalError() }
    return if (criticalErrors.isEmpty()) {
        false
    } else {
        // For example, critical errors with ids 231 and ERROR_NO_MOP_ATTACHED give true, but
        // adding any other critical error gives false.
        criticalErrors.all { error ->
            when (error.errorId) {
                231,
                ERROR_NO_MOP_ATTACHED -> true
                else -> false
            }
        }
    }
}

fun RobotStatusV2.hasBlockingError(): Boolean = combineAllowedModes { it.isCriticalError() }.isBlocking()

fun RobotStatusV2.canMop(): Boolean = isNotInMission() && combineAllowedModes().canMop()

fun RobotStatusV2.canVac(): Boolean = isNotInMission() && combineAllowedModes().canVac()

fun RobotStatusV2.canMopOnly(): Boolean = isNotInMission() && combineAllowedModes().canMopOnly()

fun RobotStatusV2.canVacOnly(): Boolean = isNotInMission() && combineAllowedModes().canVacOnly()

fun RobotStatusV2.canMap(): Boolean = isNotInMission() && combineAllowedModes().canMap()

fun RobotStatusV2.canMapEdit(): Boolean = isNotInMission() && combineAllowedModes().canMapEdit()

/**
 * Order matters: a robot that is off the floor reports NotReadyNotOnFloor even when a pad is
 * attached or mapping would be allowed.
 */
fun RobotStatusV2.trainingReadiness(): MapCreationReadiness = when {
    isNotOnFloorError() -> MapCreationReadiness.NotReadyNotOnFloor
    isPadRelevant() && isPadAttached() -> MapCreationReadiness.NotReadyPadAttached
    canMap() -> MapCreationReadiness.Ready
    else -> MapCreationReadiness.NotReady
}

// Intersects the modes allowed by every error and conditional error that passes the filter.
fun RobotStatusV2.combineAllowedModes(
        filter: (RobotStatusV2Error) -> Boolean = { true }
): Set<RobotStatusV2.AllowedOperationMode> {
    // Folding from allOperationModes means that an empty or fully filtered list leaves that full
    // set unchanged.
    val allowedModesErrors: Set<RobotStatusV2.AllowedOperationMode> = errors.filter(filter).fold(
            RobotStatusV2.AllowedOperationMode.allOperationModes,
            { allowedModes, error ->
                (allowedModes intersect error.allowedModes)
            }
    )

    val allowedModesConditional: Set<RobotStatusV2.AllowedOperationMode> = conditionalErrors.filter(filter).fold(
            RobotStatusV2.AllowedOperationMode.allOperationModes,
            { allowedModes, error ->
                (allowedModes intersect error.allowedModes)
            }
    )


    // For example, errors allowing {MOPPING, VACUUMING} and a conditional error allowing {MOPPING}
    // give {MOPPING}, so canMopOnly is true.
    return allowedModesErrors intersect allowedModesConditional
}

fun Set<RobotStatusV2.AllowedOperationMode>.canMop(): Boolean = contains(RobotStatusV2.AllowedOperationMode.MOPPING)

fun Set<RobotStatusV2.AllowedOperationMode>.canVac(): Boolean = contains(RobotStatusV2.AllowedOperationMode.VACUUMING)

fun Set<RobotStatusV2.AllowedOperationMode>.isBlocking(): Boolean = !canVac() && !canMop()

fun Set<RobotStatusV2.AllowedOperationMode>.canMopOnly(): Boolean = !canVac() && canMop()

fun Set<RobotStatusV2.AllowedOperationMode>.canVacOnly(): Boolean = canVac() && !canMop()

fun Set<RobotStatusV2.AllowedOperationMode>.isConditional(): Boolean = canMopOnly() || canVacOnly()

fun Set<RobotStatusV2.AllowedOperationMode>.canMap(): Boolean = contains(RobotStatusV2.AllowedOperationMode.TRAINING)

fun Set<RobotStatusV2.AllowedOperationMode>.canMapEdit(): Boolean = contains(RobotStatusV2.AllowedOperationMode.MAP_EDITING)

/**
 * Errors in any other bucket are ignored by every critical-error filter in this file.
 */
fun RobotStatusV2Error.isCriticalError(): Boolean =
        bucket == ErrorBucket.Priority2
                || bucket == ErrorBucket.Priority3
                || bucket == ErrorBucket.Standard
                || bucket == ErrorBucket.NotCleaning

/**
 * During a mission, only a pause caused by an error reports Error; the later checks apply only
 * outside a mission.
 */
fun RobotStatusV2.getStatusType(): StatusType {
    return when {
        this.isInMission() -> {
            if (isPausedMissionByError()) StatusType.Error
            else StatusType.Ready
        }

        this.isNotOnFloorError() -> StatusType.ConditionalReady

        this.hasBlockingError() -> StatusType.Error

        this.isConnecting() -> StatusType.ConditionalReady

        // This is checked after the blocking check but before the conditional one, so a no-mop
        // error shows NoMopAttached rather than ConditionalReady. When every critical error is
        // force-ready, forceReadyState suppresses ConditionalReady.
        this.hasNoMopAttachedError() -> StatusType.NoMopAttached

        (!this.forceReadyState() && this.hasConditionalErrors()) -> StatusType.ConditionalReady

        else -> StatusType.Ready
    }
}

/**
 * Only critical errors are checked, so a no-mop error in another bucket is not counted.
 */
private fun RobotStatusV2.hasNoMopAttachedError(): Boolean {
    val criticalErrors = (errors + conditionalErrors).filter { it.isCriticalError() }
    return criticalErrors.any { it.errorId == ERROR_NO_MOP_ATTACHED }
}

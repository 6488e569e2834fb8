package com.ixvetix.data.maps.datamodels.RobotStatus

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so a payload missing any key still decodes. A missing robotState
 * becomes 0.
 */
@Serializable
data class RobotStatusV2(
	@SerialName("robot_state") val robotState: Int = 0,
	val buttons: List<RobotStatusV2.Button>? = null,
	@SerialName("dock_controls") val dockControls: List<DockControl>? = null,
	val errors: List<RobotError> = emptyList(),
	@SerialName("conditional_errors") val conditionalErrors: List<ConditionalRobotError> = emptyList(),
	@SerialName("localization_args") val localizationArgs: Map<String, String>? = null,
	@SerialName("p2mapId") val currentP2MapId: String? = null,
	@SerialName("p2mapvId") val currentP2MapVersionId: String? = null,
	@SerialName("battery_level") val batteryLevel: Int? = null,
	@SerialName("is_charging") val isCharging: Boolean? = null,
	@SerialName("is_robot_on_dock") val isRobotOnDock: Boolean? = null
) {

    @Serializable
    data class Button(
        val status: ActionStatus,
        val action: RobotStatusV2.ButtonAction,
    )

    @Serializable
    enum class ButtonAction {
        /**
         * The wire values are the SerialName strings, not the constant names. Changing a string
         * breaks decoding of existing payloads.
         */
        @SerialName("pause")
        PAUSE,

        @SerialName("resume")
        RESUME,

        @SerialName("skip")
        SKIP,

        @SerialName("sendHome")
        SENDHOME,

        @SerialName("endNow")
        ENDNOW,

        @SerialName("endMapping")
        ENDMAPPING,
    }

    @Serializable
    data class ConditionalRobotError(
        @SerialName("error_id") override val errorId: Int,
        override val bucket: ErrorBucket,
        @SerialName("allowed_modes") override val allowedModes: Set<RobotStatusV2.AllowedOperationMode>
    ): RobotStatusV2Error

    @Serializable
    data class RobotError(
        @SerialName("error_id") override val errorId: Int,
        override val bucket: ErrorBucket,
        @SerialName("allowed_modes") override val allowedModes: Set<RobotStatusV2.AllowedOperationMode>
    ): RobotStatusV2Error

    @Serializable
    enum class AllowedOperationMode {
        @SerialName("vac")
        VACUUMING,

        @SerialName("mop")
        MOPPING,

        @SerialName("train")
        TRAINING,

        @SerialName("map_edit")
        MAP_EDITING;

        companion object {
            /**
             * The array order is the bit order: index 0 is TRAINING, 1 is MOPPING and 2 is
             * VACUUMING. Reordering it changes every decoded value. MAP_EDITING is absent, so
             * fromPlatform never returns it. For example, value 5 sets bits 0 and 2 and gives
             * TRAINING and VACUUMING. Bits above 2 are ignored.
             */
            val platformModes = arrayOf(
                TRAINING, MOPPING, VACUUMING
            )

            val allOperationModes = setOf(
                VACUUMING, MOPPING, TRAINING, MAP_EDITING
            )

            // Bit i of the platform value enables platformModes[i].
            fun fromPlatform(value: Int): Set<AllowedOperationMode> =
                platformModes.mapIndexed { index, mode ->
                    if (value.isBitsSetAt(index)) mode else null
                }.filterNotNull().toSet()
        }
    }

    /**
     * A null list returns an unchanged copy. Otherwise the new errors go after the existing ones,
     * and duplicates are kept.
     */
    operator fun plus(
        otherErrors: List<RobotStatusV2.RobotError>?
    ): RobotStatusV2 = copy(errors = if (otherErrors == null) errors else errors + otherErrors)
}

/**
 * Mask is 1 shl index, so index 3 tests mask 8. Kotlin uses only the low five bits of the shift
 * count, so index 32 tests bit 0 again.
 */
fun Int.isBitsSetAt(index: Int) = isBitsSet(1 shl index)

// ----------------------------------------------------------------------------------------------
// region Public Methods
// ----------------------------------------------------------------------------------------------

/**
 * Checks whether the given status points to a state that is not in a mission (cleaning, spot, or training).
 *
 * @receiver A RobotStatusV2 instance with the status to be checked.
 * @return A Boolean value that is 'true' if the given status is one that in not in a mission, otherwise it returns 'false'.
 */
fun RobotStatusV2.isNotInMission(): Boolean = when (robotState) {
    in 100 until 200 -> !isInDockMission()
    in 500 until 505 -> !isInDockMission()
    in 508 until 515 -> true
    else -> false
}

/**
 * Only robotState 0 counts. It falls outside every mission range below, so such a status is never
 * in a mission.
 */
fun RobotStatusV2.isConnecting(): Boolean = robotState == 0

/**
 * Checks whether the 'robotState' value of a given RobotStatusV2 points to a state that is part of a running cleaning mission.
 *
 * @receiver A RobotStatusV2 instance with the status to be checked.
 * @return A Boolean value that is 'true' if the given status points to a state that is part of a running cleaning mission, otherwise it returns 'false'.
 */
fun RobotStatusV2.isInCleaningMission(): Boolean = when (robotState) {
    in 200 until 300 -> true
    in 505 until 508 -> true
    // 521 is a single extra value. It is not in the training range, because 518 until 521 stops at
    // 520.
    521 -> true
    else -> false
}

/**
 * Checks whether the given status points to a state that is part of a paused cleaning mission.
 *
 * @receiver A RobotStatusV2 instance with the status to be checked.
 * @return A Boolean value that is 'true' if the given status points to a paused cleaning mission, otherwise it returns 'false'.
 */
fun RobotStatusV2.isPausedCleaningMissionByError(): Boolean = when (robotState) {
    // All of these lie in 200..299, so a status paused here also reports isInCleaningMission() as
    // true.
    201,
    208,
    254,
    255,
    -> true
    else -> false
}

/**
 * Checks whether the given status points to a state that is part of a paused spot mission.
 *
 * @receiver A RobotStatusV2 instance with the status to be checked.
 * @return A Boolean value that is 'true' if the given status points to a paused spot mission, otherwise it returns 'false'.
 */
fun RobotStatusV2.isPausedSpotMissionByError(): Boolean = when (robotState) {
    // These lie in 300..399, so isInSpotMission() is also true for them.
    304,
    343,
    344,
    -> true
    else -> false
}

/**
 * Checks whether the given status points to a state that is part of a paused map training mission.
 *
 * @receiver A RobotStatusV2 instance with the status to be checked.
 * @return A Boolean value that is 'true' if the given status points to a paused map training mission, otherwise it returns 'false'.
 */
fun RobotStatusV2.isPausedTrainingMissionByError(): Boolean = when (robotState) {
    // These lie in 400..499, so isInTrainingMission() is also true for them.
    402,
    442,
    443,
    -> true
    else -> false
}

/**
 * Checks whether the given status points to a state that is part of a spot mission and no other mission or active mode.
 *
 * @receiver A RobotStatusV2 instance with the status to be checked.
 * @return A Boolean value that is 'true' if the given status points to a spot mission, otherwise it returns 'false'.
 */
fun RobotStatusV2.isInSpotMission(): Boolean = when (robotState) {
    in 300 until 400 -> true
    in 515 until 518 -> true
    else -> false
}

/**
 * Checks whether the given status points to a state that is part of map training mission and no other mission or active mode.
 *
 * @receiver A RobotStatusV2 instance with the status to be checked.
 * @return A Boolean value that is 'true' if the given status points to a training mission, otherwise it returns 'false'.
 */
fun RobotStatusV2.isInTrainingMission(): Boolean = when (robotState) {
    in 400 until 500 -> true
    in 518 until 521 -> true
    else -> false
}

/**
 * Checks whether the given status points to a state that is part of a dock mission.
 *
 * @receiver A RobotStatusV2 instance with the status to be checked.
 * @return A Boolean value that is 'true' if the given status points to a dock mission, otherwise it returns 'false'.
 */
fun RobotStatusV2.isInDockMission(): Boolean = setOf(170, 171, 503).contains(robotState)

/**
 * Checks whether the given status points to a state that is part of device mission related mode.
 *
 * @receiver A RobotStatusV2 instance with the status to be checked.
 * @return A Boolean value that is 'true' if the given status points to a mission related mode, otherwise it returns 'false'.
 */
fun RobotStatusV2.isInMission(): Boolean = isInCleaningMission() || isInSpotMission() || isInTrainingMission() || isInDockMission()

/**
 * Checks whether the given 'robotState' value points to a paused mission.
 *
 * @receiver A RobotStatusV2 instance with the status to be checked.
 * @return A Boolean value that is 'true' if the given 'robotState' value points to a state that is part of a paused mission, otherwise it returns 'false'.
 */
fun RobotStatusV2.isPausedMissionByError(): Boolean =
    isPausedCleaningMissionByError() || isPausedSpotMissionByError() || isPausedTrainingMissionByError()

/**
 * Searches errors and conditionalErrors together. If both lists are empty, this returns false. Any
 * status for which isPadAttached() is true also passes this check.
 */
fun RobotStatusV2.isPadRelevant(): Boolean {
    return (errors + conditionalErrors).any { it.errorId == 287 || it.errorId == 290 }
}

/**
 * Only errorId 287 is checked here, a subset of isPadRelevant().
 */
fun RobotStatusV2.isPadAttached(): Boolean {
    return (errors + conditionalErrors).any { it.errorId == 287 }
}

/**
 * Searches both error lists for errorId 286. If both lists are empty, this returns false.
 */
fun RobotStatusV2.isNotOnFloorError(): Boolean {
    return (errors + conditionalErrors).any { it.errorId == 286 }
}

// endregion Public Methods
// ----------------------------------------------------------------------------------------------

fun Int.isBitsSet(mask: Int): Boolean = this and mask == mask

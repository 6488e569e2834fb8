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

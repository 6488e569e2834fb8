package com.ixvetix.primeui.modules.robotdetails.components.robotstatus.contracts

import com.ixvetix.primeui.R
import com.ixvetix.primeui.modules.robotcard.components.robotcard.contracts.RobotCardState

/**
 * Represents the UI state of a robot's status.
 *
 * @param isLoading Whether the state is loading.
 * @param status The status of the robot.
 * @param style The style of the robot card.
 * @param batteryStatus The battery status of the robot.
 * @param robotImage The drawable resource of the robot image.
 */
data class RobotStatusUiState(
    val isLoading: Boolean = false,
    val status: String? = null,
    val style: RobotCardState = RobotCardState.Ready,
    val batteryStatus: BatteryStatus? = null,
    val robotImage: Int? = null,
) {
    /**
     * Every call to mock() returns a new instance with fixed sample values, not live robot data:
     * loaded, Ready style, battery charging at level 75, and a routine card background drawable as
     * the robot image.
     */
    companion object {
        /**
         * Creates a mock instance of the UI state.
         */
        fun mock(): RobotStatusUiState = RobotStatusUiState(
            isLoading = false,
            status = "Ready to clean",
            style = RobotCardState.Ready,
            batteryStatus = BatteryStatus(
                batteryIsCharging = true,
                batteryLevel = 75,
            ),
            robotImage = R.drawable.routine_card_background_recommendation,
        )
    }
}

/*
 * Immutable snapshot of what a robot card displays, delivered through RobotCardProviding.state.
 */
package com.ixvetix.primeui.modules.robotcard.components.robotcard.contracts

data class RobotCardUiState(
    val isLoading: Boolean = false,
    val batteryLevel: Int,
    val isCharging: Boolean,
    val robotName: String,
    val productStatus: String?,
    val isSmallCard: Boolean = false,
    val robotCardState: RobotCardState,
) {
    companion object {
        /**
         * Shared starting value used while data loads: loading is true, battery is 0, the name is
         * empty and the state is Ready.
         */
        val initial = RobotCardUiState(
            isLoading = true,
            batteryLevel = 0,
            isCharging = false,
            robotName = "",
            productStatus = null,
            isSmallCard = false,
            robotCardState = RobotCardState.Ready,
        )

        /**
         * Builds a new, fixed sample on each call, not loading and at 100 battery.
         */
        fun mock() = RobotCardUiState(
            isLoading = false,
            batteryLevel = 100,
            isCharging = false,
            robotName = "MockName",
            productStatus = "Mock status",
            isSmallCard = false,
            robotCardState = RobotCardState.Ready,
        )
    }
}

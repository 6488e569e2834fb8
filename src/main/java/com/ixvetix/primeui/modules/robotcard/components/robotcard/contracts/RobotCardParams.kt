/*
 * Input for a robot card: which asset it shows, whether it is drawn small, and two display flags
 * that default to on.
 */
package com.ixvetix.primeui.modules.robotcard.components.robotcard.contracts

data class RobotCardParams(
    val assetId: String,
    val isSmallCard: Boolean,
    val showChargeIcon: Boolean = true,
    val isNavigationEnabled: Boolean = true,
)

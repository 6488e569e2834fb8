/*
 * Serializable holder for the asset id that robot details are opened with.
 */
package com.ixvetix.primeui.modules.robotdetails.screen.contracts

import kotlinx.serialization.Serializable

@Serializable
data class RobotDetailsParams(
    val assetId: String,
)

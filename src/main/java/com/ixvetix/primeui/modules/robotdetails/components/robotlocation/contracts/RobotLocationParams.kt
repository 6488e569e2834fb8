/*
 * Carries the asset id that a robot location provider is initialised with.
 */
package com.ixvetix.primeui.modules.robotdetails.components.robotlocation.contracts

data class RobotLocationParams(
    val assetId: String,
)

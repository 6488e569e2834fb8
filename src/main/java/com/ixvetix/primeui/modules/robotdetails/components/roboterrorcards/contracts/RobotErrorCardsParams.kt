/*
 * Parameters passed to the robot error cards component, keyed by asset id.
 */
package com.ixvetix.primeui.modules.robotdetails.components.roboterrorcards.contracts

data class RobotErrorCardsParams(
    val assetId: String
)

/*
 * Carries the asset id that selects which robot's dock controls appear.
 */
package com.ixvetix.primeui.modules.robotdetails.components.robotdockcontrols.contracts

data class RobotDockControlsParams(val assetId: String)

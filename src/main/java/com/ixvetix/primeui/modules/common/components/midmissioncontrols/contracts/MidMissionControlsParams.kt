/*
 * Holds the asset id used as the parameter type of MidMissionControlsProviding.
 */
package com.ixvetix.primeui.modules.common.components.midmissioncontrols.contracts

data class MidMissionControlsParams(
    val assetId: String,
)

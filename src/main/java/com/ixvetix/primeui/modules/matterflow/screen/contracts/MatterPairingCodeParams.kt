/*
 * Init parameters for the pairing-code screen; it can be built with no arguments.
 */
package com.ixvetix.primeui.modules.matterflow.screen.contracts

data class MatterPairingCodeParams(
    val dummy: String = "",
)

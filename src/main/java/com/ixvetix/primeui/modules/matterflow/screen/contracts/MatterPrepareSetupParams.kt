/*
 * Init parameters for the setup-preparation screen; it can be built with no arguments.
 */
package com.ixvetix.primeui.modules.matterflow.screen.contracts

data class MatterPrepareSetupParams(
    val dummy: String = "",
)

/*
 * The input parameters for the Matter flow; its one string field has a default, so it can be built
 * with no arguments.
 */
package com.ixvetix.primeui.modules.matterflow.screen.contracts

data class MatterFlowParams(
    val dummy: String = ""
)

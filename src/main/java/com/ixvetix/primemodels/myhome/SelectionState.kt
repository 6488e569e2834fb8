/*
 * Snapshot of the assets, selected space and mid-job flag that space-selection analytics consume.
 */
package com.ixvetix.primemodels.myhome

import com.ixvetix.primeui.modules.myhome.components.spacesselector.contracts.SpaceItem

data class SelectionState(
    val assets: List<String>,
    val space: SpaceItem,
    val isMidJob: Boolean
) {
    /**
     * Prints as State, not SelectionState.
     */
    override fun toString(): String = "State(assets=$assets, space=$space, isMidJob=$isMidJob)"
}

/*
 * Binds one region to the gear handler as a no-argument callback for that row.
 */
package com.ixvetix.home.routinebuilder.view

import com.ixvetix.home.routinebuilder.RegionUiState

private class GearClickAction(
    private val onGearClick: (RegionUiState) -> Unit,
    private val region: RegionUiState
) : () -> Unit {
    override fun invoke() = onGearClick(region)
}

/*
 * Contract for a spaces selector that exposes its UI state as a StateFlow and takes selection,
 * classic-app and create-map actions on a SpaceItem.
 */
package com.ixvetix.primeui.modules.myhome.components.spacesselector.contracts

import com.ixvetix.primeui.common.ParamInit
import kotlinx.coroutines.flow.StateFlow

interface SpacesSelectorProviding : ParamInit<Unit> {
    val state: StateFlow<SpacesSelectorUiState>
    fun onSpaceSelected(space: SpaceItem, fromClick: Boolean = false)
    fun onClassicAppSelected(space: SpaceItem)
    fun createMapClick(space: SpaceItem)
}

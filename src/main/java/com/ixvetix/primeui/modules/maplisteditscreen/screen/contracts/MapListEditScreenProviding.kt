/*
 * Contract for a map list edit screen holder: it exposes UI state as a StateFlow and actions to
 * request, dismiss or perform a map deletion.
 */
package com.ixvetix.primeui.modules.maplisteditscreen.screen.contracts

import com.ixvetix.primeui.common.ParamInit
import kotlinx.coroutines.flow.StateFlow

interface MapListEditScreenProviding : ParamInit<MapListEditScreenParams?> {
    val state: StateFlow<MapListEditScreenUiState>
    fun onDeleteRequested(item: MapListItemUi)
    fun dismissDeleteDialog()
    fun deleteMap(mapId: String)
}

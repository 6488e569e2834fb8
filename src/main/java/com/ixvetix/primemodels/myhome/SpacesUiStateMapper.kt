/*
 * Maps a flow of space item lists into selector UI states. Each collect call wraps the downstream
 * collector in SpacesUiStateMapperCollector, which reads the view model's current state.
 */
package com.ixvetix.primemodels.myhome

import com.ixvetix.primeui.modules.myhome.components.spacesselector.contracts.SpaceItem
import com.ixvetix.primeui.modules.myhome.components.spacesselector.contracts.SpacesSelectorUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SpacesUiStateMapper(
    private val flow: Flow<List<SpaceItem>>,
    private val viewModel: SpacesSelectorViewModel
) : Flow<SpacesSelectorUiState> {
    override suspend fun collect(collector: FlowCollector<SpacesSelectorUiState>) {
        flow.collect(SpacesUiStateMapperCollector(collector, viewModel))
    }
}

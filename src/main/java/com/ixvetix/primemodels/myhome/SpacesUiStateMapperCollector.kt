/*
 * Builds a non-loading selector UI state from each item list and keeps the view model's existing
 * selected index. Only when nothing is selected yet (index -1) and the list is non-empty does it
 * ask selectInitialItem for an index. An empty list with index -1 keeps -1.
 */
package com.ixvetix.primemodels.myhome

import com.ixvetix.primeui.modules.myhome.components.spacesselector.contracts.SpaceItem
import com.ixvetix.primeui.modules.myhome.components.spacesselector.contracts.SpacesSelectorUiState
import kotlinx.coroutines.flow.FlowCollector

internal class SpacesUiStateMapperCollector(
    private val collector: FlowCollector<SpacesSelectorUiState>,
    private val viewModel: SpacesSelectorViewModel
) : FlowCollector<List<SpaceItem>> {
    override suspend fun emit(value: List<SpaceItem>) {
        collector.emit(
            SpacesSelectorUiState(
                isLoading = false,
                spaces = value,
                selectedIndex = if (viewModel._state.value.selectedIndex == -1 && value.isNotEmpty())
                    viewModel.selectInitialItem(value) else viewModel._state.value.selectedIndex
            )
        )
    }
}

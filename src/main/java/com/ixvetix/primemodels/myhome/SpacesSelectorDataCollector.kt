/*
 * Receives each finished selector UI state and stores it in the view model. When a space is
 * selected, it reports that selection and, after a delay, prefetches the spaces' maps with the
 * selected space first.
 */
package com.ixvetix.primemodels.myhome

import com.ixvetix.home.screens.util.MapStatus
import com.ixvetix.primeui.modules.myhome.components.spacesselector.contracts.SpacesSelectorUiState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

internal class SpacesSelectorDataCollector(
    private val viewModel: SpacesSelectorViewModel
) : FlowCollector<SpacesSelectorUiState> {
    override suspend fun emit(
        value: SpacesSelectorUiState
    ) {
        logSpacesSelector("[${viewModel.id}] SpacesSelector data ready, total=${value.spaces.size}, disabling shimmer")
        viewModel._state.value = value
        // With no selected space, the state is still stored, but there is no selection callback
        // and no prefetch.
        val initialItem = value.selectedSpace ?: return
        logSpacesSelector("Emitting initial selection: $initialItem")
        viewModel.onSpaceSelected(initialItem)
        delay(START_PAGE_PREFETCH_DELAY_MS)

        // Selected space is prefetched first, the rest afterwards
        val reordered =
            value.spaces.filter { it == initialItem } + value.spaces.filterNot { it == initialItem }

        // Only items whose map is a HasId status are prefetched, passed as assetId-to-map-id
        // pairs. Items without an id are skipped.
        viewModel.myHomePrefetcher.fetch(
            reordered.mapNotNull {
                (it.map as? MapStatus.HasId)?.id?.let { id ->
                    it.assetId to id
                }
            }
        )
    }
}

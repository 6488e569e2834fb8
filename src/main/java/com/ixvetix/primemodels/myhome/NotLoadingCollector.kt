/*
 * Wraps a downstream collector and forwards only UI states that are not loading, so loading states
 * never reach it.
 */
package com.ixvetix.primemodels.myhome

import com.ixvetix.primeui.modules.myhome.components.spacesselector.contracts.SpacesSelectorUiState
import kotlinx.coroutines.flow.FlowCollector

class NotLoadingCollector(
    private val collector: FlowCollector<SpacesSelectorUiState>,
) : FlowCollector<SpacesSelectorUiState> {

    override suspend fun emit(value: SpacesSelectorUiState) {
        // Loading states are discarded, not delayed or replayed.
        if (!value.isLoading) {
            collector.emit(value)
        }
    }
}

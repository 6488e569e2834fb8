/*
 * Filters loading UI states out of an upstream flow by giving it a NotLoadingCollector that wraps
 * each downstream collector.
 */
package com.ixvetix.primemodels.myhome

import com.ixvetix.primeui.modules.myhome.components.spacesselector.contracts.SpacesSelectorUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NotLoadingFlow(
    private val flow: Flow<SpacesSelectorUiState>,
) : Flow<SpacesSelectorUiState> {

    override suspend fun collect(collector: FlowCollector<SpacesSelectorUiState>) {
        // The upstream flow is collected again on every collect call.
        flow.collect(NotLoadingCollector(collector))
    }
}

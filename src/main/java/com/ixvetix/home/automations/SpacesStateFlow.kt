/*
 * Presents a nullable Result flow as a plain SpacesState flow. Each collect call wraps the caller
 * in SpacesStateCollector, so nulls and failures never reach it.
 */
package com.ixvetix.home.automations

import com.ixvetix.primemodels.interactor.SpacesState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SpacesStateFlow(
    private val upstream: Flow<Result<SpacesState>?>
) : Flow<SpacesState> {
    override suspend fun collect(collector: FlowCollector<SpacesState>) {
        upstream.collect(SpacesStateCollector(collector))
    }
}

/*
 * Lets a collector of SpacesState accept nullable Result values, passing on only successful
 * payloads.
 */
package com.ixvetix.home.automations

import com.ixvetix.primemodels.interactor.SpacesState
import kotlinx.coroutines.flow.FlowCollector

class SpacesStateCollector(
    private val collector: FlowCollector<SpacesState>
) : FlowCollector<Result<SpacesState>?> {
    override suspend fun emit(value: Result<SpacesState>?) {
        // Null and failed results are skipped without error.
        value?.getOrNull()?.let {
            collector.emit(it)
        }
    }
}

/*
 * Presents a flow of Result-wrapped MidJobUiState as a flow of plain states, handing the
 * unwrapping to LiveMapUiStateCollector on every collect call.
 */
package com.ixvetix.primemodels.dataproviders

import com.ixvetix.home.midjob.MidJobUiState
import kotlin.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class LiveMapUiStateFlow(val upstream: Flow<Result<MidJobUiState>>): Flow<MidJobUiState> {
    override suspend fun collect(collector: FlowCollector<MidJobUiState>) {
        upstream.collect(
            LiveMapUiStateCollector(collector)
        )
    }
}

/*
 * Unwraps Result-wrapped MidJobUiState values for LiveMapUiStateFlow, passing each success to the
 * downstream collector in the order it arrives.
 */
package com.ixvetix.primemodels.dataproviders

import com.ixvetix.home.midjob.MidJobUiState
import kotlin.Result
import kotlinx.coroutines.flow.FlowCollector

internal class LiveMapUiStateCollector(val downstream: FlowCollector<MidJobUiState>): FlowCollector<Result<MidJobUiState>> {
    override suspend fun emit(value: Result<MidJobUiState>) {
        // Only successful results are passed on; failures are dropped.
        value.getOrNull()?.run {
            downstream.emit(this)
        }
    }
}

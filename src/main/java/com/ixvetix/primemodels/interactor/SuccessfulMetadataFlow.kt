/*
 * Passes on only the successful metadata results from the source and drops failures without trace.
 */
package com.ixvetix.primemodels.interactor

import com.ixvetix.irobotdata.maps.domainmodels.p2maps.metadata.P2MapMetadata
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SuccessfulMetadataFlow(
    private val source: Flow<Result<P2MapMetadata>>
) : Flow<Result<P2MapMetadata>> {
    override suspend fun collect(collector: FlowCollector<Result<P2MapMetadata>>) {
        source.collect { result ->
            if (result.isSuccess) {
                collector.emit(result)
            }
        }
    }
}

/*
 * Wraps every list emitted by the source in Result.success, so downstream receives one emission
 * per list.
 */
package com.ixvetix.primemodels.interactor

import com.ixvetix.irobotdata.maps.domainmodels.p2maps.metadata.P2MapMetadata
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MappedMapsFlow(
    private val source: Flow<List<Result<P2MapMetadata>>>
) : Flow<Result<List<Result<P2MapMetadata>>>> {
    override suspend fun collect(collector: FlowCollector<Result<List<Result<P2MapMetadata>>>>) {
        // Source exceptions are not caught, so they escape collect rather than becoming a failed
        // outer Result.
        source.collect { metadataList ->
            collector.emit(Result.success(metadataList))
        }
    }
}

/*
 * Combines the metadata flows into lists of their latest results, kept in array order.
 */
package com.ixvetix.primemodels.interactor

import com.ixvetix.irobotdata.maps.domainmodels.p2maps.metadata.P2MapMetadata
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll

internal class ParallelMetadataFlow(
    private val flows: Array<Flow<Result<P2MapMetadata>>>
) : Flow<List<Result<P2MapMetadata>>> {
    override suspend fun collect(collector: FlowCollector<List<Result<P2MapMetadata>>>) {
        // combine emits only after every flow has emitted once, then again on any update; an empty
        // array emits nothing.
        collector.emitAll(combine(*flows) { metadataArray ->
            metadataArray.asList()
        })
    }
}

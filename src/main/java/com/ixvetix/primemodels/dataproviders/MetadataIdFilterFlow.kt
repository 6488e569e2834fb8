/*
 * Passes metadata from the source flow downstream only when its id is not empty.
 */
package com.ixvetix.primemodels.dataproviders

import com.ixvetix.irobotdata.maps.domainmodels.p2maps.metadata.P2MapMetadata

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MetadataIdFilterFlow(
    private val source: Flow<P2MapMetadata>,
) : Flow<P2MapMetadata> {
    override suspend fun collect(collector: FlowCollector<P2MapMetadata>) {
        // A value with an empty id is dropped with no replacement emission, and the source keeps
        // being collected.
        source.collect { metadata ->
            if (metadata.id.isNotEmpty()) collector.emit(metadata)
        }
    }
}

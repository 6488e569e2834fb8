/*
 * Presents a flow of Result-wrapped P2MapMetadata as a flow of plain metadata, wrapping the
 * caller's collector in a PersistentMapMetadataCollector on each collect call.
 */
package com.ixvetix.primemodels.dataproviders

import com.ixvetix.irobotdata.maps.domainmodels.p2maps.metadata.P2MapMetadata
import kotlin.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PersistentMapMetadataFlow(val upstream: Flow<Result<P2MapMetadata>>): Flow<P2MapMetadata> {
    override suspend fun collect(collector: FlowCollector<P2MapMetadata>) {
        upstream.collect(
            PersistentMapMetadataCollector(collector)
        )
    }
}

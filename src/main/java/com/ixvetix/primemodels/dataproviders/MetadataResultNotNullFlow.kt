/*
 * Turns a flow of metadata results into plain metadata, passing on only successful results that
 * hold a non-null value.
 */
package com.ixvetix.primemodels.dataproviders

import com.ixvetix.irobotdata.maps.domainmodels.p2maps.metadata.P2MapMetadata

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MetadataResultNotNullFlow(
    private val source: Flow<Result<P2MapMetadata?>>,
) : Flow<P2MapMetadata> {
    override suspend fun collect(collector: FlowCollector<P2MapMetadata>) {
        // getOrNull turns a failure into null, so failed results and null values are both skipped,
        // and the failure's exception is not rethrown.
        source.collect { result ->
            result.getOrNull()?.let { metadata ->
                collector.emit(metadata)
            }
        }
    }
}

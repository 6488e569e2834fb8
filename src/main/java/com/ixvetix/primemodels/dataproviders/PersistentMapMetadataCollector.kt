/*
 * Unwraps Result-wrapped P2MapMetadata values so PersistentMapMetadataFlow can pass plain metadata
 * downstream; a failed item is skipped and later items still arrive.
 */
package com.ixvetix.primemodels.dataproviders

import com.ixvetix.irobotdata.maps.domainmodels.p2maps.metadata.P2MapMetadata
import kotlin.Result
import kotlinx.coroutines.flow.FlowCollector

class PersistentMapMetadataCollector(val downstream: FlowCollector<P2MapMetadata>): FlowCollector<Result<P2MapMetadata>> {
    override suspend fun emit(value: Result<P2MapMetadata>) {
        // Only successful results are passed on; failures are dropped.
        value.getOrNull()?.run {
            downstream.emit(this)
        }
    }
}

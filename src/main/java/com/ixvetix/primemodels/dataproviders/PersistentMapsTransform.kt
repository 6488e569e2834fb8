/*
 * Emits a results array to the collector as a list; its signature fits a combine transform.
 */
package com.ixvetix.primemodels.dataproviders

import kotlinx.coroutines.flow.FlowCollector

class PersistentMapsTransform : suspend (FlowCollector<List<Result<*>?>>, Array<Result<*>?>) -> Unit {
    override suspend operator fun invoke(
        collector: FlowCollector<List<Result<*>?>>,
        results: Array<Result<*>?>
    ) {
        collector.emit(results.asList())
    }
}

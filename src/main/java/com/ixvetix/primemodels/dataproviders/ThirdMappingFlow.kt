/*
 * Int flow that collects its Triple source through ThirdMappingCollector, so each Triple yields
 * its third value with nothing buffered.
 */
package com.ixvetix.primemodels.dataproviders

import kotlin.Triple

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ThirdMappingFlow(private val flow: Flow<Triple<Any?, Any?, Int>>) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) =
            flow.collect(ThirdMappingCollector(collector))
}

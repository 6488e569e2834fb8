/*
 * Converts each persistent map from the source into a region-to-name map with makeIdToNames and
 * passes it downstream.
 */
package com.ixvetix.primemodels.dataproviders

import com.ixvetix.home.screens.util.RegionUiType
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2PersistentMap
import com.ixvetix.irobotui.util.StringResource

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class RegionNamesMapFlow(
    private val source: Flow<P2PersistentMap>,
) : Flow<Map<RegionUiType, StringResource>> {
    override suspend fun collect(collector: FlowCollector<Map<RegionUiType, StringResource>>) {
        // Each persistent map yields exactly one emission, and whatever makeIdToNames returns is
        // passed on without filtering.
        source.collect { persistentMap ->
            collector.emit(makeIdToNames(persistentMap))
        }
    }
}

/*
 * Passes region-name maps from the source downstream only when they hold at least one entry.
 */
package com.ixvetix.primemodels.dataproviders

import com.ixvetix.home.screens.util.RegionUiType
import com.ixvetix.irobotui.util.StringResource

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class RegionNamesNonEmptyFlow(
    private val source: Flow<Map<RegionUiType, StringResource>>,
) : Flow<Map<RegionUiType, StringResource>> {
    override suspend fun collect(collector: FlowCollector<Map<RegionUiType, StringResource>>) {
        // An empty map is dropped rather than emitted, so downstream gets no update for it and
        // never receives an empty map.
        source.collect { names ->
            if (names.isNotEmpty()) collector.emit(names)
        }
    }
}

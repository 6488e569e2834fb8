/*
 * Wraps a flow of space item lists so downstream collectors get only non-empty lists. Each collect
 * call wraps the collector in SpacesNonEmptyFilterCollector.
 */
package com.ixvetix.primemodels.myhome

import com.ixvetix.primeui.modules.myhome.components.spacesselector.contracts.SpaceItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SpacesNonEmptyFilter(
    private val flow: Flow<List<SpaceItem>>
) : Flow<List<SpaceItem>> {
    override suspend fun collect(collector: FlowCollector<List<SpaceItem>>) {
        flow.collect(SpacesNonEmptyFilterCollector(collector))
    }
}

/*
 * Forwards each emitted list of space items to the wrapped collector unless it is empty. Empty
 * lists are dropped and nothing is emitted for them.
 */
package com.ixvetix.primemodels.myhome

import com.ixvetix.primeui.modules.myhome.components.spacesselector.contracts.SpaceItem
import kotlinx.coroutines.flow.FlowCollector

class SpacesNonEmptyFilterCollector(
    private val collector: FlowCollector<List<SpaceItem>>
) : FlowCollector<List<SpaceItem>> {
    override suspend fun emit(value: List<SpaceItem>) {
        if (value.isNotEmpty()) collector.emit(value)
    }
}

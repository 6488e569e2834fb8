/*
 * A cold flow that, on each collect, collects the source again through the map collector, so every
 * upstream value emits one CommandParams or null.
 */
package com.ixvetix.home.spacedetails

import com.ixvetix.data.missioncommand.datamodels.CommandParams
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CurrentDefaultCommandParamsMapFlow(
    private val source: Flow<*>
) : Flow<CommandParams?> {
    override suspend fun collect(collector: FlowCollector<CommandParams?>) {
        source.collect(CurrentDefaultCommandParamsMapCollector(collector))
    }
}

package com.ixvetix.home.spacedetails

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A cold flow that collects the source again for each collector, passing each value through the
 * true collector so only true yields true.
 */
class IsWorkingOnCurrentMapTrueFlow(
    private val source: Flow<*>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(IsWorkingOnCurrentMapTrueCollector(collector))
    }
}

/*
 * A cold flow that collects the source again for each collector, emitting true for every value
 * except an explicit false.
 */
package com.ixvetix.home.spacedetails

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IsWorkingOnCurrentMapNotFalseFlow(
    private val source: Flow<*>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(IsWorkingOnCurrentMapNotFalseCollector(collector))
    }
}

/*
 * Adds each emitted mission number to the analytics properties under "mission id". Zero and
 * negative values are skipped.
 */
package com.ixvetix.home.midjob

import com.ixvetix.primemodels.common.analytics.AnalyticsBuilder
import kotlinx.coroutines.flow.FlowCollector

class MidJobMissionIdCollector(private val properties: AnalyticsBuilder) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        if (value > 0)
            properties.addInt("mission id", value)
    }
}

/*
 * Feeds every change of the mission number state to the collector, which records positive values.
 * track suspends until its coroutine is cancelled.
 */
package com.ixvetix.home.midjob

import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import com.ixvetix.primemodels.common.analytics.AnalyticsBuilder

class MidJobMissionIdTracker(private val missionNumberState: State<Int>,
                             private val properties: AnalyticsBuilder) {
    suspend fun track() {
        snapshotFlow { missionNumberState.value }
            .collect(MidJobMissionIdCollector(properties))
    }
}

/*
 * Combines many mission preference result flows into one flow of their latest results.
 */
package com.ixvetix.primemodels.dataproviders

import com.ixvetix.data.missioncommand.datamodels.MissionPreference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

class PreferencesParallelFlow(val flowArray: Array<Flow<Result<List<MissionPreference>>>> ) : Flow<List<Result<List<MissionPreference>>>> {
  override suspend fun collect(collector: FlowCollector<List<Result<List<MissionPreference>>>>) {
    // No list is emitted until each source has emitted once; after that, a new value from B yields
    // [latest A, new B].
    combine(*flowArray) { it.asList() }.collect(collector)
  }
}

/*
 * Combines schedule result flows into one flow that lists each source's latest result.
 */
package com.ixvetix.primemodels.dataproviders

import com.ixvetix.data.maps.datamodels.automations.ScheduleData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

class SchedulesParallelFlow (val flowArray: Array<Flow<Result<List<ScheduleData>>>> ) : Flow<List<Result<List<ScheduleData>>>> {
  override suspend fun collect(collector: FlowCollector<List<Result<List<ScheduleData>>>>) {
    // The spread array keeps the source order, so list index i holds the result of flow i.
    combine(*flowArray) { it.asList() }.collect(collector)
  }
}

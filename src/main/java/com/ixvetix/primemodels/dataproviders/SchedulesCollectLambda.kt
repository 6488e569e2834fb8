/*
 * A suspending callback object that takes the combined list of per-source schedule results.
 */
package com.ixvetix.primemodels.dataproviders

import com.ixvetix.data.maps.datamodels.automations.ScheduleData

internal class SchedulesCollectLambda  : suspend (List<Result<List<ScheduleData>>>) -> Unit {
  override suspend fun invoke(result: List<Result<List<ScheduleData>>>) {
  }
}

/*
 * Gives a Flow of Strings made from a Flow of Results, with each failure skipped by
 * ObserveTimelineJsonMapNotNullCollector.
 */
package com.ixvetix.core.platform.nativewrappers.platform.mission

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ObserveTimelineJsonMapNotNull(
  private val flow: Flow<Result<String>>,
) : Flow<String> {
  override suspend fun collect(collector: FlowCollector<String>) {
    flow.collect(ObserveTimelineJsonMapNotNullCollector(collector = collector))
  }
}

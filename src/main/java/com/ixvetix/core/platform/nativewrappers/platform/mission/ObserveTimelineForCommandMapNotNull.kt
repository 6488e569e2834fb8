/*
 * Turns a Flow of Results into a Flow of Strings by collecting through a collector that forwards
 * only successful values.
 */
package com.ixvetix.core.platform.nativewrappers.platform.mission

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ObserveTimelineForCommandMapNotNull(
  private val flow: Flow<Result<String>>,
) : Flow<String> {
  override suspend fun collect(collector: FlowCollector<String>) {
    flow.collect(ObserveTimelineForCommandMapNotNullCollector(collector = collector))
  }
}

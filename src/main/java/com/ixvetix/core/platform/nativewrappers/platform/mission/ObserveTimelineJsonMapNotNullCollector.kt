/*
 * Unwraps each incoming Result and emits its value downstream on success, but emits nothing for a
 * failure.
 */
package com.ixvetix.core.platform.nativewrappers.platform.mission

import kotlinx.coroutines.flow.FlowCollector

internal class ObserveTimelineJsonMapNotNullCollector(private val collector: FlowCollector<String>) :
  FlowCollector<Result<String>> {
  override suspend fun emit(value: Result<String>) {
    value.getOrNull()?.let {
      collector.emit(it)
    }
  }
}

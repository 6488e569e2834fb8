/*
 * Cancels the publisher scope, and with it every coroutine in that scope, when a byte array flow
 * completes.
 */
package com.ixvetix.irobotdata.maps.repository.implementations

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector

internal class PublisherScopeCanceller(
  private val isUpstreamAlive: Ref.BooleanRef,
  private val publisherScope: CoroutineScope
) {
  suspend operator fun invoke(collector: FlowCollector<ByteArray>, e: Throwable?) {
    // If the shared flag still reads true, the scope is left running.
    if (!isUpstreamAlive.element) {
      publisherScope.cancel()
    }
  }
}

package com.ixvetix.irobotdata.maps.repository.implementations

import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2LiveMap
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

internal class LiveMapStreamEndHandler(
  private val keepAlivePublisher: P2MapAPIFetching.LiveMapKeepAlivePublisher,
  private val isUpstreamAlive: Ref.BooleanRef,
) {
  // Stops keep-alive requests once the live map stream completes; fails if upstream ended on its own.
  suspend fun invoke(collector: FlowCollector<P2LiveMap>, e: Throwable?) {
    // Keep-alive is cancelled first, so it stops whether the end was expected or not.
    keepAlivePublisher.cancel()

    // A set flag marks the end as expected, so it returns without error.
    if (isUpstreamAlive.element) {
      return
    }

    throw Exception("Live map stream completed unexpectedly.")
  }
}

/*
 * Passes the expiration of each position update to the keep-alive publisher, which then requests
 * more live map updates.
 */
package com.ixvetix.irobotdata.maps.repository.implementations

import com.ixvetix.irobotdata.maps.requests.livemap.LiveMapPositionUpdateResponse

internal class KeepAliveRequester(
  private val keepAlivePublisher: P2MapAPIFetching.LiveMapKeepAlivePublisher
) {
  suspend fun invoke(response: LiveMapPositionUpdateResponse) {
    keepAlivePublisher.requestLiveMapUpdates(response.expiration)
  }
}

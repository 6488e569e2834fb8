/*
 * Answers for each byte array with the current value of the shared upstream-alive flag.
 */
package com.ixvetix.irobotdata.maps.repository.implementations

import kotlin.jvm.internal.Ref

internal class UpstreamAliveCheck(private val isUpstreamAlive: Ref.BooleanRef) {
  suspend fun invoke(it: ByteArray): Boolean {
    return isUpstreamAlive.element
  }
}

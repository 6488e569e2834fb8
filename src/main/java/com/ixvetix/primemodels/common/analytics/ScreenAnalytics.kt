/*
 * Holds at most one active ScreenAnalyticsCoordinator in an AtomicReference and forwards emitted
 * events to it. A screen injects its coordinator, emits events, then clears it. An event emitted
 * while no coordinator is set is dropped. The debug flag only controls logging.
 */
package com.ixvetix.primemodels.common.analytics

import com.ixvetix.home.analytics.AnalyticsEvent
import com.ixvetix.primemodels.common.primelogger
import java.util.concurrent.atomic.AtomicReference
import javax.inject.Inject

class ScreenAnalytics @Inject constructor(

) {
 private var debug: Boolean = false
 private val coordinatorRef = AtomicReference<ScreenAnalyticsCoordinator?>(null)

 fun inject(coordinator: ScreenAnalyticsCoordinator, debug: Boolean) {
  this.debug = debug
  val ref = coordinatorRef
  // Replacing a different coordinator only adds a warning, and the replacement still happens.
  if (ref.get() != null && ref.get() != coordinator) {
   if (debug) log("[ScreenAnalytics] Warning: Replacing existing coordinator ${ref.get()?.screenName} with ${coordinator.screenName}")
  }
  coordinatorRef.set(coordinator)
  if (debug) log("[ScreenAnalytics] Coordinator set: ${coordinator.screenName}")
 }

 fun clear(expected: ScreenAnalyticsCoordinator? = null) {
  val ref = coordinatorRef.get()
  // Passing the coordinator you expect lets a screen that is leaving avoid clearing a coordinator
  // injected after its own.
  if (expected == null || ref == expected) {
   coordinatorRef.set(null)
   if (debug) log("[ScreenAnalytics] Coordinator cleared")
  } else {
   if (debug) log("[ScreenAnalytics] Clear ignored: expected mismatch")
  }
 }

 fun emit(event: AnalyticsEvent) {
  // Reads the reference once, so the null check and the call use the same coordinator.
  val coordinator = coordinatorRef.get()
  if (coordinator == null) {
   if (debug) log("[ScreenAnalytics] Dropped event ${event::class.simpleName} (no coordinator)")
   return
  }
  coordinator.onEvent(event)
 }
}

private fun log(msg: String) = primelogger?.d("ScreenAnalytics", msg)

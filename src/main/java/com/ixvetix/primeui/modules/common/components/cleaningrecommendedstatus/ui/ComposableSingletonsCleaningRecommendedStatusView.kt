/*
 * Holds one shared composable lambda that renders CleaningRecommendedStatusView, called with no
 * arguments.
 */
package com.ixvetix.primeui.modules.common.components.cleaningrecommendedstatus.ui

import androidx.compose.runtime.Composable

object ComposableSingletonsCleaningRecommendedStatusView {
  val lambda: @Composable () -> Unit =
      @Composable { CleaningRecommendedStatusView() }
}

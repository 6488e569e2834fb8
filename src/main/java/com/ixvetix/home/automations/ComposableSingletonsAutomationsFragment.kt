/*
 * Shares one composable lambda, held in a JVM field, that shows ComposeNavHost opened on the
 * Automations tab.
 */
package com.ixvetix.home.automations

import androidx.compose.runtime.Composable
import com.ixvetix.home.navigation.ComposeNavHost
import com.ixvetix.home.navigation.destination.NavTab

@JvmField
internal val lambda: @Composable () -> Unit = {
  ComposeNavHost(
    goTo = NavTab.Automations
  )
}

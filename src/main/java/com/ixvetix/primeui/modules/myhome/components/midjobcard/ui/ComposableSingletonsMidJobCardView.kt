/*
 * Holds one composable lambda that renders MidJobCardView with no arguments.
 */
package com.ixvetix.primeui.modules.myhome.components.midjobcard.ui

import androidx.compose.runtime.Composable

internal object ComposableSingletonsMidJobCardView {
  val lambda: @Composable () -> Unit = {
    MidJobCardView()
  }
}

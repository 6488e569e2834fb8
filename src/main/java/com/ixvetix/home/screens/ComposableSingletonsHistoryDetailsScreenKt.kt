/*
 * Offers a blank lazy-list item that reserves fixed space.
 */
package com.ixvetix.home.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

public object `ComposableSingletons$HistoryDetailsScreenKt` {
  /**
   * size applies 100 dp to both width and height.
   */
  internal var `lambda$-792532891`: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.size(100.dp))
  }
}

package com.ixvetix.irobotui

import androidx.annotation.Keep
import androidx.compose.runtime.State

/**
 * A visibility tracker.
 */
@Keep
interface ComposeOverlayVisibilityTracker {
  /**
   * Track the visibility of [visible].
   * @param visible A boolean state denoting the composable associated with this tracker is visible to the user's eye.
   */
  fun trackVisibility(visible: State<Boolean>)
}

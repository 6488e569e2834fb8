package com.ixvetix.irobotui.components.bottomsheet

/**
 * Direction of scroll.
 */
internal sealed class Direction {
  /**
   * Idle is neither up nor down, so both flags are false for it.
   */
  val isUp: Boolean get() = this is Up
  val isDown: Boolean get() = this is Down

  /**
   * Scrolled up.
   */
  data object Up : Direction()

  /**
   * Scrolled down.
   */
  data object Down : Direction()

  /**
   * Not scrolled.
   */
  data object Idle : Direction()
}

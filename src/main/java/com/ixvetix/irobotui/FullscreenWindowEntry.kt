package com.ixvetix.irobotui

import androidx.compose.runtime.Composable

/**
 * @param content A composable to be shown.
 * @param capturedValues A pair of composition local value to be captured for [content].
 */
internal data class FullscreenWindowEntry(
  val content: @Composable () -> Unit,
  val capturedValues: Pair<Any, Any>?,
)

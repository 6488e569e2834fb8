/*
 * Describes one clickable span: its text, optional extra info, its style and a callback that
 * receives a String.
 */
package com.ixvetix.irobotui.elements.links

import androidx.compose.ui.text.SpanStyle

public data class Link(
  public val linkText: String,
  public val linkInfo: String? = null,
  public val style: SpanStyle,
  public val onClick: (String) -> Unit,
)

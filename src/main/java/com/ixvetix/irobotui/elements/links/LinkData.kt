/*
 * Pairs the full text with its links. Nothing here checks that each linkText occurs in fullText.
 */
package com.ixvetix.irobotui.elements.links

public data class LinkData(
  public val fullText: String,
  public val linksList: List<Link>,
)

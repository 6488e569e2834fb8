/*
 * Lists two namespaces, each carrying its own rawValue string apart from its constant name.
 */
package com.ixvetix.irobotui.elements.links

public enum class UINamespace(
  public val rawValue: String,
) {
  ASPEN("Aspen"),
  OASIS("Oasis")
}

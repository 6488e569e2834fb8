/*
 * Turns an index into the content type that the given function computes for the item there.
 */
package com.ixvetix.home.screens.mapEdit.roomEditing

internal class ItemContentTypeLookup(
  private val contentType: (Any?) -> Any?,
  private val items: List<Any>,
) : (Int) -> Any? {
  override fun invoke(index: Int) = contentType(items[index])
}

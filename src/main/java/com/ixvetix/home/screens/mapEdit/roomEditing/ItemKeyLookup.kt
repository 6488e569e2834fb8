/*
 * Maps an index to the key computed for that item, which may be null.
 */
package com.ixvetix.home.screens.mapEdit.roomEditing

internal class ItemKeyLookup(
  private val key: (Any) -> Any?,
  private val items: List<Any>,
) : (Int) -> Any? {
  override fun invoke(index: Int) = key(items[index])
}

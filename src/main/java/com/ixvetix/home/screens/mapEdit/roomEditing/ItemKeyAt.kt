/*
 * Maps an index to the non-null key computed for the item there.
 */
package com.ixvetix.home.screens.mapEdit.roomEditing

internal class ItemKeyAt(
  private val key: (Any) -> Any,
  private val items: List<Any>,
) : (Int) -> Any {
  override fun invoke(index: Int) = key(items[index])
}

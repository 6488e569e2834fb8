/*
 * Maps a list position to the content type of the item stored at that position.
 */
package com.ixvetix.home.screens.mapEdit.roomEditing

internal class ItemContentTypeAt(
  private val contentType: (Any?) -> Any?,
  private val items: List<Any>,
) : (Int) -> Any? {
  override fun invoke(index: Int) = contentType(items[index])
}

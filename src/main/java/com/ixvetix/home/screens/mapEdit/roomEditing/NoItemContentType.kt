/*
 * A content-type function that ignores its item and always returns null.
 */
package com.ixvetix.home.screens.mapEdit.roomEditing

internal object NoItemContentType : (Any?) -> Any? {
  override fun invoke(item: Any?) = null
}

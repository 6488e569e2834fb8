/*
 * A key function that ignores its argument and always returns null for it.
 */
package com.ixvetix.home.screens.mapEdit.roomEditing

internal object NoItemKey : (Any?) -> Any? {
  override fun invoke(item: Any?): Any? = null
}

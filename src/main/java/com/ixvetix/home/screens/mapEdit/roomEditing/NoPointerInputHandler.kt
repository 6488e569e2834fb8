package com.ixvetix.home.screens.mapEdit.roomEditing

import androidx.compose.ui.input.pointer.PointerInputEventHandler

// Pointer input handler that does nothing with the events it receives
internal object NoPointerInputHandler {
  /**
   * One shared instance whose empty block ignores every event it receives.
   */
  val handler: PointerInputEventHandler = PointerInputEventHandler {}
}

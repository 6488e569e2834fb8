/*
 * Input action carrying a long-touch point, with screenSpace defaulting to RAW.
 */
package com.ixvetix.maprenderkit.input

import com.ixvetix.maprenderkit.geometry.Position

data class LongTouch(val point: Position, override val screenSpace: InputAction.ScreenSpace = InputAction.ScreenSpace.RAW) : InputAction()

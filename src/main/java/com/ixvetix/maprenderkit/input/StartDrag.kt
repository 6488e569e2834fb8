/*
 * Input action that opens a drag, carrying start and current positions plus a translation vector,
 * with screenSpace defaulting to RAW.
 */
package com.ixvetix.maprenderkit.input

import com.ixvetix.maprenderkit.datastructure.Vector2D
import com.ixvetix.maprenderkit.geometry.Position

data class StartDrag(
    val start: Position,
    val current: Position,
    val translation: Vector2D,
    override val screenSpace: InputAction.ScreenSpace = InputAction.ScreenSpace.RAW
) : InputAction()

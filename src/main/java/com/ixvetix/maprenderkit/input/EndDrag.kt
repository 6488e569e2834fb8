/*
 * The final drag event, holding its end point and translation, in RAW screen space by default.
 */
package com.ixvetix.maprenderkit.input

import com.ixvetix.maprenderkit.datastructure.Vector2D
import com.ixvetix.maprenderkit.geometry.Position

data class EndDrag(val point: Position, val translation: Vector2D, override val screenSpace: InputAction.ScreenSpace = InputAction.ScreenSpace.RAW): InputAction()

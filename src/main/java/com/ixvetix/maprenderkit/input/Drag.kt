/*
 * A drag update holding its current point and translation, in RAW screen space unless stated.
 */
package com.ixvetix.maprenderkit.input

import com.ixvetix.maprenderkit.datastructure.Vector2D
import com.ixvetix.maprenderkit.geometry.Position

data class Drag(val point: Position, val translation: Vector2D, override val screenSpace: InputAction.ScreenSpace = InputAction.ScreenSpace.RAW): InputAction()

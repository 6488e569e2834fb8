/*
 * Converts between the kit's Vector2D and libGDX Vector3, setting z to 0 one way and dropping z
 * the other.
 */
package com.ixvetix.maprenderkit.camera

import com.badlogic.gdx.math.Vector3
import com.ixvetix.maprenderkit.datastructure.Vector2D

private fun Vector2D.toVector3(): Vector3 {
    return Vector3(dx, dy, 0f)
}

internal fun Vector3.toVector2D(): Vector2D {
    return Vector2D(x, y)
}

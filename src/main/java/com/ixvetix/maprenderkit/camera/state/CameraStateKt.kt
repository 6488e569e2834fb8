@file:JvmName("CameraStateKt")

package com.ixvetix.maprenderkit.camera.state

import com.badlogic.gdx.math.Vector3
import com.ixvetix.maprenderkit.geometry.Position

/**
 * Maps [Position] coordinates to GDX's [Vector3] object type.
 * @param z The specified z position of the vector, defaulting to 0.
 * @return GDX [Vector3] object.
 */
public fun Position.toVector3(z: Float = 0F): Vector3 = Vector3(x, y, z)

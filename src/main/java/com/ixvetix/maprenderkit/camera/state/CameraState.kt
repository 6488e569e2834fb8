package com.ixvetix.maprenderkit.camera.state

import com.ixvetix.maprenderkit.geometry.Position
import com.ixvetix.maprenderkit.renderables.WorldPositionable
import com.badlogic.gdx.math.Vector3

/**
 * Data class representation of the state of a camera.
 *
 * @property position The position of the camera.
 * @property orientation Expressed in radians.
 * @property zoom The zoom of the camera.
 * @property projectionBounds The limitations of coordinates that can be seen.
 * @property lookAt The point in coordinates which the camera is looking at.
 * @property zPosition A specified z position of the camera.
 */
public data class CameraState(
    var position: Position = Position(0.0, 0.0),
    var orientation: Float = 0f,
    var zoom: Float = 1f,
    var projectionBounds: ProjectionBounds = ProjectionBounds(-1f, 1f, 1f, -1f), // 2f x 2f box by default
    var lookAt: Position? = null,
    override var zPosition: Float = 10f
): WorldPositionable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CameraState) return false
        if (position != other.position) return false
        // Float fields use IEEE comparison, so a NaN orientation or zoom makes two copies unequal.
        // Only the identity check above still matches them.
        if (orientation != other.orientation) return false
        if (zoom != other.zoom) return false
        if (projectionBounds != other.projectionBounds) return false
        if (lookAt != other.lookAt) return false
        return zPosition == other.zPosition
    }

    /**
     * lookAt and zPosition are left out, so states differing only in those share a hash. Equality
     * still checks them.
     */
    override fun hashCode(): Int {
        var result = position.hashCode()
        result = 31 * result + orientation.hashCode()
        result = 31 * result + zoom.hashCode()
        result = 31 * result + projectionBounds.hashCode()
        return result
    }
}

/**
 * Maps [Position] coordinates to GDX's [Vector3] object type.
 * @param z The specified z position of the vector, defaulting to 0.
 * @return GDX [Vector3] object.
 */
public fun Position.toVector3(z: Float = 0F): Vector3 = Vector3(x, y, z)

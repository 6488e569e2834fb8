/*
 * Holds a world-space hit point with the renderable it belongs to; the Vector3 constructor just
 * unpacks its components.
 */
package com.ixvetix.maprenderkit.renderers.interactive

import com.badlogic.gdx.math.Vector3
import com.ixvetix.maprenderkit.renderables.Renderable

data class HitTestResult(val x: Float, val y: Float, val z: Float, val renderable: Renderable<*>) {
    constructor(hitPoint: Vector3, renderable: Renderable<*>) : this(hitPoint.x, hitPoint.y, hitPoint.z, renderable)
}

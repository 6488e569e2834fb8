/*
 * Draws filled circles of one shared radius at a list of positions, sizing them in world units and
 * picking the segment count from their on-screen size.
 */
package com.ixvetix.maprenderkit.renderables.shapes

import android.graphics.Matrix

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.glutils.ShapeRenderer
import com.ixvetix.maprenderkit.camera.Camera
import com.ixvetix.maprenderkit.geometry.Geometry
import com.ixvetix.maprenderkit.geometry.Position
import com.ixvetix.maprenderkit.styling.Measure
import kotlin.math.cbrt
import kotlin.math.max

class RenderableCircle(
    val positions: List<Position>,
    val radius: Measure,
    override val color: Color
) : RenderableShape() {
    
    override val shapeType = ShapeRenderer.ShapeType.Filled
    
    constructor(
        points: Geometry.MultiPoint, 
        radius: Measure, 
        color: Color
    ) : this(points.coordinates, radius, color)
    
    constructor(
        point: Geometry.Point,
        radius: Measure, 
        color: Color
    ) : this(listOf(point.coordinates), radius, color)

    override fun renderShape(shapeRenderer: ShapeRenderer, camera: Camera<Matrix>) {
        // The world radius goes to the renderer as the drawn size, while the pixel radius only
        // picks the segment count.
        val worldRadius = radius.worldSize(camera)
        val pixelRadius = radius.pixelSize(camera)
        
        // Segment count grows with the cube root of the on-screen radius
        val segments = max(1, (cbrt(pixelRadius.toDouble()).toFloat() * 6.0).toInt())
        
        for (position in positions) {
            shapeRenderer.circle(position.x, position.y, worldRadius, segments)
        }
    }
}

/*
 * Base for shapes drawn with a ShapeRenderer: render wraps each subclass's drawing in its own
 * begin/end pass with the shape's type, colour and projection.
 */
package com.ixvetix.maprenderkit.renderables.shapes

import android.graphics.Matrix

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.glutils.ShapeRenderer
import com.badlogic.gdx.math.Matrix4
import com.ixvetix.maprenderkit.camera.Camera

sealed class RenderableShape {
    abstract val color: Color
    abstract val shapeType: ShapeRenderer.ShapeType 
    
    fun render(shapeRenderer: ShapeRenderer, projectionMatrix: Matrix4, camera: Camera<Matrix>) {
        shapeRenderer.begin(shapeType)
        shapeRenderer.setColor(color)
        shapeRenderer.setProjectionMatrix(projectionMatrix)
        
        // This runs between begin and end, so subclasses only issue draw calls and must not begin
        // or end the renderer themselves.
        renderShape(shapeRenderer, camera)
        
        shapeRenderer.end()
    }
    
    protected abstract fun renderShape(shapeRenderer: ShapeRenderer, camera: Camera<Matrix>)
}

/*
 * Holds the shared logic for line joins. Each interior point of a line becomes a window of three
 * consecutive points. Under GLES 3.0 these windows are uploaded as per-instance
 * pointA/pointB/pointC data; otherwise they are passed as uniforms with one draw per window.
 * Subclasses supply the GLES flag, mesh attribute and shader program, and the uniforms gain a join
 * width limit.
 */
package com.ixvetix.maprenderkit.renderables.shaders.lines.joins

import com.badlogic.gdx.graphics.Camera
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.Mesh
import com.badlogic.gdx.graphics.VertexAttribute
import com.badlogic.gdx.graphics.VertexAttributes
import com.badlogic.gdx.graphics.glutils.ShaderProgram
import com.ixvetix.maprenderkit.geometry.Geometry
import com.ixvetix.maprenderkit.geometry.Position
import com.ixvetix.maprenderkit.renderables.shaders.lines.StrokeShader

abstract class JoinShader(geometry: Geometry) : StrokeShader(geometry) {
    protected abstract val useGLES30: Boolean

    override fun calculateLineVertices(line: List<Position>): List<Float> =
        mutableListOf<Float>().run {
            // An n-point line yields n−2 windows of 6 floats; for p0..p3 that is
            // (p0,p1,p2),(p1,p2,p3). Lines with fewer than 3 points give an empty range and no
            // data.
            val vertexIterations = line.size - 3
            for (i in 0..vertexIterations) {
                for (j in i..(i + 2)) {
                    add(line[j].x)
                    add(line[j].y)
                }
            }
            this
        }

    override fun setupMeshInstancing(mesh: Mesh) {
        if (useGLES30) {
            geometryVertices?.let { vertices ->
                mesh.enableInstancedRendering(
                    true,
                    vertices.size,
                    VertexAttribute(VertexAttributes.Usage.Position, 2, "pointA"),
                    VertexAttribute(VertexAttributes.Usage.Position, 2, "pointB"),
                    VertexAttribute(VertexAttributes.Usage.Position, 2, "pointC")
                )

                mesh.setInstanceData(vertices.toFloatArray())
            }
        }
    }

    protected fun render20() {
        mesh?.let { mesh ->
            geometryVertices?.let {
                var vertexIndex = 0
                // Six floats per join: three x,y pairs, read in argument order.
                val verticesNum = it.size / 6

                for (i in 0 until verticesNum) {
                    shaderProgram.setUniformf("pointA", it[vertexIndex++], it[vertexIndex++])
                    shaderProgram.setUniformf("pointB", it[vertexIndex++], it[vertexIndex++])
                    shaderProgram.setUniformf("pointC", it[vertexIndex++], it[vertexIndex++])

                    mesh.render(shaderProgram, shaderPrimitiveType)
                }
            }
        }
    }

    override fun updateShaderUniforms(
        shaderProgram: ShaderProgram,
        width: Float,
        color: Color,
        camera: Camera,
        maxWidth: Float
    ) {
        super.updateShaderUniforms(shaderProgram, width, color, camera, maxWidth)
        // Joins also receive maxWidth as joinWidthLimit, on top of the uniforms the parent sets.
        shaderProgram.setUniformf("joinWidthLimit", maxWidth)
    }
}

/*
 * Holds the common cap logic. Each line adds its first segment and its reversed last segment as
 * point pairs. Under GLES 3.0 these pairs are uploaded as per-instance pointA/pointB data;
 * otherwise each pair is set as uniforms with one draw per pair. The companion maps the GLES
 * version to a vertex shader file, and subclasses supply the cap shape and primitive type.
 */
package com.ixvetix.maprenderkit.renderables.shaders.lines.caps

import com.badlogic.gdx.graphics.Mesh
import com.badlogic.gdx.graphics.VertexAttribute
import com.badlogic.gdx.graphics.VertexAttributes
import com.ixvetix.maprenderkit.geometry.Geometry
import com.ixvetix.maprenderkit.geometry.Position
import com.ixvetix.maprenderkit.renderables.shaders.lines.StrokeShader
import com.ixvetix.maprenderkit.renderables.shaders.lines.StrokeShaderCompanion

abstract class CapShader(geometry: Geometry) : StrokeShader(geometry) {

    companion object : StrokeShaderCompanion() {
        private const val LINE_CAP_GLES30_SHADER_FILE = "cap.vert"
        private const val LINE_CAP_GLES20_SHADER_FILE = "capGLES20.vert"

        override fun getShaderFile(useGL30: Boolean) =
            if (useGL30) LINE_CAP_GLES30_SHADER_FILE
            else LINE_CAP_GLES20_SHADER_FILE
    }

    override val shaderProgram = shader

    override val glesRender = if (useGLES30) ::render30 else ::render20

    // First segment of the line, then the last segment in reverse order
    override fun calculateLineVertices(line: List<Position>) =
        mutableListOf<Float>().run {
            // Needs at least two points, or line[1] throws; for p0..p3 the output is p0,p1,p3,p2,
            // which is two 4-float pairs.
            repeat(2) { i ->
                add(line[i].x)
                add(line[i].y)
            }
            for (i in (line.size - 1) downTo (line.size - 2)) {
                add(line[i].x)
                add(line[i].y)
            }
            this
        }

    override fun setupMeshInstancing(mesh: Mesh) {
        if (useGLES30) {
            // The two 2-float instance attributes match the 4-float pairs built by
            // calculateLineVertices; a null geometryVertices skips setup entirely.
            geometryVertices?.let { vertices ->
                mesh.enableInstancedRendering(
                    true,
                    vertices.size,
                    VertexAttribute(VertexAttributes.Usage.Position, 2, "pointA"),
                    VertexAttribute(VertexAttributes.Usage.Position, 2, "pointB")
                )
                mesh.setInstanceData(vertices.toFloatArray())
            }
        }
    }

    private fun render20() {
        mesh?.let { mesh ->
            geometryVertices?.let {
                var vertexIndex = 0
                val verticesNum = it.size / 4

                for (i in 0 until verticesNum) {
                    // Arguments are evaluated left to right, so each pair reads x then y and the
                    // index moves 4 floats per draw.
                    shaderProgram.setUniformf("pointA", it[vertexIndex++], it[vertexIndex++])
                    shaderProgram.setUniformf("pointB", it[vertexIndex++], it[vertexIndex++])

                    mesh.render(shaderProgram, shaderPrimitiveType)
                }
            }
        }
    }
}

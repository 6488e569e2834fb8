/*
 * Sets up a join shader whose mesh is two triangles of 4-float one-hot vertices read as
 * a_position. The set components run (1,2,3) and then (1,3,4), so the first and third vertices are
 * shared between the two triangles. The companion maps the GLES version to the miter vertex shader
 * file.
 */
package com.ixvetix.maprenderkit.renderables.shaders.lines.joins

import com.badlogic.gdx.graphics.VertexAttribute
import com.badlogic.gdx.graphics.VertexAttributes
import com.ixvetix.maprenderkit.geometry.Geometry
import com.ixvetix.maprenderkit.renderables.shaders.lines.StrokeShaderCompanion

internal class MiterJoinShader(geometry: Geometry) : JoinShader(geometry) {

    companion object : StrokeShaderCompanion() {
        private const val MITER_JOIN_GLES30_SHADER_FILE = "miterJoin.vert"
        private const val MITER_JOIN_GLES20_SHADER_FILE = "miterJoinGLES20.vert"

        override fun getShaderFile(useGL30: Boolean) =
            if (useGL30) MITER_JOIN_GLES30_SHADER_FILE
            else MITER_JOIN_GLES20_SHADER_FILE

        private val miterJoinShaderVertices = listOf(
            1f,0f,0f,0f,
            0f,1f,0f,0f,
            0f,0f,1f,0f,

            1f,0f,0f,0f,
            0f,0f,1f,0f,
            0f,0f,0f,1f
        )
    }

    override val meshVertexAttribute = VertexAttribute(
        VertexAttributes.Usage.Position,
        4,
        "a_position"
    )
    /**
     * Initialized before glesRender, which reads it.
     */
    override val useGLES30 = Companion.useGLES30

    override val shaderProgram = shader
    override val shaderVertices = miterJoinShaderVertices

    override val glesRender = if (useGLES30) ::render30 else ::render20
}

/*
 * Sets up a join shader whose mesh is a single triangle of three 3-float vertices read as
 * a_position, each with exactly one component set to 1. The companion maps the GLES version to the
 * bevel vertex shader file, and the render path follows the same flag.
 */
package com.ixvetix.maprenderkit.renderables.shaders.lines.joins

import com.badlogic.gdx.graphics.VertexAttribute
import com.badlogic.gdx.graphics.VertexAttributes
import com.ixvetix.maprenderkit.geometry.Geometry
import com.ixvetix.maprenderkit.renderables.shaders.lines.StrokeShaderCompanion

internal class BevelJoinShader(geometry: Geometry) : JoinShader(geometry) {

    companion object : StrokeShaderCompanion() {
        private const val BEVEL_JOIN_GLES30_SHADER_FILE = "bevelJoin.vert"
        private const val BEVEL_JOIN_GLES20_SHADER_FILE = "bevelJoinGLES20.vert"

        override fun getShaderFile(useGL30: Boolean) =
            if (useGL30) BEVEL_JOIN_GLES30_SHADER_FILE
            else BEVEL_JOIN_GLES20_SHADER_FILE

        private val bevelJoinShaderVertices = listOf(
            1f,0f,0f,
            0f,1f,0f,
            0f,0f,1f
        )
    }

    override val meshVertexAttribute = VertexAttribute(
        VertexAttributes.Usage.Position,
        3,
        "a_position"
    )
    /**
     * Declared before glesRender, so its value is already set when the render choice reads it.
     */
    override val useGLES30 = Companion.useGLES30

    override val shaderProgram = shader
    override val shaderVertices = bevelJoinShaderVertices

    override val glesRender = if (useGLES30) ::render30 else ::render20
}

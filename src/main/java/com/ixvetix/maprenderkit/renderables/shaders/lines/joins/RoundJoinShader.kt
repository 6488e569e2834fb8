/*
 * Builds the setup for drawing round line joins. The companion picks the GLES 3.0 or 2.0 vertex
 * shader file and builds one shared list of vertex ids. Each instance passes that list, the
 * companion's program and its flag to the JoinShader hooks, and the mesh is drawn as a fan whose
 * vertices carry only an id.
 */
package com.ixvetix.maprenderkit.renderables.shaders.lines.joins

import com.badlogic.gdx.graphics.Camera
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.GL20
import com.badlogic.gdx.graphics.VertexAttribute
import com.badlogic.gdx.graphics.VertexAttributes
import com.badlogic.gdx.graphics.glutils.ShaderProgram
import com.ixvetix.maprenderkit.geometry.Geometry
import com.ixvetix.maprenderkit.renderables.shaders.lines.StrokeShaderCompanion

internal class RoundJoinShader(geometry: Geometry) : JoinShader(geometry) {

    companion object : StrokeShaderCompanion() {
        private const val ROUND_JOIN_GLES30_SHADER_FILE = "roundJoin.vert"
        private const val ROUND_JOIN_GLES20_SHADER_FILE = "roundJoinGLES20.vert"
        private const val ROUND_SEGMENTS = 16
        
        // Triangle fan around the centre vertex 0
        private val roundJoinShaderVertices = mutableListOf<Float>().apply {
            (0 until 18).forEach { i ->
                addAll(listOf(0f, (i + 1).toFloat(), (i + 2).toFloat()))
            }
        }.toList()
        
        override fun getShaderFile(useGL30: Boolean): String {
            return if (useGL30) ROUND_JOIN_GLES30_SHADER_FILE
            else ROUND_JOIN_GLES20_SHADER_FILE
        }
    }
    
    override val shaderVertices: List<Float> = roundJoinShaderVertices
    override val shaderPrimitiveType = GL20.GL_TRIANGLE_FAN
    override val meshVertexAttribute = VertexAttribute(VertexAttributes.Usage.Position, 1, "id")
    override val useGLES30 = Companion.useGLES30
    override val shaderProgram = Companion.shader
    /**
     * Chosen once at construction from the companion flag, so a later change of the flag does not
     * affect an existing instance.
     */
    override val glesRender: () -> Unit = if (Companion.useGLES30) this::render30 else this::render20

    override fun updateShaderUniforms(
        shaderProgram: ShaderProgram,
        width: Float,
        color: Color,
        camera: Camera,
        maxWidth: Float
    ) {
        super.updateShaderUniforms(shaderProgram, width, color, camera, maxWidth)
        // This is set after the parent's uniforms, and 18 equals the number of triangles in the id
        // list.
        shaderProgram.setUniformf("resolution", 18f)
    }
}

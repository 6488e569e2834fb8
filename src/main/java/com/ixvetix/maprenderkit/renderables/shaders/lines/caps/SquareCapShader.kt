/*
 * Defines a square cap as two GL_TRIANGLES (six 2-float vertices) covering x 0..0.5 and y
 * −0.5..0.5, so like the round cap it lies only on x ≥ 0.
 */
package com.ixvetix.maprenderkit.renderables.shaders.lines.caps

import com.badlogic.gdx.graphics.GL20.GL_TRIANGLES
import com.ixvetix.maprenderkit.geometry.Geometry

internal class SquareCapShader(geometry: Geometry) : CapShader(geometry) {
    companion object {
        private val squareCapShaderVertices = listOf(
            0f,0.5f, /*T1*/0f,-0.5f, 0.5f,-0.5f,
            0f,0.5f, /*T2*/0.5f,-0.5f, 0.5f,0.5f
        )
    }

    override val shaderVertices = squareCapShaderVertices
    override val shaderPrimitiveType = GL_TRIANGLES
}

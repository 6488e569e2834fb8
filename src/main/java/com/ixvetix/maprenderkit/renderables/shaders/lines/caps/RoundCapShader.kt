package com.ixvetix.maprenderkit.renderables.shaders.lines.caps

import com.badlogic.gdx.graphics.GL20.GL_TRIANGLE_FAN
import com.badlogic.gdx.math.MathUtils
import com.ixvetix.maprenderkit.geometry.Geometry
import kotlin.math.PI

internal class RoundCapShader(geometry: Geometry) : CapShader(geometry) {
    companion object {
        private const val ROUND_SEGMENTS = 16
        /**
         * The fan hub is at the origin, followed by 17 rim points (i = 0..16) at angle i·π/16 − π/2 with
         * radius 0.5. For example, i = 16 gives (0, 0.5), and cos stays non-negative, so the rim
         * lies on x ≥ 0.
         */
        private val roundCapShaderVertices = with(mutableListOf(0f, 0f)) {
            for (i in 0..ROUND_SEGMENTS) {
                val angle = i * PI.toFloat() / ROUND_SEGMENTS + -PI.toFloat() / 2
                add(MathUtils.cos(angle) * 0.5f)
                add(MathUtils.sin(angle) * 0.5f)
            }
            this
        }
    }

    override val shaderVertices = roundCapShaderVertices
    override val shaderPrimitiveType = GL_TRIANGLE_FAN
}

/*
 * Base for the intermediate and terminal line shaders, giving both the same unit-quad template and
 * a width-limit uniform on top of StrokeShader's uniforms.
 */
package com.ixvetix.maprenderkit.renderables.shaders.lines

import com.badlogic.gdx.graphics.Camera
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.glutils.ShaderProgram
import com.ixvetix.maprenderkit.geometry.Geometry

abstract class LineShader(geometry: Geometry) : StrokeShader(geometry) {

  companion object {
    /**
     * Two triangles for GL_TRIANGLES spanning 0 to 1 along the segment and -0.5 to 0.5 across it.
     */
    val lineShaderVertices = listOf(
            0f, -0.5f,
            1f, -0.5f,
            1f,  0.5f,
            0f, -0.5f,
            1f,  0.5f,
            0f,  0.5f
    )
  }

  override fun updateShaderUniforms(shaderProgram: ShaderProgram, width: Float, color: Color, camera: Camera, maxWidth: Float) {
    super.updateShaderUniforms(shaderProgram, width, color, camera, maxWidth)
    shaderProgram.setUniformf("lineWidthLimit", maxWidth)
  }
}

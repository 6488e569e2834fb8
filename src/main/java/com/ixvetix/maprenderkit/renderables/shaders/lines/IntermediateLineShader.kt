/*
 * Draws the inner stretches of a line path as quads, each carrying four consecutive path nodes for
 * the vertex shader. StrokeShader.create() builds the node groups with calculateLineVertices and
 * then calls setupMeshInstancing. On GLES 3.0 the groups are uploaded as per-instance data and
 * drawn in one call; on GLES 2.0 render20 draws once per group through uniforms.
 */
package com.ixvetix.maprenderkit.renderables.shaders.lines

import com.badlogic.gdx.graphics.Mesh
import com.badlogic.gdx.graphics.VertexAttribute
import com.badlogic.gdx.graphics.VertexAttributes
import com.badlogic.gdx.graphics.glutils.ShaderProgram
import com.ixvetix.maprenderkit.geometry.Geometry
import com.ixvetix.maprenderkit.geometry.Position

class IntermediateLineShader(geometry: Geometry) : LineShader(geometry) {

  companion object : StrokeShaderCompanion() {

    override fun getShaderFile(useGL30: Boolean) =
      if (useGL30) INTERMEDIATE_LINE_GLES30_SHADER_FILE
      else         INTERMEDIATE_LINE_GLES20_SHADER_FILE

    //vertex shader file for line chunk between two line start nodes
    private const val INTERMEDIATE_LINE_GLES20_SHADER_FILE = "lineIntermediateGLES20.vert"
    private const val INTERMEDIATE_LINE_GLES30_SHADER_FILE = "lineIntermediate.vert"
  }

  /**
   * Picked once at construction; reading useGLES30 may first compile the companion's shared
   * program, which the next property then takes.
   */
  override val glesRender = if (useGLES30) ::render30 else ::render20

  override val shaderProgram = shader

  override val shaderVertices = lineShaderVertices

  override fun setupMeshInstancing(mesh: Mesh) {
    if (useGLES30) {
      geometryVertices?.let {
        mesh.enableInstancedRendering(
                true, it.size,
                VertexAttribute(VertexAttributes.Usage.Position, 2, "pointA"),
                VertexAttribute(VertexAttributes.Usage.Position, 2, "pointB"),
                VertexAttribute(VertexAttributes.Usage.Position, 2, "pointC"),
                VertexAttribute(VertexAttributes.Usage.Position, 2, "pointD")
        )

        // Each run of 8 floats becomes one instance's pointA to pointD, in that order.
        mesh.setInstanceData(it.toFloatArray())
      }
    }
  }

  /**
   * Slides a four-node window one node at a time: 5 nodes give windows 0-3 and 1-4, so 16 floats.
   * StrokeShader pads shorter lines to 4 nodes first.
   */
  override fun calculateLineVertices(line: List<Position>): List<Float> =
    mutableListOf<Float>().also { vertices ->
      for (i in 0 .. line.size - 4) {
        for (p in i .. i + 3) {
          vertices.add(line[p].x.toFloat())
          vertices.add(line[p].y.toFloat())
        }
      }
    }

  private fun render20() {
    mesh?.let { mesh ->
      geometryVertices?.let { vertices ->
        val count = vertices.size / 8
        (0 until count).forEach { i ->
          val n = i * 8
          shaderProgram.setUniformf("pointA", vertices[n + 0], vertices[n + 1])
          shaderProgram.setUniformf("pointB", vertices[n + 2], vertices[n + 3])
          shaderProgram.setUniformf("pointC", vertices[n + 4], vertices[n + 5])
          shaderProgram.setUniformf("pointD", (vertices[n + 6]), vertices[n + 7])
          // One draw of the 6-vertex quad per 8-float group.
          mesh.render(shaderProgram, shaderPrimitiveType)
        }
      }
    }
  }
}

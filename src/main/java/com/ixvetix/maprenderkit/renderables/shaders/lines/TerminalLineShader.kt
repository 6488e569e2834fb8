/*
 * Draws the two ends of each line path as quads, each instance carrying an end node and the two
 * nodes behind it so the vertex shader can join the cap to the path. It follows the intermediate
 * shader's flow: create() builds the node groups, GLES 3.0 uploads them as per-instance data drawn
 * in one call, and GLES 2.0 draws once per group through uniforms.
 */
package com.ixvetix.maprenderkit.renderables.shaders.lines

import com.badlogic.gdx.graphics.Mesh
import com.badlogic.gdx.graphics.VertexAttribute
import com.badlogic.gdx.graphics.VertexAttributes
import com.badlogic.gdx.graphics.glutils.ShaderProgram
import com.ixvetix.maprenderkit.geometry.Geometry
import com.ixvetix.maprenderkit.geometry.Position

//renderer for link/polygon end only, consists of thin quads with middle connecting
//termination node with nodes 2-3 points off the link end
class TerminalLineShader(geometry: Geometry) : LineShader(geometry) {

  companion object : StrokeShaderCompanion() {

    override fun getShaderFile(useGL30: Boolean) =
      if (useGL30) TERMINAL_LINE_GLES30_SHADER_FILE else TERMINAL_LINE_GLES20_SHADER_FILE

    //vertex shader file for end of the line, needs adjacent nodes to join quads
    private const val TERMINAL_LINE_GLES20_SHADER_FILE = "lineTerminalGLES20.vert"
    private const val TERMINAL_LINE_GLES30_SHADER_FILE = "lineTerminal.vert"
  }

  /**
   * Chosen once at construction; the useGLES30 read may compile the companion's shared program
   * first.
   */
  override val glesRender = if (useGLES30) ::render30 else ::render20

  /**
   * Shared by every TerminalLineShader; each instance keeps the program object that was current
   * when it was built.
   */
  override val shaderProgram = shader

  override val shaderVertices = lineShaderVertices

  override fun setupMeshInstancing(mesh: Mesh) {
    if (useGLES30) {
      geometryVertices?.let {
        mesh.enableInstancedRendering(
                true, it.size,
                VertexAttribute(VertexAttributes.Usage.Position, 2, "pointA"),
                VertexAttribute(VertexAttributes.Usage.Position, 2, "pointB"),
                VertexAttribute(VertexAttributes.Usage.Position, 2, "pointC")
        )

        // Each run of 6 floats becomes one instance's pointA, pointB and pointC.
        mesh.setInstanceData(it.toFloatArray())
      }
    }
  }

//  -------        3
//    1---2      4  5
  override fun calculateLineVertices(line: List<Position>): List<Float> =
    mutableListOf<Float>().also { vertices ->
      //join to front
      for (p in 0 .. 2) {
        // Front end: nodes 0, 1 and 2 in path order, end node first.
        vertices.add(line[p].x.toFloat())
        vertices.add(line[p].y.toFloat())
      }
      //join to back
      for (p in line.size - 1 downTo line.size - 3) {
        // Back end is walked in reverse so the end node again comes first: nodes P0 to P3 yield
        // P0,P1,P2 then P3,P2,P1, 12 floats. This needs at least 3 nodes, which StrokeShader's
        // padding to 4 guarantees.
        vertices.add(line[p].x.toFloat())
        vertices.add(line[p].y.toFloat())
      }
    }

  private fun render20() {
    mesh?.let { mesh ->
      this.geometryVertices?.let { vertices ->
        val count = vertices.size / 6
        (0 until count).forEach { i ->
          val n = i * 6
          shaderProgram.setUniformf("pointA", vertices[n + 0], vertices[n + 1])
          shaderProgram.setUniformf("pointB", vertices[n + 2], vertices[n + 3])
          shaderProgram.setUniformf("pointC", vertices[n + 4], vertices[n + 5])
          // One draw of the quad per 6-float group, so two draws per line.
          mesh.render(shaderProgram, shaderPrimitiveType)
        }
      }
    }
  }
}

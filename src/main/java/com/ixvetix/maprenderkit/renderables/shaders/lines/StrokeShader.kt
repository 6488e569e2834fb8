package com.ixvetix.maprenderkit.renderables.shaders.lines

import com.badlogic.gdx.graphics.Camera
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.GL20
import com.badlogic.gdx.graphics.Mesh
import com.badlogic.gdx.graphics.VertexAttribute
import com.badlogic.gdx.graphics.VertexAttributes
import com.badlogic.gdx.graphics.glutils.ShaderProgram
import com.ixvetix.maprenderkit.geometry.Geometry
import com.ixvetix.maprenderkit.geometry.Position
import com.ixvetix.maprenderkit.util.RenderLog

//renderer that works as batch: it renders unchanged line path with different stroke params
//ideally - creates mesh with single vertex buffer at start and then all other render calls should
//pass only dynamic parameters, such as line color and width, geometry sub-indices and zoom value
abstract class StrokeShader(val geometry: Geometry) {

  /**
   * Stays null until create() succeeds, and both render paths draw nothing while it is null.
   */
  var mesh: Mesh? = null
  var geometryVertices: List<Float>? = null

  /**
   * Subclasses capture the companion's program at construction, so a later load() or dispose() on
   * the companion is not reflected here.
   */
  protected abstract val shaderProgram: ShaderProgram

  protected abstract val shaderVertices: List<Float>
  protected abstract val glesRender: () -> Unit
  //can be overridden in singular shaders if used in single instance or to shorten primitive type
  protected open val shaderPrimitiveType = GL20.GL_TRIANGLES
  //can be overridden in singular shaders if used in single instance
  protected open val meshVertexAttribute = VertexAttribute(
          VertexAttributes.Usage.Position, 2, "a_position"
  )

  /**
   * geometryVertices must be computed before the mesh, because setupMeshInstancing reads it.
   * Errors from the geometry are thrown outside the try and propagate.
   */
  fun create() {
    geometryVertices = calculateVertices(geometry)
    try {
      mesh = Mesh(true, shaderVertices.size, 0,
              meshVertexAttribute
      ).also { mesh ->
        mesh.setVertices(shaderVertices.toFloatArray(), 0, shaderVertices.size)
        setupMeshInstancing(mesh)
      }
    } catch (e : Exception) {
      mesh = null
      RenderLog.e("StrokeShader", "Failed to create mesh! Caused by: $e")
    }
  }

  protected abstract fun setupMeshInstancing(mesh: Mesh)

  fun dispose() {
    mesh?.dispose()
  }

  /**
   * Polygons contribute only their first ring, and first() throws on a polygon with no rings.
   * Other geometry types yield no vertices, so nothing is drawn.
   */
  private fun calculateVertices(geometry: Geometry): List<Float> =
    when(geometry) {
      is Geometry.LineString -> safeCalculateLineVertices(geometry)
      is Geometry.MultiLineString -> mutableListOf<Float>().also { vertices ->
        geometry.coordinates.forEach { line ->
          vertices.addAll(safeCalculateLineVertices(Geometry.LineString(line)))
        }
      }
      is Geometry.Polygon -> geometry.coordinates.first().let {
        safeCalculateLineVertices(Geometry.LineString(it))
      }
      is Geometry.MultiPolygon -> mutableListOf<Float>().also { vertices ->
        geometry.coordinates.forEach { polygon ->
          val line = polygon.first()
          vertices.addAll(safeCalculateLineVertices(Geometry.LineString(line)))
        }
      }
      else -> emptyList()
    }

  /**
   * With fewer than 2 points this logs and no vertices result. With 2 or 3 points, the midpoint M
   * of the first two is inserted at index 1 until there are 4, so [A,B] becomes [A,M,M,B] and
   * [A,B,C] becomes [A,M,B,C].
   */
  private fun safeCalculateLineVertices(lineString: Geometry.LineString): List<Float> =
    mutableListOf<Position>().also { nodes ->
      nodes.addAll(lineString.coordinates.toList())
      //several pointless iterations over node array, but items count here is very small
      if (nodes.size < 2)
        RenderLog.e("StrokeShader","Bad shader geometry! LineString with ${nodes.size} points")
      else {
        if (nodes.size < 4) {
          val avgV = (lineString.coordinates[0].x + lineString.coordinates[1].x) / 2.0
          val avgH = (lineString.coordinates[0].y + lineString.coordinates[1].y) / 2.0
          for (i in 1 .. (4 - nodes.size).coerceAtLeast(0)) {
            nodes.add(1, Position(avgV, avgH))
          }
        }
      }
    }.let {
      if (it.size < 2) emptyList() else calculateLineVertices(it)
    }

  protected abstract fun calculateLineVertices(line: List<Position>): List<Float>

  /**
   * The program must be bound before uniforms are set, and the uniforms must be set before the
   * draw.
   */
  fun render(width: Float, color: Color, camera: Camera, maxWidth: Float) {
    //bind outside the loop, render inside it
    shaderProgram.bind()
    updateShaderUniforms(shaderProgram, width, color, camera, maxWidth)
    glesRender()
  }

  protected open fun updateShaderUniforms(
    shaderProgram: ShaderProgram, width: Float, color: Color, camera: Camera, maxWidth: Float) {
    shaderProgram.setUniformf("width", width)
    shaderProgram.setUniformMatrix("u_projTrans", camera.combined)
    shaderProgram.setUniformf("color", color)
  }

  open fun render30() {
    mesh?.render(shaderProgram, shaderPrimitiveType)
  }
}

package com.ixvetix.maprenderkit.jtshelpers

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.GL20
import com.badlogic.gdx.graphics.VertexAttributes
import com.badlogic.gdx.graphics.g3d.Material
import com.badlogic.gdx.graphics.g3d.ModelInstance
import com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute
import com.badlogic.gdx.graphics.g3d.decals.Decal
import com.badlogic.gdx.graphics.g3d.utils.MeshPartBuilder
import com.badlogic.gdx.graphics.g3d.utils.ModelBuilder
import com.badlogic.gdx.math.EarClippingTriangulator
import com.badlogic.gdx.math.Matrix4
import com.badlogic.gdx.math.Vector3
import com.badlogic.gdx.math.collision.BoundingBox
import com.ixvetix.maprenderkit.MapRenderKit
import com.ixvetix.maprenderkit.geometry.Geometry
import com.ixvetix.maprenderkit.util.RenderLog
import org.locationtech.jts.geom.Coordinate
import org.locationtech.jts.geom.GeometryFactory
import org.locationtech.jts.geom.Polygon
import org.locationtech.jts.triangulate.ConformingDelaunayTriangulationBuilder

public class Geometry3dUtil {
    /*
     * Vector representing a triangulated polygon.
     *
     * @param vertices      Flat array of all the points in the vertices representing the mesh points as well as metadata
     * like uv coordinates
     *
     * @param indices       Flat array of all of the indices of the vertices. Combining [vertices] and their
     * corresponding [indices] defines the polygon's triangles.
     */
    public data class MeshData(
        val vertices: FloatArray,
        val indices: ShortArray
    )

    public companion object {

        /**
         * Creates a single face quad (plane) with the given width and height.
         *
         * @param width The width of the quad. The face will be centered horizontally on zero.
         * @param height The height of the quad. The face will be centered vertically on zero.
         *
         * @return [MeshData] that can be drawn as a quad
         */
        public fun createQuad(width: Float, height: Float, zPosition: Float = 0f): MeshData {
            // Centred on the origin with top at negative y: width 4 and height 2 span x -2..2 and
            // y -1..1.
            val left = -width / 2f
            val right = width / 2f
            val top = -height / 2f
            val bottom = height / 2f

            // Eight floats per vertex: x, y, z, then u and v (0 to 1 across the quad), then a
            // constant 0, 0, 1.
            val vertices = floatArrayOf(
                // top left
                left, top, zPosition, 0f, 0f, 0f, 0f, 1f,
                // top right
                right, top, zPosition, 1f, 0f, 0f, 0f, 1f,
                // bottom right
                right, bottom, zPosition, 1f, 1f, 0f, 0f, 1f,
                // bottom left
                left, bottom, zPosition, 0f, 1f, 0f, 0f, 1f
            )
            // Both triangles share the diagonal from vertex 0 to vertex 2 and keep the same
            // winding order.
            val indices = shortArrayOf(
                // top left -> top right -> bottom right
                0, 1, 2,
                // top left -> bottom right -> bottom left
                0, 2, 3
            )

            return MeshData(vertices, indices)
        }


        /**
         * Triangulates the input vertices of a polygon.
         *
         * Returns a flat array of the points in the vertices representing the mesh.
         * All values grouped into twos represent an x,y point which is the corner of a triangle in the polygon.
         */
        public fun triangulatePolygon(polygon: Geometry.Polygon): MeshData {
            return triangulatePolygon(polygon.toJTSPolygon())
        }

        /*
         * Triangulates the input vertices of a polygon.
         *
         * @return MeshData object that can be drawn as a polygon.
         */
        public fun triangulatePolygon(polygon: Polygon): MeshData {
            val triangulationBuilder = ConformingDelaunayTriangulationBuilder()
            triangulationBuilder.setSites(polygon)
            triangulationBuilder.setConstraints(polygon)
            val triangleCollection = triangulationBuilder.getTriangles(GeometryFactory())

            //total list of triangulated vertices for the inputted polygon
            val vertices: MutableList<Float> = ArrayList()
            val indices: MutableList<Short> = ArrayList()

            for (i in 0 until triangleCollection.numGeometries) {
                val triangle = triangleCollection.getGeometryN(i) as Polygon
                if (!polygon.contains(triangle.interiorPoint)) continue

                //JTS triangles come in the form of a Polygon of three vertices
                //The 4th vertex in the array is the closing vertex (same as the 1st vertex)
                val polygonVertices = (triangle.coordinates.takeIf { it.first() == it.last() }?.dropLast(1)?.toTypedArray()
                    ?: triangle.coordinates)

                for (j in polygonVertices) {
                    val x = j.x.toFloat()
                    val y = j.y.toFloat()
                    // Reuse the index of an already stored vertex with the same coordinates
                    val existingVerticesIndex = vertices.chunked(2).indexOfFirst { (first, second) -> first == x && second == y }
                    if (existingVerticesIndex == -1) {
                        vertices.add(x)
                        vertices.add(y)
                        // Index of the pair just added: after the third new point the list holds 6
                        // floats, giving index 2. toShort wraps past 32767 distinct points.
                        indices.add(vertices.size.floorDiv(2).dec().toShort())
                    } else {
                        indices.add(existingVerticesIndex.toShort())
                    }
                }
            }

            return MeshData(vertices.toFloatArray(), indices.toShortArray())
        }

        /**
         * Extrude the 2D geometry into a top and a bottom face with side faces in between them.
         * The top of the extruded geometry will be extruded to [height]
         */
        public fun extrudePolygon(polygon: Geometry.Polygon, height: Float): MeshData {
            // Create new vertices by converting each x,y to x,y,height and x,y,0
            // All upper vertices come first, followed by all lower vertices
            val (prevVertices, indices) = triangulatePolygon(polygon)

            //initialize the new vertices array with the same capacity as it will always be
            val vertices = FloatArray(prevVertices.size)

            // Each 2D point becomes two 3-float vertices in this list: all points at height first, then all at 0.
            val collection: MutableList<Float> = ArrayList()
            val faceIndices: MutableList<Short> = ArrayList()

            // Add the upper poly points and the lower poly points
            for (i in prevVertices.indices step 2) {
                val x: Float = prevVertices[i]
                val y: Float = prevVertices[i + 1]

                collection.addAll(i / 2 * 3, listOf(x, y, height))

                vertices[i] = x
                vertices[i + 1] = y

                collection.addAll(listOf(x, y, 0f))
            }

            // Create faces for the top and bottom polygons
            // The top face simply uses the original indices
            faceIndices.addAll(indices.toList())

            // The bottom face is the same thing except flipped and offset values
            val offset = vertices.size.floorDiv(2)
            // Bottom triangles swap the second and third index, reversing winding relative to the
            // top, and are shifted by offset, the number of 2D points.
            for (i in indices.indices step 3) {
                faceIndices.addAll(listOf((offset + indices[i]).toShort(), (offset + indices[i + 2]).toShort(), (offset + indices[i + 1]).toShort()))
            }

            // Iterate over each boundary edge of every ring and create triangles for the side faces
            val jtsPolygon = polygon.toJTSPolygon()
            val rings = listOf(jtsPolygon.exteriorRing) + (0 until jtsPolygon.numInteriorRing).map { jtsPolygon.getInteriorRingN(it) }
            for (ring in rings) for (j in 0 until ring.numPoints - 1) {
                // Each ring is closed, so its last edge ends at its first point. Each edge adds two triangles.
                val i = vertexIndexOf(vertices, ring.getCoordinateN(j))
                val nextIndex = vertexIndexOf(vertices, ring.getCoordinateN(j + 1))
                faceIndices.addAll(
                    listOf(
                        i.toShort(), (i + offset).toShort(), nextIndex.toShort(),
                        nextIndex.toShort(), (i + offset).toShort(), (nextIndex + offset).toShort()
                    )
                )
            }

            // Holds 2 × offset vertices of 3 floats each.
            return MeshData(collection.toFloatArray(), faceIndices.toShortArray())
        }

        private fun vertexIndexOf(vertices: FloatArray, coordinate: Coordinate): Int {
            val x = coordinate.x.toFloat()
            val y = coordinate.y.toFloat()
            for (k in 0 until vertices.size / 2) {
                if (vertices[k * 2] == x && vertices[k * 2 + 1] == y) return k
            }
            return -1
        }
    }
}


fun ModelInstance.updateZPosition(z: Float) {
  val translation = Vector3()
  transform.getTranslation(translation)
  if (translation.z == z) return
  transform.setTranslation(translation.x, translation.y, z)
}

fun Coordinate.toVector3(z: Float = 0f) = Vector3(this.x.toFloat(), this.y.toFloat(), z)

/**
 * The array holds interleaved x/y pairs, so vertex 3 reads floats 6 and 7.
 */
fun FloatArray.coordinate2dFromIndex(i: Int, z: Float = 0f): Vector3 {
  val x = get((i * 2))
  val y = get((i * 2) + 1)
  return Vector3(x, y, z)
}

fun MeshPartBuilder.extrudedPolygon(polygon: Geometry.Polygon, extrusion: Float) {
  val jtsPolygon = polygon.toJTSPolygon()
  this.extrudedPolygon(jtsPolygon, extrusion)
}

fun MeshPartBuilder.extrudedPolygon(polygon: Polygon, extrusion: Float, flipNormalHack: Boolean = false) {
  val polygonCoordinates = polygon.coordinates
  val triangulator = EarClippingTriangulator()
  // The closing coordinate repeats the first one, so its x/y pair is dropped before triangulating
  val polygonFloats = polygonCoordinates.toFloatArray().dropLast(2).toFloatArray()
  val trianglesIndexes = triangulator.computeTriangles(polygonFloats)

  // Each triple of indices is one triangle of the top face, placed at the extrusion height; no
  // bottom face is built. Its texture coordinates follow the world coordinates, as on flat meshes;
  // a mesh without texture coordinates ignores them.
  fun top(i: Short) = polygonFloats.coordinate2dFromIndex(i.toInt(), extrusion).let {
    MeshPartBuilder.VertexInfo().setPos(it).setUV(it.x, it.y)
  }
  for (i in 0 until trianglesIndexes.size step 3) {
    val a = trianglesIndexes[i]
    val b = trianglesIndexes[i + 1]
    val c = trianglesIndexes[i + 2]
    this.triangle(top(a), top(b), top(c))
  }

  // Side walls: one rectangle per edge, from z = 0 up to the extrusion height
  for (i in 0 until polygonCoordinates.size - 1) {
    val a = polygonCoordinates[i]
    val b = polygonCoordinates[i + 1]
    val c = a.toVector3()
    val d = b.toVector3()
    val e = a.toVector3(extrusion)
    val f = b.toVector3(extrusion)

    // With the edge from c to d and the diagonal from c to f, the cross product is horizontal and
    // perpendicular to the edge. For example, edge (1,0,0) with extrusion 2 gives (0,-2,0),
    // normalized to (0,-1,0). Its side depends on the ring's winding, and an extrusion of 0 yields
    // a zero vector.
    val ad = d.cpy().sub(c)
    val ae = f.cpy().sub(c)
    val normal = ad.crs(ae).nor()
    if (flipNormalHack) {
      normal.scl(-1f)
    }

    // Corners go bottom a, bottom b, top b, top a, so the quad winds consistently with the
    // computed normal.
    this.rect(c, d, f, e, normal)
  }
}

fun ModelInstance.calculateHitBox(): BoundingBox? {
  return try {
    // The model-space box is moved by the instance transform. Failures are rethrown only in debug
    // mode; otherwise the caller gets null.
    calculateBoundingBox(BoundingBox()).mul(transform)
  } catch (e: Exception) {
    RenderLog.e("Geometry3dUtil", "Error calculating hitbox for model instance: ${e.localizedMessage}")
    if (MapRenderKit.debugModeEnabled) {
      throw e
    } else {
      null
    }
  }
}
fun Decal.calculateHitBox(): BoundingBox {
  val center = position
  val halfWidth = width / 2
  val halfHeight = height / 2

  // Rotate the X and Y axes by the decal's rotation to get its in-plane directions
  val rotationMatrix = Matrix4()
  rotation.toMatrix(rotationMatrix.`val`)
  val normal = Vector3.X.cpy().rot(rotationMatrix)
  val up = Vector3.Y.cpy().rot(rotationMatrix)

  // Calculate the four corners of the rectangle
  val corner1 = center.cpy().add(normal.cpy().scl(halfWidth)).add(up.cpy().scl(halfHeight))
  val corner2 = center.cpy().add(normal.cpy().scl(halfWidth)).sub(up.cpy().scl(halfHeight))
  val corner3 = center.cpy().sub(normal.cpy().scl(halfWidth)).add(up.cpy().scl(halfHeight))
  val corner4 = center.cpy().sub(normal.cpy().scl(halfWidth)).sub(up.cpy().scl(halfHeight))

  // Create the bounding box using the corners
  val corners = listOf(corner1, corner2, corner3, corner4)
  // The axis-aligned box encloses the four corners and has no thickness along the decal's facing
  // direction.
  val boundingBox = BoundingBox().set(corners)
  return boundingBox
}

fun BoundingBox.createDebugModel(): ModelInstance {
  val mb = ModelBuilder()
  // The box is red at 30% opacity with alpha blending and has no rotation.
  val boxModel = mb.createBox(
    this.width,
    this.height,
    this.depth,
    Material(
      ColorAttribute.createDiffuse(Color(1f, 0f, 0f, 0.3f)),
      BlendingAttribute(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA)
    ),
    (VertexAttributes.Usage.Position or VertexAttributes.Usage.Normal).toLong()
  )
  val modelInstance = ModelInstance(boxModel)

  // Set the position of the box to match the position of the BoundingBox
  modelInstance.transform.setToTranslation(this.getCenter(Vector3()))

  return modelInstance
}

package com.ixvetix.maprenderkit.jtshelpers

import com.ixvetix.maprenderkit.geometry.Geometry
import org.locationtech.jts.geom.GeometryFactory
import org.locationtech.jts.geom.Polygon
import org.locationtech.jts.triangulate.DelaunayTriangulationBuilder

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
            val triangulationBuilder = DelaunayTriangulationBuilder()
            triangulationBuilder.setSites(polygon)
            val triangleCollection = triangulationBuilder.getTriangles(GeometryFactory())

            //total list of triangulated vertices for the inputted polygon
            val vertices: MutableList<Float> = ArrayList()
            val indices: MutableList<Short> = ArrayList()

            for (i in 0 until triangleCollection.numGeometries) {
                val triangle = triangleCollection.getGeometryN(i) as Polygon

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
            // Create new vertices by converting x,y to x,y,height,x,y,0
            // The first three floats represent the upper part of the geometry
            val (prevVertices, indices) = triangulatePolygon(polygon)

            //initialize the new vertices array with the same capacity as it will always be
            val vertices = FloatArray(prevVertices.size)

            // Each 2D point becomes two 3-float vertices in this list, first at height, then at 0.
            val collection: MutableList<Float> = ArrayList()
            val faceIndices: MutableList<Short> = ArrayList()

            // Add the upper poly points and the lower poly points
            for (i in prevVertices.indices step 2) {
                val x: Float = prevVertices[i]
                val y: Float = prevVertices[i + 1]

                collection.addAll(listOf(x, y, height))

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

            // Iterate over each pair of points and create triangles for the side faces
            for (i in 0 until offset) {
                // Wraps the last point back to 0: with offset 4, i = 3 pairs with 0, so the side
                // strip closes. Each i adds two triangles.
                val nextIndex = (i + 1) % offset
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
    }
}

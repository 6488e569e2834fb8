/*
 * Turns a polygon into a libGDX mesh: the ring positions are flattened into x, y, 0 vertex triples
 * and triangulated by Earcut into short indices over those vertices. Failures are logged and give
 * null, or are rethrown in debug mode.
 */
package com.ixvetix.maprenderkit.renderables.utils

import com.badlogic.gdx.graphics.Mesh
import com.badlogic.gdx.graphics.VertexAttribute
import com.badlogic.gdx.utils.GdxRuntimeException
import com.ixvetix.maprenderkit.MapRenderKit
import com.ixvetix.maprenderkit.geometry.Geometry
import com.ixvetix.maprenderkit.geometry.Position
import com.ixvetix.maprenderkit.renderers.interactive.utils.Earcut
import com.ixvetix.maprenderkit.util.RenderLog

class RenderableBuilders {
    companion object {
        fun createMesh(polygon: Geometry.Polygon): Mesh? = try {
            val vertices = createVertices(polygon)
            val indices = createIndices(polygon)
            Mesh(
                true,
                vertices.size,
                indices.size,
                VertexAttribute.Position()
            ).apply {
                setVertices(vertices, 0, vertices.size)
                setIndices(indices)
            }
        } catch (exception: Exception) {
            RenderLog.e("RenderableBuilders", "Failed to create mesh from polygon: $polygon - ${exception.localizedMessage}")

            if (MapRenderKit.debugModeEnabled) {
                throw GdxRuntimeException("Polygon:$polygon \n${exception.message}", exception)
            }

            // Outside debug mode, callers get null and must handle a missing mesh.
            null
        }

        /**
         * The outer ring and the holes are joined in order, so a 4-position ring plus a 3-position
         * hole gives 21 floats for vertices 0 to 6.
         */
        private fun createVertices(polygon: Geometry.Polygon): FloatArray =
            polygon.coordinates.flatMap { ring ->
                ring.flatMap { position ->
                    listOf(position.x, position.y, 0f)
                }
            }.toFloatArray()

        private fun createIndices(polygon: Geometry.Polygon): ShortArray =
            Earcut().getPolygonIndices(
                polygon.coordinates.map { ring -> ring.map { position -> position.jniValue } }
            )

        fun createVertices(lineString: Geometry.LineString) {
        }
    }
}

/*
 * Runs a small GeoJSON map through the debug view model's parser and then checks the output of
 * each stage that follows. Those stages are the debug renderable factory, a 2D camera with the raw
 * gesture mapper, the Earcut triangulator and the extruded mesh builder. The fixture holds a 4 by
 * 4 kitchen, a hall beside it with a 2 by 2 hole, a keep-out square inside the kitchen, and a
 * robot point inside the hall's hole. Most tests start from features(), which parses the fixture
 * anew on each call. The zoom test swaps the global Gdx.graphics for a proxy and puts the old
 * value back in a finally block.
 */
package com.ixvetix.maprenderkit

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Graphics
import com.badlogic.gdx.graphics.GL20
import com.badlogic.gdx.graphics.OrthographicCamera
import com.badlogic.gdx.graphics.VertexAttributes.Usage
import com.badlogic.gdx.graphics.g3d.utils.MeshBuilder
import com.badlogic.gdx.math.Vector2
import com.ixvetix.maprenderkit.camera.Orthographic3DCamera
import com.ixvetix.maprenderkit.camera.Orthographic2DCamera
import com.ixvetix.maprenderkit.camera.cameradataproviders.OrthographicCamera3dDataProvider
import com.ixvetix.maprenderkit.datastructure.Size2D
import com.ixvetix.maprenderkit.geometry.Geometry
import com.ixvetix.maprenderkit.geometry.Position
import com.ixvetix.maprenderkit.helpers.hitTest
import com.ixvetix.maprenderkit.input.EndRotation
import com.ixvetix.maprenderkit.input.Touch
import com.ixvetix.maprenderkit.jtshelpers.extrudedPolygon
import com.ixvetix.maprenderkit.mapdebug.models.FeatureCollection
import com.ixvetix.maprenderkit.mapdebug.utils.DebugRenderableFactory
import com.ixvetix.maprenderkit.mapdebug.viewmodel.MapDebugViewModel
import com.ixvetix.maprenderkit.renderables.base.geometry.PointRenderable
import com.ixvetix.maprenderkit.renderables.base.geometry.PolygonRenderable
import com.ixvetix.maprenderkit.renderers.interactive.gdx2d.GDXInteractiveFragment
import com.ixvetix.maprenderkit.renderers.interactive.rawinputmapper.RawInputMapper
import com.ixvetix.maprenderkit.renderers.interactive.utils.Earcut
import com.ixvetix.primeui.modules.common.components.mapwidget.ui.OrthographicCamera3dDataProvider as MapWidgetCamera3dDataProvider
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
class MapSceneTest {
    /**
     * The hall's second ring is its hole, running from (5, 1) to (7, 3); every ring repeats its
     * first point to close.
     */
    private val map = """
        {"type": "FeatureCollection", "features": [
          {"type": "Feature", "id": "kitchen", "properties": {"kind": "room"},
           "geometry": {"type": "Polygon", "coordinates": [[[0,0],[4,0],[4,4],[0,4],[0,0]]]}},
          {"type": "Feature", "id": "hall", "properties": {"kind": "room"},
           "geometry": {"type": "Polygon", "coordinates": [[[4,0],[8,0],[8,4],[4,4],[4,0]],
                                                         [[5,1],[7,1],[7,3],[5,3],[5,1]]]}},
          {"type": "Feature", "id": "keep-out", "properties": {"kind": "zone"},
           "geometry": {"type": "Polygon", "coordinates": [[[1,1],[2,1],[2,2],[1,2],[1,1]]]}},
          {"type": "Feature", "id": "robot", "properties": {"kind": "robot"},
           "geometry": {"type": "Point", "coordinates": [6,2]}}
        ]}
    """

    /**
     * single() requires exactly one parsed file, and the cast requires that file to be a
     * FeatureCollection.
     */
    private fun features() =
        (MapDebugViewModel().getGeoJSONDocumentFilesFromMap(mapOf("map.geojson" to map)).first.single().document
                as FeatureCollection).features

    @Test
    fun mapDataBecomesSceneRenderables() {
        // partition keeps file order: rooms holds kitchen, hall and keep-out, and robot holds only
        // the point.
        val (rooms, robot) = features().partition { it.id != "robot" }
        val (scene, camera) = DebugRenderableFactory.sceneState(features = robot, contextualFeatures = rooms)

        // Context first, the selection on top of it.
        assertEquals(listOf("kitchen", "hall", "keep-out", "robot"), scene.renderables.map { it.id })
        // Index 1 is the hall, and both of its rings, the outer one and the hole, survive.
        val hall = scene.renderables[1] as PolygonRenderable
        assertEquals(2, hall.state.geometry.coordinates.size)
        assertEquals(Position(6, 2), (scene.renderables[3] as PointRenderable).state.geometry.coordinates)
        // Five points for the kitchen, five for each of the hall's two rings, five for the
        // keep-out and one for the robot make 21; closing points are counted.
        assertEquals(5 + 10 + 5 + 1, scene.pointsCount)
        // The features span x from 0 to 8 and y from 0 to 4, so the centre is (4, 2).
        assertEquals(Position(4, 2), scene.boundingBox.center)
        // The camera frames every feature with half a unit to spare.
        assertEquals(Position(4, 2), camera.lookAt)
        // A width of 8 plus half a unit on each side gives 9; a height of 4 gives 5 in the same
        // way.
        assertEquals(9f, camera.projectionBounds.width(), 0f)
        assertEquals(5f, camera.projectionBounds.height(), 0f)
    }

    @Test
    fun unreadableFilesAreReportedBesideTheGoodOnes() {
        // An empty object, an unsupported type and truncated JSON each go into the errors map
        // under their filename, while the good file still parses.
        val (files, errors) = MapDebugViewModel().getGeoJSONDocumentFilesFromMap(
            mapOf(
                "map.geojson" to map,
                "empty.geojson" to "{}",
                "other.geojson" to """{"type": "Topology"}""",
                "broken.geojson" to """{"type": "Feature", "geometry": {"type": "Polygon""",
            )
        )
        assertEquals(listOf("map.geojson"), files.map { it.filename })
        // The good file still yields all four features.
        assertEquals(4, files.single().features().size)
        assertEquals(setOf("empty.geojson", "other.geojson", "broken.geojson"), errors.keys)
    }

    @Test
    fun tapHitsTheRoomUnderIt() {
        val rooms = features().filter { it.id != "robot" && it.id != "keep-out" }
        // Only the kitchen and the hall are in the scene, so a tap outside both, or in the hall's
        // hole, finds no room.
        val scene = DebugRenderableFactory.sceneState(features = emptyList(), contextualFeatures = rooms).first
        val camera = Orthographic2DCamera(Size2D(800, 400), 1f, scene.defaultCameraState)

        // As the 2D renderer does each frame: the gesture's queued actions, converted to world space.
        val gestures = RawInputMapper(1f)
        // Each call queues one tap and expects exactly one queued action back, converted to world
        // space by the camera. The answer is the one polygon containing that point, or null when
        // none does or more than one does.
        fun roomAt(x: Float, y: Float): String? {
            gestures.tap(x, y, 1, 0)
            val tap = gestures.inputActions().single().screenToWorld(camera) as Touch
            return scene.renderables.filterIsInstance<PolygonRenderable>()
                .singleOrNull { it.state.geometry.hitTest(tap.point.x, tap.point.y) }?.id
        }

        assertEquals("kitchen", roomAt(200f, 300f))
        assertEquals("hall", roomAt(750f, 350f))
        // The middle of the hall is a hole in its floor.
        assertEquals(null, roomAt(600f, 200f))
    }

    @Test
    fun aPointLevelWithACornerIsInsideTheRoom() {
        val diamond = Geometry.Polygon(listOf(listOf(Position(0, 2), Position(2, 0), Position(4, 2), Position(2, 4), Position(0, 2))))
        // The test point shares its y with the left and right corners, (0, 2) and (4, 2), and must
        // still count as inside.
        assertTrue(diamond.hitTest(2f, 2f))
    }

    @Test
    fun aPinchThatDoesNotTurnStillEndsItsRotation() {
        val gestures = RawInputMapper(1f)
        // Both touches begin and end at the same places, so the pinch does not turn at all.
        val (a, b) = Vector2(0f, 0f) to Vector2(100f, 0f)
        gestures.pinch(a, b, a, b)
        gestures.pinchStop()
        // Even with zero rotation, stopping the pinch must still queue an EndRotation.
        assertTrue(gestures.inputActions().any { it is EndRotation })
    }

    @Test
    fun polygonsAreTriangulatedAroundTheirHoles() {
        // Creating the map fragment loads the native library that Earcut is served by.
        GDXInteractiveFragment()
        // The hall's outer ring and its hole, in the order the fixture lists them.
        val hall = features().single { it.id == "hall" }.geometry as Geometry.Polygon
        // The index lists Earcut returns are read against this list, both rings in order with
        // closing points included.
        val flat = hall.coordinates.flatten()

        val outer = Earcut().getPolygonIndices(listOf(hall.coordinates[0].map { it.jniValue }))
        // Six indices make two triangles over the 4 by 4 outer square, whose area is 16.
        assertEquals(6, outer.size)
        assertEquals(16f, area(flat, outer), 1e-4f)

        val withHole = Earcut().getPolygonIndices(hall.coordinates.map { ring -> ring.map { it.jniValue } })
        // 16 minus the 2 by 2 hole leaves 12.
        assertEquals(12f, area(flat, withHole), 1e-4f)
        // No triangle covers the middle of the hole.
        assertFalse(triangles(flat, withHole).any { it.contains(Position(6, 2)) })
        assertTrue(withHole.all { it in flat.indices })
    }

    @Test
    fun theZoomFlowCarriesTheCameraZoom() {
        // An 800 by 400 screen, which is all that projecting asks of the graphics.
        val screen = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Graphics::class.java)) { _, method, _ ->
            when (method.name) { "getWidth" -> 800; "getHeight" -> 400; else -> null }
        } as Graphics
        // Saved so the finally block can restore the graphics that other code sees.
        val shown = Gdx.graphics
        Gdx.graphics = screen
        try {
            // Each call builds a fresh camera with zoom 2 over an 8 by 4 viewport, so the two
            // providers never share a camera.
            fun camera() = Orthographic3DCamera(OrthographicCamera().apply { viewportWidth = 8f; viewportHeight = 4f; zoom = 2f }, Size2D(800, 400), 1f)
            val provider = OrthographicCamera3dDataProvider().apply { camera = camera(); updateProperties() }
            val widgetProvider = MapWidgetCamera3dDataProvider().apply { camera = camera(); updateProperties() }
            // Both the render kit's provider and the map widget's provider report the camera's
            // zoom of 2 after updateProperties.
            assertEquals(2f, provider.zoom.value, 0f)
            assertEquals(2f, widgetProvider.zoom.value, 0f)
        } finally {
            Gdx.graphics = shown
        }
    }

    @Test
    fun theTopOfAnExtrudedPolygonIsTexturedByWorldPosition() {
        val floor = Geometry.Polygon(listOf(listOf(Position(0, 0), Position(3, 0), Position(3, 2), Position(0, 2), Position(0, 0))))
        // Each vertex carries a position, a normal and texture coordinates, and the mesh is built
        // as triangles; the offsets below follow from these attributes.
        val builder = MeshBuilder().apply { begin((Usage.Position or Usage.Normal or Usage.TextureCoordinates).toLong(), GL20.GL_TRIANGLES) }
        // Extruded to height 1, so the top face lies at z = 1.
        builder.extrudedPolygon(floor, 1f)

        // Floats per vertex: vertex v starts at v times stride, with x, y and z first.
        val stride = builder.floatsPerVertex
        val vertices = FloatArray(builder.numVertices * stride).also { builder.getVertices(it, 0) }
        // Offset of u within a vertex; v follows at uv + 1.
        val uv = builder.attributes.getOffset(Usage.TextureCoordinates)
        // The two triangles of the top come first: each corner's texture coordinates are its x and y.
        (0 until 6).map { it * stride }.forEach { v ->
            assertEquals(1f, vertices[v + 2], 0f)
            // For each of the six top corners, u equals x and v equals y.
            assertEquals(vertices[v], vertices[v + uv], 0f)
            assertEquals(vertices[v + 1], vertices[v + uv + 1], 0f)
        }
    }

    /**
     * Groups the indices three at a time into triangles over the given positions.
     */
    private fun triangles(points: List<Position>, indices: ShortArray) =
        indices.toList().chunked(3).map { t -> Triangle(points[t[0].toInt()], points[t[1].toInt()], points[t[2].toInt()]) }

    /**
     * Adds the triangle areas as Doubles and converts the sum back to Float.
     */
    private fun area(points: List<Position>, indices: ShortArray) = triangles(points, indices).sumOf { it.area.toDouble() }.toFloat()

    /**
     * Triangle over map positions, used to measure and probe Earcut's output.
     */
    private data class Triangle(val a: Position, val b: Position, val c: Position) {
        // Twice the signed area of p, q, r: positive when r lies left of the line from p to q,
        // negative when it lies right, zero when the three are collinear.
        private fun cross(p: Position, q: Position, r: Position) = (q.x - p.x) * (r.y - p.y) - (q.y - p.y) * (r.x - p.x)
        val area get() = abs(cross(a, b, c)) / 2
        fun contains(p: Position): Boolean {
            val d = listOf(cross(a, b, p), cross(b, c, p), cross(c, a, p))
            // Strictly inside when p lies on the same side of all three edges, for either winding;
            // a point on an edge counts as outside.
            return d.all { it > 0 } || d.all { it < 0 }
        }
    }
}

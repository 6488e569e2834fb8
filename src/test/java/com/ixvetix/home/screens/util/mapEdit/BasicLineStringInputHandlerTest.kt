/*
 * Feeds a single drag, from start to end, into BasicLineStringInputHandler on a two-point line. It
 * checks that the end event is consumed and that the proposed line moves the dragged vertex by the
 * end's translation.
 */
package com.ixvetix.home.screens.util.mapEdit

import com.ixvetix.maprenderkit.camera.state.CameraState
import com.ixvetix.maprenderkit.camera.Orthographic2DCamera
import com.ixvetix.maprenderkit.camera.cameradataproviders.Camera2DDataProvider
import com.ixvetix.maprenderkit.datastructure.Size2D
import com.ixvetix.maprenderkit.datastructure.Vector2D
import com.ixvetix.maprenderkit.geometry.Geometry.LineString
import com.ixvetix.maprenderkit.geometry.Position
import com.ixvetix.maprenderkit.input.EndDrag
import com.ixvetix.maprenderkit.input.StartDrag
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BasicLineStringInputHandlerTest {

    @Test
    fun draggingAVertexKeepsTheTranslationOfTheDragsEnd() {
        // An orthographic camera with an 800 by 400 size and default camera state, used by the
        // handler to work with drag positions.
        val camera = Camera2DDataProvider().apply {
            camera = Orthographic2DCamera(Size2D(800, 400), 1f, CameraState())
        }
        // The second vertex is at x = 100000, far from the drag at the origin, and the test
        // expects it to stay where it is.
        val line = LineString(listOf(Position(0f, 0f), Position(100000f, 0f)))
        val handler = BasicLineStringInputHandler(camera, line)

        // The drag starts at (0,0), the first vertex, and ends with translation (5,0). handleInput
        // returns whether the handler consumed the event.
        handler.handleInput(StartDrag(Position(0f, 0f), Position(0f, 0f), Vector2D(0f, 0f)))
        val consumed = handler.handleInput(EndDrag(Position(5f, 0f), Vector2D(5f, 0f)))

        assertTrue(consumed)
        val moved = (handler.proposedLine.value as BasicLineStringInputHandler.State.Line).lineString
        // Only the first vertex moves, from (0,0) to (5,0); the far vertex is unchanged.
        assertEquals(listOf(Position(5f, 0f), Position(100000f, 0f)), moved.coordinates)
    }
}

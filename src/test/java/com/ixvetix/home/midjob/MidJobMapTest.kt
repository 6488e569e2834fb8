/*
 * Renders MidJobMap in a Robolectric activity over the libGDX renderer, with native loading off
 * and the choreographer paused. It then grows the map from a 10-unit to a 20-unit square room.
 * After the growth, the test feeds a zoom gesture straight into the renderer's input handlers and
 * reads the camera zoom back. It reaches the renderer through the map fragment's private field by
 * reflection.
 */
package com.ixvetix.home.midjob

import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import com.badlogic.gdx.utils.GdxNativesLoader
import com.ixvetix.common.ui.GdxMapHost
import com.ixvetix.home.mapEdit.models.RoomModel
import com.ixvetix.maprenderkit.geometry.Geometry
import com.ixvetix.maprenderkit.geometry.Position
import com.ixvetix.maprenderkit.input.StartZoom
import com.ixvetix.maprenderkit.renderers.interactive.gdx2d.GDXInteractiveRenderer
import com.ixvetix.primeui.modules.common.components.mapwidget.ui.StableInteractiveMapFragment
import com.ixvetix.primeui.modules.common.components.midjobmap.contracts.MidJobMapData
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/** The live map of a running job: how far the camera zooms out as the map grows. */
@RunWith(RobolectricTestRunner::class)
class MidJobMapTest {

    /**
     * A map result holding one closed square room of the given side; every other field is null,
     * and the flags mark a live map with no error.
     */
    private fun map(size: Float) = Result.success(
        MidJobMapData(
            listOf(RoomModel("room", null, Geometry.Polygon(listOf(listOf(Position(0f, 0f), Position(size, 0f), Position(size, size), Position(0f, size), Position(0f, 0f)))), null, emptyList())),
            null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
            isStillLearning = false, waitingForRobotLocation = false, hasLiveMapResponse = true, hasError = false,
        )
    )

    /**
     * Ten 100 ms steps of the main looper; with the choreographer paused, this is how Compose and
     * the renderer take in each change.
     */
    private fun frames() = repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }

    @Test
    fun aMapThatDoublesLetsTheCameraZoomOutUpToTwice() {
        ShadowChoreographer.setPaused(true)
        GdxNativesLoader.disableNativesLoading = true
        val activity = Robolectric.buildActivity(GdxMapHost::class.java).setup().get()
        val mapState = mutableStateOf<Result<MidJobMapData>?>(map(10f))
        activity.setContentView(ComposeView(activity).apply {
            setContent { MidJobMap("robot", "map", null, false, false, false, mapState = mapState, onCameraChanged = {}, resetCamera = mutableStateOf(false)) }
        })
        frames()
        mapState.value = map(20f)
        frames()

        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<StableInteractiveMapFragment>().single()
        val renderer = StableInteractiveMapFragment::class.java.getDeclaredField("renderer").apply { isAccessible = true }
            .get(fragment) as GDXInteractiveRenderer
        // A zoom factor of 0.6 should give a camera zoom of 1 / 0.6, about 1.667, which is within
        // twice the start.
        renderer.inputHandlers.forEach { it(StartZoom(Position(0f, 0f), 0.6f)) }
        frames()
        assertEquals(1f / 0.6f, renderer.cameraState!!.zoom, 0.001f)
    }
}

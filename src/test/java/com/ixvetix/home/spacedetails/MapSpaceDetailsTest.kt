/*
 * Renders MapRenderableView inside a Compose view on a GdxMapHost activity, with the map id held
 * in Compose state, so changing it recomposes the screen onto another map's aggregate model. Each
 * model wraps a cached repository over a proxy whose calls never complete. Map data and metadata
 * therefore reach the screen only when load writes them into the model's result fields. Camera
 * state is read by reflection from the renderer of the single StableInteractiveMapFragment.
 * Orientation temp values are kept in ComposeHostActivity rather than in the test instance, so
 * they are cleared after each test.
 */
package com.ixvetix.home.spacedetails

import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import com.badlogic.gdx.utils.GdxNativesLoader
import com.ixvetix.common.ui.GdxMapHost
import com.ixvetix.home.ComposeHostActivity
import com.ixvetix.home.aggregateModel.MapViewAggregateModel
import com.ixvetix.home.datarepository.P2MapRepositoryCachedImpl
import com.ixvetix.irobotdata.maps.domainmodels.geometry.LinearRing
import com.ixvetix.irobotdata.maps.domainmodels.geometry.Polygon
import com.ixvetix.irobotdata.maps.domainmodels.geometry.Position
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapRoomInfo
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2MapIdentifier
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2PersistentMap
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.metadata.P2MapMetadata
import com.ixvetix.irobotdata.maps.repository.P2MapRepository
import com.ixvetix.maprenderkit.camera.state.CameraState
import com.ixvetix.maprenderkit.renderers.interactive.gdx2d.GDXInteractiveRenderer
import com.ixvetix.primeui.modules.common.components.mapwidget.ui.StableInteractiveMapFragment
import java.lang.reflect.Proxy
import java.time.Duration
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.datetime.Instant
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/** The space details map when the screen moves from one map to another. */
@RunWith(RobolectricTestRunner::class)
class MapSpaceDetailsTest {

    /** A repository whose every request is still on its way; the tests hand the results in. */
    private val waiting = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(P2MapRepository::class.java)) { proxy, method, args ->
        when (method.name) {
            "equals" -> proxy === args[0]
            "hashCode" -> System.identityHashCode(proxy)
            "toString" -> "P2MapRepository"
            else -> COROUTINE_SUSPENDED
        }
    } as P2MapRepository

    /**
     * Each model gets its own cache name, test-A or test-B, over the same waiting repository.
     */
    private fun model(id: String) = MapViewAggregateModel(id, "v1", P2MapRepositoryCachedImpl(waiting, "test-$id"))

    /** A map with one square room from (at, at) to (at + 4, at + 4). */
    private fun load(model: MapViewAggregateModel, id: String, at: Double, orientation: Double) {
        val ring = LinearRing(listOf(Position(at, at), Position(at + 4, at), Position(at + 4, at + 4), Position(at, at + 4), Position(at, at)))
        val room = P2MapRoomInfo("room-$id", Polygon(listOf(ring)), "Room", "kitchen", "user", null, null)
        model.mapDataResult.value = Result.success(P2PersistentMap(P2MapIdentifier(id, "v1"), null, roomInfo = listOf(room)))
        // The metadata carries the orientation that the second test sets to 90 for A and 180 for
        // B.
        model.mapMetadataResult.value = Result.success(P2MapMetadata(id, "v1", id, orientation, Instant.fromEpochSeconds(0)))
    }

    private val mapId = mutableStateOf("A")
    private val models = mapOf("A" to model("A"), "B" to model("B"))
    private lateinit var host: GdxMapHost

    private fun show() {
        // The choreographer is paused and GDX native loading is disabled before the activity is
        // built, so the renderer starts without automatic frame callbacks or native libraries.
        ShadowChoreographer.setPaused(true)
        GdxNativesLoader.disableNativesLoading = true
        host = Robolectric.buildActivity(GdxMapHost::class.java).setup().get()
        host.setContentView(ComposeView(host).apply {
            setContent {
                // mapId.value is read inside composition, so assigning it later switches both the
                // shown id and the model.
                MapRenderableView(mapId.value, "v1", is3dMode = false, isFurnitureMode = false, isCarpetsEnabled = false,
                    aggregateModel = models.getValue(mapId.value))
            }
        })
        settle()
    }

    /** Lets the scene builds on other threads finish and their results reach the screen. */
    private fun settle() = repeat(20) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // Each of the 20 rounds advances the main looper by 100 ms of virtual time and then sleeps
        // 20 ms of real time for the background threads.
        Thread.sleep(20)
    }

    private fun camera(): CameraState {
        val fragment = host.supportFragmentManager.fragments.filterIsInstance<StableInteractiveMapFragment>().single()
        // The renderer field is read by reflection with access forced, so renaming that field
        // breaks this helper.
        val renderer = StableInteractiveMapFragment::class.java.getDeclaredField("renderer").apply { isAccessible = true }.get(fragment)
        // The !! makes the test fail if the renderer has no camera state yet.
        return (renderer as GDXInteractiveRenderer).cameraState!!
    }

    @After
    fun forgetOrientations() {
        ComposeHostActivity.removeTempValue("A_orientation")
        ComposeHostActivity.removeTempValue("B_orientation")
    }

    @Test
    fun theNextMapsCameraIsFittedToThatMap() {
        load(models.getValue("A"), "A", 0.0, 0.0)
        show()
        // Room A spans 0 to 4, so a camera fitted to it is centred at x = 2.
        assertEquals(2f, camera().position.x, 0.01f)

        mapId.value = "B"
        // Settling between the switch and the load lets the screen move to model B while B still
        // has no data.
        settle()
        load(models.getValue("B"), "B", 100.0, 0.0)
        settle()
        // Room B spans 100 to 104, so its centre is 102 on both axes; a camera left at A's fit
        // would read 2.
        assertEquals(102f, camera().position.x, 0.01f)
        assertEquals(102f, camera().position.y, 0.01f)
    }

    @Test
    fun theNextMapKeepsItsSavedOrientation() {
        load(models.getValue("A"), "A", 0.0, 90.0)
        show()
        // B's saved orientation is stored before the screen switches to B.
        ComposeHostActivity.putTempValue("B_orientation", 45f)

        mapId.value = "B"
        settle()
        load(models.getValue("B"), "B", 100.0, 180.0)
        settle()
        // The saved 45 must survive B's load even though B's metadata says 180, and the camera
        // must use it rather than A's 90.
        assertEquals(45f, ComposeHostActivity.getTempValue("B_orientation"))
        assertEquals(45f, camera().orientation, 0f)
    }
}

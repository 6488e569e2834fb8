/*
 * Checks that robot images set on MissionHistoryDetailsAggregateModel after its map data still get
 * drawn. The model is built over repository proxies whose calls all suspend without answering, so
 * only the values the test writes into historyMapData and robotImages reach the screen.
 * HistoryDetailsMap is composed in a Robolectric activity with the libGDX renderer and its natives
 * off. The test reads the renderer's pending scene state by reflection and keeps its renderables.
 * It then sets the images and checks that the scene's renderables are now a different object.
 */
package com.ixvetix.home.missionhistorydetails

import android.os.Looper
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import com.badlogic.gdx.utils.GdxNativesLoader
import com.ixvetix.common.ui.GdxMapHost
import com.ixvetix.home.R
import com.ixvetix.home.aggregateModel.HistoryDetailsMapData
import com.ixvetix.home.aggregateModel.MissionHistoryDetailsAggregateModel
import com.ixvetix.home.datarepository.P2MapRepositoryCachedImpl
import com.ixvetix.home.mapEdit.models.DockModel
import com.ixvetix.home.mapEdit.models.RobotMapImages
import com.ixvetix.home.mapEdit.models.RoomModel
import com.ixvetix.maprenderkit.geometry.Geometry
import com.ixvetix.maprenderkit.geometry.Position
import com.ixvetix.maprenderkit.renderers.interactive.GDXRenderer
import com.ixvetix.maprenderkit.scene.SceneState
import com.ixvetix.primeui.modules.common.components.mapwidget.ui.StableInteractiveMapFragment
import java.lang.reflect.Proxy
import java.time.Duration
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import org.junit.Assert.assertNotSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/** The map of a finished mission: the robot's images, when they come after the map. */
@RunWith(RobolectricTestRunner::class)
class HistoryDetailsMapTest {

    /** A repository whose every request is still on its way. */
    private inline fun <reified T> waiting(): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { proxy, method, args ->
            when (method.name) {
                "equals" -> proxy === args[0]
                "hashCode" -> System.identityHashCode(proxy)
                "toString" -> T::class.java.simpleName
                else -> COROUTINE_SUSPENDED
            }
        } as T

    /**
     * Ten 100 ms steps of the main looper, the only way frames advance while the choreographer is
     * paused.
     */
    private fun frames() = repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }

    @Test
    fun robotImagesThatComeAfterTheMapAreDrawn() {
        ShadowChoreographer.setPaused(true)
        GdxNativesLoader.disableNativesLoading = true
        // Arguments are positional; every repository slot gets a proxy that never answers,
        // including the one wrapped by the cached map repository.
        val model = MissionHistoryDetailsAggregateModel(
            "robot", "mission", null, null, waiting(), waiting(), P2MapRepositoryCachedImpl(waiting()), waiting(), waiting(),
        )
        // A closed 4 by 4 ring: the last point repeats the first.
        val square = listOf(listOf(Position(0f, 0f), Position(4f, 0f), Position(4f, 4f), Position(0f, 4f), Position(0f, 0f)))
        // Map data is set before composing, so the first scene is built without robot images.
        model.historyMapData.value = HistoryDetailsMapData(
            "map", "v1", listOf(RoomModel("room", null, Geometry.Polygon(square), null, emptyList())), null,
            listOf(DockModel(Geometry.Point(Position(1f, 1f)), 0.0)), null, null, null, null, null, null, null, null, null,
            null, emptySet(), emptySet(), null, null,
        )
        val activity = Robolectric.buildActivity(GdxMapHost::class.java).setup().get()
        activity.setContentView(ComposeView(activity).apply {
            setContent { HistoryDetailsMap(Modifier, isFurnitureMode = false, isCarpetsEnabled = false, aggregateModel = model) }
        })
        frames()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<StableInteractiveMapFragment>().single()
        // Two private fields are read by reflection: the fragment's renderer, then the renderer's
        // atomic reference to the scene state waiting to be drawn.
        val renderer = StableInteractiveMapFragment::class.java.getDeclaredField("renderer").apply { isAccessible = true }.get(fragment)
        @Suppress("UNCHECKED_CAST")
        val scene = (GDXRenderer::class.java.getDeclaredField("_pendingSceneState").apply { isAccessible = true }
            .get(renderer) as AtomicReference<SceneState?>).get()!!
        // Held by reference, so the check passes only if scene.renderables later returns a
        // different object; changing the same list in place would fail it.
        val drawnWithoutImages = scene.renderables

        model.robotImages.value = RobotMapImages(
            R.drawable.map_robot_on_dock, R.drawable.map_robot_dock, R.drawable.map_robot_on_dock,
            R.drawable.map_robot_dock, R.drawable.map_robot_on_dock, null, null, null,
        )
        frames()
        assertNotSame(drawnWithoutImages, scene.renderables)
    }
}

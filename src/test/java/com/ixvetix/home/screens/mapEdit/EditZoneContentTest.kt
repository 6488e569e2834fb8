/*
 * Renders the keep-out zone editor with hand-built collaborators and checks two paths: deleting
 * the shown zone after a confirmation, and opening an id that the selection lookup cannot resolve.
 * Interfaces whose calls matter are faked by recorder, a java.lang.reflect.Proxy that answers each
 * call through a lambda. The screen and render events are plain objects that keep only toasts or
 * camera state. Zone-editing calls, toast styles and navigation routes collect in three lists,
 * which the tests read after the composition settles.
 */
package com.ixvetix.home.screens.mapEdit

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import com.ixvetix.home.mapEdit.SelectionEvent
import com.ixvetix.home.mapEdit.models.KeepOutZoneModel
import com.ixvetix.home.mapEdit.models.MapDetailsProviding
import com.ixvetix.home.mapEdit.models.MapEditAssetData
import com.ixvetix.home.mapEdit.models.MapEditResult
import com.ixvetix.home.mapEdit.models.MapMetadataProviding
import com.ixvetix.home.mapEdit.models.MapZoneEditing
import com.ixvetix.home.navigation.MapEditBottomSheetNav
import com.ixvetix.home.navigation.NavZoneType
import com.ixvetix.home.screens.mapEdit.util.MapEditScreenEvent
import com.ixvetix.home.screens.mapEdit.util.MapRenderEvent
import com.ixvetix.home.screens.mapEdit.zones.EditZoneContent
import com.ixvetix.irobotui.composeRuleWithActivity
import com.ixvetix.irobotui.elements.errorHandling.ToastStyle
import com.ixvetix.irobotui.ui.theme.OasisAppTheme
import com.ixvetix.maprenderkit.camera.cameradataproviders.Camera2DDataProvider
import com.ixvetix.maprenderkit.camera.state.CameraState
import com.ixvetix.maprenderkit.geometry.Geometry
import com.ixvetix.maprenderkit.geometry.Position
import com.ixvetix.maprenderkit.input.InputAction
import com.ixvetix.maprenderkit.scene.SceneState
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode

/** The zone editor of the map edit sheet: deleting a keep-out zone, and a zone the map no longer has. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class EditZoneContentTest {
    private val rules = composeRuleWithActivity()
    private val compose = rules.first

    @get:Rule
    val chain: RuleChain = rules.second

    /**
     * The zone under edit has id koz1. Its ring lists three corners and then closes back on (1,1),
     * and selection returns it only for that id.
     */
    private val zone = KeepOutZoneModel(
        "koz1", Geometry.Polygon(listOf(listOf(Position(1f, 1f), Position(2f, 1f), Position(2f, 2f), Position(1f, 1f))))
    )
    /**
     * calls holds "methodName firstArgument" for each MapZoneEditing call, toasts holds the style
     * of each toast shown, and routes holds each navigation request from the base function.
     */
    private val calls = mutableListOf<String>()
    private val toasts = mutableListOf<ToastStyle>()
    private val routes = mutableListOf<MapEditBottomSheetNav>()

    /**
     * Creates a dynamic proxy for interface T. equals and hashCode use identity and toString
     * returns the simple name, so these three never reach answer. Every other method goes to
     * answer with its name and its arguments, or an empty array when there are none. reified
     * supplies T::class.java, and crossinline lets answer be called inside the proxy's handler
     * lambda.
     */
    private inline fun <reified T> recorder(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { proxy, method, args ->
            when (method.name) {
                "equals" -> proxy === args[0]
                "hashCode" -> System.identityHashCode(proxy)
                "toString" -> T::class.java.simpleName
                else -> answer(method.name, args ?: emptyArray())
            }
        } as T

    /**
     * Each composition builds fresh collaborators and shows EditZoneContent for a keep-out zone
     * with the given id. The base function sends every route it navigates to into routes.
     */
    private fun showEditor(zoneId: String) = compose.setContent {
        val base = BaseMapEditFunction(
            Modifier, { routes += it }, mutableStateOf(MapMetadataProviding()),
            mutableStateOf(MapDetailsProviding()), mutableStateOf(MapEditResult.None)
        )
        // Only lookUpKeepOutZoneEvent with koz1 returns the zone; any other method or id gets
        // null. The name is tested first, so args[0] is read only for that method.
        val selection = recorder<SelectionEvent> { name, args ->
            zone.takeIf { name == "lookUpKeepOutZoneEvent" && args[0] == it.id }
        }
        // Logs each editing call as its name and first argument and returns Unit. Nothing is
        // logged until a change is committed, which is what the delete test checks.
        val editing = recorder<MapZoneEditing> { name, args -> calls += "$name ${args[0]}"; Unit }
        val screen = object : MapEditScreenEvent {
            override fun showToast(toastStyle: ToastStyle, title: String?, duration: Long) { toasts += toastStyle }
            override fun hideToast() = Unit
            override fun navigateToSpaceOverview() = Unit
            override fun updateTitleVisibility(isVisible: Boolean) = Unit
        }
        // Keeps the camera state so that updateCameraState writes persist; every other render call
        // does nothing.
        val render = object : MapRenderEvent {
            override val cameraDataProvider = Camera2DDataProvider()
            override var cameraState = CameraState()
            override suspend fun animateCameraState(targetCameraState: CameraState, durationMillis: Long) = Unit
            override fun updateInputHandlerList(inputHandlerList: List<(InputAction) -> Boolean>) = Unit
            override fun updateSceneState(sceneState: SceneState) = Unit
            override fun updateCameraDataProvider(cameraDataProvider: Camera2DDataProvider) = Unit
            override fun updateCameraState(cameraState: CameraState) { this.cameraState = cameraState }
        }
        OasisAppTheme {
            base.EditZoneContent(NavZoneType.KEEP_OUT_ZONE, zoneId, MapEditAssetData(), render, editing, screen, selection)
        }
    }

    // The outlined delete button: the clickable icon (no role, unlike Save and Close) beside its "Delete" label.
    private fun deleteButton() = compose.onNode(
        hasClickAction() and hasAnySibling(hasText("Delete")) and SemanticsMatcher.keyNotDefined(SemanticsProperties.Role)
    )

    @Test
    fun deletingAKeepOutZoneAsksFirstThenDeletesThatZone() {
        showEditor("koz1")
        // Dismissing the confirmation with Not now must leave calls empty, because deleting waits
        // on the dialog's answer.
        deleteButton().performSemanticsAction(SemanticsActions.OnClick)
        compose.onNodeWithText("Not now").performSemanticsAction(SemanticsActions.OnClick)
        compose.waitForIdle()
        assertEquals(emptyList<String>(), calls)

        // The second attempt confirms with Yes. single() proves that exactly one editing call was
        // made, and that it deleted koz1.
        deleteButton().performSemanticsAction(SemanticsActions.OnClick)
        compose.onNodeWithText("Yes").performSemanticsAction(SemanticsActions.OnClick)
        compose.waitForIdle()
        assertEquals("deleteKeepOutZone koz1", calls.single())
    }

    @Test
    fun aZoneTheMapNoLongerHasWarnsAndReturnsToTheZoneOverview() {
        // Selection cannot resolve "gone", so the editor is expected to show a warning toast and
        // navigate back to the zone overview route. Only the first entry of each list is checked.
        showEditor("gone")
        compose.waitForIdle()
        assertEquals(ToastStyle.WARNING, toasts.first())
        assertEquals(MapEditBottomSheetNav.MapZoneOverview.route, routes.first())
    }
}

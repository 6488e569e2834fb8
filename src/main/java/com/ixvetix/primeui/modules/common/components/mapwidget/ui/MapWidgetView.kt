/*
 * Renders a map widget from a presenter's UI state. It shows either a 2D static image map or an
 * interactive 3D map, with a full-size clickable box on top that shows an error message when
 * loading failed. The presenter comes from the composition locals or the mock map. It is
 * initialised when the lifecycle starts and told to stop when the lifecycle stops or the
 * composition is disposed. Its state flow drives recomposition, and the static map is bridged into
 * Compose through an Android view that receives each new scene and camera state.
 */
package com.ixvetix.primeui.modules.common.components.mapwidget.ui

import android.view.View
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.LifecycleStartEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ixvetix.irobotui.components.spaceoverviewcard.FailedToGetMapMessage
import com.ixvetix.irobotui.disableComposeInteropFocus
import com.ixvetix.irobotui.ui.theme.OasisPreviewTheme
import com.ixvetix.maprenderkit.camera.state.CameraState
import com.ixvetix.maprenderkit.renderers.canvas.staticimage.StaticImageMapView
import com.ixvetix.maprenderkit.scene.SceneState
import com.ixvetix.primemodels.common.primelogger
import com.ixvetix.primeui.common.LifecycleStop
import com.ixvetix.primeui.common.LogScreen
import com.ixvetix.primeui.common.localCurrentPresenter
import com.ixvetix.primeui.common.localPresenterResolver
import com.ixvetix.primeui.common.mocksMap
import com.ixvetix.primeui.modules.common.components.mapwidget.contracts.MapState
import com.ixvetix.primeui.modules.common.components.mapwidget.contracts.MapWidgetParams
import com.ixvetix.primeui.modules.common.components.mapwidget.contracts.MapWidgetProviding
import com.ixvetix.primeui.modules.common.components.mapwidget.contracts.MapWidgetUiState
import com.ixvetix.primeui.modules.myhome.components.midjobcard.ui.blockBringIntoView
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@Composable
fun MapWidgetView(
    modifier: Modifier = Modifier,
    params: MapWidgetParams? = null,
) {
    // Tries the current presenter first, then the resolver, then mocksMap; if none of them yields
    // a MapWidgetProviding, composition fails with an error.
    val vm: MapWidgetProviding = localCurrentPresenter.current as? MapWidgetProviding

        ?: localPresenterResolver.current?.resolve(MapWidgetProviding::class, null)

        ?: mocksMap[MapWidgetProviding::class] as? MapWidgetProviding

        ?: error("No presenter for ${MapWidgetProviding::class} with key=null")

    // Keyed on the presenter's identity and on params, so a new presenter instance or new params
    // restart the effect: the old effect's onStopOrDispose runs, then initOnce is called again.
    LifecycleStartEffect(System.identityHashCode(vm), params) {
        vm.initOnce(params)
        // The message is cut to 300 characters so that large params cannot flood the log.
        primelogger?.d(
            "[Presenter]",
            "Presenter ${MapWidgetProviding::class.simpleName} init, params: $params".take(300)
        )
        onStopOrDispose { (vm as? LifecycleStop)?.onStop() }
    }

    LogScreen("MapWidgetView compose, vm: $vm")

    val uiState by vm.state.collectAsStateWithLifecycle()

    // The two checks are independent, and each branch sits under its own key, so switching between
    // 2D and 3D drops the old map composition instead of reusing it.
    if (uiState.mapState is MapState.MapState2D) {
        val mapState = uiState.mapState as MapState.MapState2D
        key("map widget 2d") {
            ComposeStaticMapView(mapState.sceneState, mapState.cameraState)
        }
    }
    if (uiState.mapState is MapState.MapState3D) {
        val mapState = uiState.mapState as MapState.MapState3D
        key("map widget 3d") {
            StableInteractive3dMapView(
                scene = mapState.sceneState,
                cameraControlType = mapState.cameraControlType,
                cameraDataProvider = mapState.cameraDataProvider,
                immediateForegroundRender = false,
                screenName = "spaceOverview",
                isLive = false,
            )
        }
    }

    // Declared after the map, so it is drawn on top of it, catches taps for the presenter and
    // hosts the error message.
    Box(
        modifier = modifier
            .fillMaxSize()
            .clickable { vm.click() }
    ) {
        when {
            uiState.isError -> {
                log(message = "Map loading error")
                FailedToGetMapMessage()
            }
        }
    }
}

@Composable
fun ComposeStaticMapView(scState: SceneState, camState: CameraState) {
    val modifier = Modifier
        .fillMaxSize()
        .blockBringIntoView(true)

    // factory runs once per view; update pushes the current scene and camera and rerenders on
    // recomposition, and onReset does the same when the view is reused.
    AndroidView(
        modifier = modifier,
        factory = { ctx ->
            // Acquire the view
            // Set rendering as software
            StaticImageMapView(ctx).apply {
                setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                disableComposeInteropFocus()
            }
        },
        update = { view ->
            view.sceneState = scState
            view.cameraState = camState
            view.rerender()
        },
        onReset = { view ->
            view.sceneState = scState
            view.cameraState = camState
            view.rerender()
        }
    )
}

@Composable
fun SampleMapWidgetPreview() {
    OasisPreviewTheme {
        MapWidgetView()
    }
}

/**
 * Returns a presenter with fixed mock state whose init and click do nothing.
 */
fun getMapWidgetMock(): MapWidgetProviding = object : MapWidgetProviding {
    override val state: StateFlow<MapWidgetUiState> = MutableStateFlow(MapWidgetUiState.mock()).asStateFlow()

    override fun initOnce(params: MapWidgetParams?) = Unit

    override fun click() = Unit
}

/**
 * Skips logging when primelogger is null.
 */
private fun log(message: String) = primelogger?.d("MapWidgetView", message)

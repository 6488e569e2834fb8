/*
 * Shows the map card for a job in progress. It takes the first MidJobMapProviding presenter it can
 * find: the current-presenter local, then the resolver keyed by the asset id, then the mocks map.
 * It starts that presenter when the lifecycle starts and collects its UI state. The state picks
 * one of four results: a loading placeholder, a 2D or 3D interactive map, an error message, or
 * nothing. Taps on the map and on the error message both go to the presenter's click.
 */
package com.ixvetix.primeui.modules.common.components.midjobmap.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.LifecycleStartEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.ixvetix.home.sharedresources.R
import com.ixvetix.irobotui.components.spaceoverviewcard.FailedToGetMapMessage
import com.ixvetix.irobotui.elements.colors.LocalColorScheme
import com.ixvetix.irobotui.ui.theme.OasisPreviewTheme
import com.ixvetix.irobotui.util.ImageResource
import com.ixvetix.irobotui.util.painter
import com.ixvetix.primemodels.common.primelogger
import com.ixvetix.primeui.common.LifecycleStop
import com.ixvetix.primeui.common.LogScreen
import com.ixvetix.primeui.common.LocalCurrentPresenter
import com.ixvetix.primeui.common.LocalPresenterResolver
import com.ixvetix.primeui.common.mocksMap
import com.ixvetix.primeui.modules.common.components.mapwidget.contracts.MapState
import com.ixvetix.primeui.modules.common.components.mapwidget.ui.StableInteractive3dMapView
import com.ixvetix.primeui.modules.common.components.mapwidget.ui.StableInteractiveMapView
import com.ixvetix.primeui.modules.common.components.midjobmap.contracts.MidJobMapParams
import com.ixvetix.primeui.modules.common.components.midjobmap.contracts.MidJobMapProviding
import com.ixvetix.primeui.modules.common.components.midjobmap.contracts.MidJobMapUiState

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@Composable
fun MidJobMapView(
    modifier: Modifier = Modifier,
    params: MidJobMapParams? = null,
) {
    // If none of the three sources yields a presenter, composition fails with an error that names
    // the asset id.
    val presenter = LocalCurrentPresenter.current as? MidJobMapProviding
        ?: LocalPresenterResolver.current?.resolve(MidJobMapProviding::class, params?.assetId)
        ?: mocksMap[MidJobMapProviding::class] as? MidJobMapProviding
        ?: error("No presenter for ${MidJobMapProviding::class} with key=${params?.assetId}")

    // The effect is keyed on the presenter's identity and on params, so a new presenter instance
    // or new params stops the old effect and runs initOnce again. It also reruns on every
    // lifecycle start.
    LifecycleStartEffect(System.identityHashCode(presenter), params) {
        presenter.initOnce(params)
        // The log text is cut to 300 characters so that large params do not flood the log.
        primelogger?.d("[Presenter]", "Presenter ${MidJobMapProviding::class.simpleName} init, params: $params".take(300))
        onStopOrDispose { (presenter as? LifecycleStop)?.onStop() }
    }

    LogScreen("MidJobMapView compose, vm: $presenter")

    val state by presenter.state.collectAsStateWithLifecycle()

    // The map branch needs both params and a state without error. With null params and no error,
    // the else branch below only logs and draws nothing.
    if (params != null && !state.isError) {
        Box(modifier, contentAlignment = Alignment.TopStart) {
            
                val mapState = state.mapState
                // If mapState is null and isLoading is false, nothing is drawn under the click
                // overlay.
                if (mapState == null){
                    // placeholder image while the map is loading
                    if (state.isLoading) {
                        Box(
                            Modifier
                                .background(LocalColorScheme.current.surfaceBg)
                                .fillMaxSize()
                        ) {
                            Image(
                                painter = ImageResource.Id(R.drawable.prime_trainingrun).painter(),
                                contentDescription = null,
                            )
                        }
                    }
                    // This logs on every recomposition while mapState is null, including while the
                    // placeholder is shown.
                    log("MidJobMapView: mapState is null, skip render")
                } else {
                    log("MidJobMapView: showing map (3D: ${mapState is MapState.MapState3D})")
                    // The distinct keys give 2D and 3D separate composition identities, so
                    // switching the map type discards the other view's remembered state.
                    when (mapState) {
                        is MapState.MapState3D -> key("midjobmapview 3d") {
                            StableInteractive3dMapView(
                                mapState.sceneState,
                                mapState.cameraControlType,
                                mapState.cameraDataProvider,
                                immediateForegroundRender = false,
                                screenName = "spaceOverview",
                                isLive = true,
                            )
                        }
                        is MapState.MapState2D -> key("midjobmapview 2d") {
                            // The 2D view gets an empty list of input handlers and no camera data
                            // provider.
                            StableInteractiveMapView(
                                sceneState = mapState.sceneState,
                                cameraState = mapState.cameraState,
                                inputHandlers = emptyList(),
                                cameraDataProvider = null,
                                showFps = false,
                                screenName = "spaceOverview",
                                isLive = true,
                                modifier = Modifier.fillMaxSize(),
                            )
                        }
                    }
                }

            // This box is declared after the map, so it is drawn on top and takes every tap over
            // the card.
            Box(Modifier.fillMaxSize().clickable(onClick = presenter::click))
        }
    } else {
        if (state.isError) {
            log("MidJobMapView: showing error message")
            // The error view is clickable even when params is null, so the presenter's click still
            // runs in this state.
            Box(modifier.fillMaxSize().clickable(onClick = presenter::click),
                contentAlignment = Alignment.Center) {
                FailedToGetMapMessage()
            }
        } else {
            log("MidJobMapView: skip render")
        }
    }
}

@Composable
@Preview
fun SampleMidJobMapPreview() = OasisPreviewTheme {
    // No params are passed, so this preview can only show the error message or nothing.
    MidJobMapView()
}

/* --------------------------- Mock ------------------------------ */

fun getMidJobMapMock(): MidJobMapProviding = object : MidJobMapProviding {
    // This flow is built once from the mock state and never emits another value.
    override val state: StateFlow<MidJobMapUiState> = MutableStateFlow(MidJobMapUiState.mock()).asStateFlow()
    override fun initOnce(params: MidJobMapParams?) {
    }
    override fun click() {
    }
}

/**
 * Every message goes under the tag MidJobMapView, and nothing is logged when primelogger is null.
 */
private fun log(message: String) {
    primelogger?.d("MidJobMapView", message)
}

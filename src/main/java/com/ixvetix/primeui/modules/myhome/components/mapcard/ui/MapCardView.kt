package com.ixvetix.primeui.modules.myhome.components.mapcard.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.lifecycle.compose.LifecycleStartEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.ixvetix.irobotui.components.spaceoverviewcard.MapCard
import com.ixvetix.irobotui.ui.theme.OasisPreviewTheme
import com.ixvetix.primemodels.common.primelogger
import com.ixvetix.primeui.common.LifecycleStop
import com.ixvetix.primeui.common.LogScreen
import com.ixvetix.primeui.common.localCurrentPresenter
import com.ixvetix.primeui.common.localPresenterResolver
import com.ixvetix.primeui.common.mocksMap
import com.ixvetix.primeui.modules.common.components.cleaningrecommendedstatus.contracts.CleaningRecommendedStatusParams
import com.ixvetix.primeui.modules.common.components.cleaningrecommendedstatus.ui.CleaningRecommendedStatusView
import com.ixvetix.primeui.modules.common.components.mapwidget.contracts.MapWidgetParams
import com.ixvetix.primeui.modules.common.components.mapwidget.ui.MapWidgetView
import com.ixvetix.primeui.modules.common.components.quickstartroutines.contracts.QuickStartRoutinesParams
import com.ixvetix.primeui.modules.common.components.quickstartroutines.ui.QuickStartRoutinesView
import com.ixvetix.primeui.modules.myhome.components.mapcard.contracts.MapCardParams
import com.ixvetix.primeui.modules.myhome.components.mapcard.contracts.MapCardProviding
import com.ixvetix.primeui.modules.myhome.components.mapcard.contracts.MapCardUiState

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * MapCard component.
 *
 * This component performs only the necessary translation of parameters
 * into values passed to irobotui and does not implement any business logic.
 *
 * - Resolves presenter: runtime override -> resolver -> previews mocks map
 * - Performs lifecycle-aware read of presenter state via collectAsStateWithLifecycle
 * - Delegates the map, cleaning status and quick start routines to child components
 */
@Composable
fun MapCardView(
    modifier: Modifier = Modifier,
    params: MapCardParams? = null,
    maxHeight: Dp? = null,
) {
    // Presenter resolution: runtime override -> resolver -> previews mocks map
    val key = "${params?.mapId}${params?.mapVersion}"
    // An override is taken only if it is a MapCardProviding; otherwise the resolver is asked by
    // key, then preview mocks, else composition throws. Null params give key "nullnull".
    val presenter: MapCardProviding =
        localCurrentPresenter.current as? MapCardProviding
            ?: localPresenterResolver.current?.resolve(MapCardProviding::class, key)
            ?: mocksMap[MapCardProviding::class] as? MapCardProviding
            ?: error("No presenter for ${MapCardProviding::class} with key=$key")
    // Lifecycle-aware initialization, keyed by presenter identity and params
    val presenterId = System.identityHashCode(presenter)
    // Keys are presenter identity and params, so a new presenter instance or new map restarts the
    // effect and calls initOnce again.
    LifecycleStartEffect(presenterId, params) {
        presenter.initOnce(params)
        // Message is cut to 300 characters; nothing is logged when primelogger is null.
        primelogger?.d(
            "[Presenter]",
            "Presenter ${MapCardProviding::class.simpleName} init, params: $params"
                .take(300),
        )
        // Runs on stop and when leaving composition; only presenters implementing LifecycleStop
        // are notified.
        onStopOrDispose {
            when (val p = presenter) {
                is LifecycleStop -> p.onStop()
                else -> null
            }
        }
    }

    LogScreen("MapCardView compose, vm: $presenter")

    // Recommended operations: read from presenter (lifecycle-aware)
    val uiState by presenter.state.collectAsStateWithLifecycle()

    MapCard(
        modifier = modifier,
        maxHeight = maxHeight,
    ) {
        // Each child gets the same map identity copied field by field; when params is null every
        // child receives null too.
        MapWidgetView(
            modifier = Modifier.Companion.fillMaxSize(),
            params = params?.let {
                MapWidgetParams(
                    mapId = it.mapId,
                    mapVersion = it.mapVersion,
                )
            },
        )

        CleaningRecommendedStatusView(
            modifier = Modifier.Companion.align(Alignment.Companion.TopCenter),
            params = params?.let {
                CleaningRecommendedStatusParams(
                    mapId = it.mapId,
                    mapVersion = it.mapVersion,
                )
            },
        )

        QuickStartRoutinesView(
            modifier = Modifier.Companion.align(Alignment.Companion.BottomCenter),
            params = params?.let {
                QuickStartRoutinesParams(
                    mapId = it.mapId,
                    mapVersion = it.mapVersion,
                )
            },
        )
    }
}

/**
 * Preview of the MapCard component.
 *
 * Previews can omit params and fall back to [mocksMap].
 */
@Composable
fun SampleMapCardPreview() {
    OasisPreviewTheme {
        // Without params, resolution falls through to mocksMap unless a presenter is provided
        // locally.
        MapCardView()
    }
}

/**
 * Provides a light mock implementation of [MapCardProviding] for previews.
 */
fun getMapCardMock(): MapCardProviding =
    object : MapCardProviding {
        // Never updated, so previews always show the fixed mock state.
        override val state: StateFlow<MapCardUiState> = MutableStateFlow(MapCardUiState.mock()).asStateFlow()

        override fun initOnce(params: MapCardParams?) {
            // No-op for mocks
        }
    }

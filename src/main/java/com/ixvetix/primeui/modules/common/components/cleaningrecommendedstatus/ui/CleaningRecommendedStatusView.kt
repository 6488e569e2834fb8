/*
 * Renders a status title through MapTop, using a presenter found at composition time from the
 * composition, the resolver or the registered mocks. While the lifecycle is started, the presenter
 * gets its params through initOnce. On stop or dispose it gets onStop if it implements
 * LifecycleStop. Its state is collected in a lifecycle-aware way, so the shown title follows the
 * presenter.
 */
package com.ixvetix.primeui.modules.common.components.cleaningrecommendedstatus.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.LifecycleStartEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.ixvetix.irobotui.components.spaceoverviewcard.MapTop
import com.ixvetix.irobotui.ui.theme.OasisPreviewTheme
import com.ixvetix.primemodels.common.primelogger
import com.ixvetix.primeui.common.LifecycleStop
import com.ixvetix.primeui.common.LocalCurrentPresenter
import com.ixvetix.primeui.common.LocalPresenterResolver
import com.ixvetix.primeui.common.LogScreen
import com.ixvetix.primeui.common.ParamInit
import com.ixvetix.primeui.common.mocksMap
import com.ixvetix.primeui.modules.common.components.cleaningrecommendedstatus.contracts.CleaningRecommendedStatusParams
import com.ixvetix.primeui.modules.common.components.cleaningrecommendedstatus.contracts.CleaningRecommendedStatusProviding
import com.ixvetix.primeui.modules.common.components.cleaningrecommendedstatus.contracts.CleaningRecommendedStatusUiState

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

@Composable
fun CleaningRecommendedStatusView(
    modifier: Modifier = Modifier,
    params: CleaningRecommendedStatusParams? = null
) {
    // Null params turn into the text "null", so a missing params gives the key "nullnull", while
    // mapId "a" with mapVersion "1" gives "a1".
    val key = "${params?.mapId}${params?.mapVersion}"
    // Lookup order: presenter provided by the composition, then the resolver, then the registered mocks
    val presenter: CleaningRecommendedStatusProviding =
        (LocalCurrentPresenter.current as? CleaningRecommendedStatusProviding)
            ?: LocalPresenterResolver.current?.resolve(CleaningRecommendedStatusProviding::class, key)
            ?: (mocksMap[CleaningRecommendedStatusProviding::class] as? CleaningRecommendedStatusProviding)
            ?: error("No presenter for ${CleaningRecommendedStatusProviding::class} with key=$key")
    // Keyed on the presenter's identity hash and the params, so a new presenter instance or new
    // params stops the old effect and runs init again.
    LifecycleStartEffect(System.identityHashCode(presenter), params) {
        @Suppress("UNCHECKED_CAST")
        (presenter as? ParamInit<CleaningRecommendedStatusParams?>)?.initOnce(params)
        primelogger?.d(
            "[Presenter]",
            "Presenter ${CleaningRecommendedStatusProviding::class.simpleName} init, params: $params".take(300)
        )
        // Runs when the lifecycle stops, when the keys change, or when the view leaves
        // composition.
        onStopOrDispose {
            (presenter as? LifecycleStop)?.onStop()
        }
    }
    LogScreen("CleaningRecommendedStatusView compose, vm: $presenter")

    // By default collection pauses while the lifecycle is below STARTED.
    val state by presenter.state.collectAsStateWithLifecycle()

    MapTop(state.title, modifier)
}

@Composable
@Preview
fun SampleCleaningRecommendedStatusPreview() {
    OasisPreviewTheme {
        CleaningRecommendedStatusView()
    }
}

/**
 * The getter builds a new object on every access, each with its own StateFlow fixed at the mock
 * state.
 */
val cleaningRecommendedStatusMock: CleaningRecommendedStatusProviding
    get() = object : CleaningRecommendedStatusProviding {
        override val state = MutableStateFlow(CleaningRecommendedStatusUiState.mock()).asStateFlow()

        // Params are ignored, so the state never changes.
        override fun initOnce(params: CleaningRecommendedStatusParams) {

        }

    }

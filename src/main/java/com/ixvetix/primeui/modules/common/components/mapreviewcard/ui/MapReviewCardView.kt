/*
 * Renders a map-review card whose data comes from a presenter looked up at composition time.
 * MapReviewCardView picks the presenter and initializes it with the params when the lifecycle
 * starts. It stops the presenter on stop or disposal, collects its state and passes the asset id
 * and name to ReviewAMapCard. ReviewAMapCard wraps the click so that the analytics hook gets the
 * asset id before the presenter's handler runs.
 */
package com.ixvetix.primeui.modules.common.components.mapreviewcard.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.LifecycleStartEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ixvetix.home.spacecreatemap.ui.ReadyForReviewMapCard
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.testId
import com.ixvetix.irobotui.ui.theme.OasisPreviewTheme
import com.ixvetix.primemodels.common.primelogger
import com.ixvetix.primeui.common.LifecycleStop
import com.ixvetix.primeui.common.LogScreen
import com.ixvetix.primeui.common.ParamInit
import com.ixvetix.primeui.common.localCurrentPresenter
import com.ixvetix.primeui.common.localPresenterResolver
import com.ixvetix.primeui.common.mocksMap
import com.ixvetix.primeui.modules.common.components.mapreviewcard.contracts.MapReviewCardParams
import com.ixvetix.primeui.modules.common.components.mapreviewcard.contracts.MapReviewCardProviding
import com.ixvetix.primeui.modules.common.components.mapreviewcard.contracts.MapReviewCardUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

// No-op by default.
internal var reviewAMapCardAnalyticsImpl: ReviewAMapCardAnalytics = ReviewAMapCardAnalytics { }

@Composable
fun MapReviewCardView(
    params: MapReviewCardParams? = null,
) {
    // The asset id is also the resolver key, so with null params the key is null.
    val key = params?.assetId
    // Current presenter first, then the resolver, then the registered mock.
    val presenter = (localCurrentPresenter.current as? MapReviewCardProviding)
        ?: localPresenterResolver.current?.resolve(MapReviewCardProviding::class, key)
        ?: (mocksMap[MapReviewCardProviding::class] as? MapReviewCardProviding)
        ?: error("No presenter for ${MapReviewCardProviding::class} with key=$key")

    // Keyed on the presenter's identity and the params, so a new presenter or new params disposes
    // the old effect and re-runs this block.
    LifecycleStartEffect(System.identityHashCode(presenter), params) {
        // The generic argument is erased at runtime, so this cast only checks for ParamInit.
        @Suppress("UNCHECKED_CAST")
        (presenter as? ParamInit<MapReviewCardParams?>)?.initOnce(params)
        primelogger?.d(
            "[Presenter]",
            "Presenter ${MapReviewCardProviding::class.simpleName} init, params: $params".take(300),
        )
        onStopOrDispose {
            (presenter as? LifecycleStop)?.onStop()
        }
    }

    LogScreen("MapReviewCardView compose, vm: $presenter")

    // Collection pauses while the lifecycle is below started.
    val state by presenter.state.collectAsStateWithLifecycle()

    // Empty PaddingValues replaces the default spacing of ReviewAMapCard.
    ReviewAMapCard(state.assetId, state.assetName, reviewAMapCardAnalyticsImpl, PaddingValues()) {
        presenter.onReviewMapClicked()
    }
}

@Composable
fun ReviewAMapCard(
    assetId: String,
    assetName: String,
    analytics: ReviewAMapCardAnalytics,
    padding: PaddingValues = PaddingValues(horizontal = Sizes.Spacing.L, vertical = Sizes.Spacing.S),
    onClick: () -> Unit,
) {
    ReadyForReviewMapCard(
        {
            // Analytics is recorded before the caller's handler runs.
            analytics(assetId)
            onClick()
        },
        Modifier.testId("ready_for_review_map_card"),
        assetName,
        padding,
    )
}

@Composable
@Preview
fun SampleMapReviewCardPreview() {
    OasisPreviewTheme {
        // With no params and no presenter context, this falls back to the registered mock or
        // throws.
        MapReviewCardView()
    }
}

internal fun getMapReviewCardMock(): MapReviewCardProviding = object : MapReviewCardProviding {
    // A fixed state that never changes.
    override val state: StateFlow<MapReviewCardUiState> = MutableStateFlow(MapReviewCardUiState.mock()).asStateFlow()
    override fun initOnce(params: MapReviewCardParams) {}
    override fun onReviewMapClicked() {}
}

/*
 * Shows the details screen for one robot asset. It ties a presenter, found through composition
 * locals or a mocks map, to a scrollable page of child component views. The composable resolves a
 * RobotDetailsProviding presenter, initializes it on each lifecycle start and collects its state
 * flow. That state decides whether the onboarding selector or the detail column is drawn. Each
 * child view builds its own params from the same asset id, and a loading flag shared with the
 * resources list drives a full-size overlay. A preview and a mock presenter with no-op actions and
 * fixed state support tooling.
 */
package com.ixvetix.primeui.modules.robotdetails.screen.ui

import android.app.Activity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.LifecycleStartEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.ixvetix.irobotui.components.navigation.PageNav
import com.ixvetix.irobotui.components.navigation.PageNavBackButton
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.templates.LoadingAnimationView
import com.ixvetix.irobotui.extentions.devMenuOnTouches
import com.ixvetix.irobotui.ui.theme.OasisPreviewTheme
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.primemodels.common.primelogger
import com.ixvetix.primeui.common.LifecycleStop
import com.ixvetix.primeui.common.LocalCurrentPresenter
import com.ixvetix.primeui.common.LocalPresenterResolver
import com.ixvetix.primeui.common.mocksMap
import com.ixvetix.primeui.modules.robotdetails.components.onboardingselector.contracts.OnboardingSelectorParams
import com.ixvetix.primeui.modules.robotdetails.components.onboardingselector.ui.OnboardingSelectorView
import com.ixvetix.primeui.modules.robotdetails.components.resourceslist.contracts.ResourcesListParams
import com.ixvetix.primeui.modules.robotdetails.components.resourceslist.ui.ResourcesListView
import com.ixvetix.primeui.modules.robotdetails.components.robotdockcontrols.contracts.RobotDockControlsParams
import com.ixvetix.primeui.modules.robotdetails.components.robotdockcontrols.ui.RobotDockControlsView
import com.ixvetix.primeui.modules.robotdetails.components.roboterrorcards.contracts.RobotErrorCardsParams
import com.ixvetix.primeui.modules.robotdetails.components.roboterrorcards.ui.RobotErrorCardsView
import com.ixvetix.primeui.modules.robotdetails.components.robotlocation.contracts.RobotLocationParams
import com.ixvetix.primeui.modules.robotdetails.components.robotlocation.ui.RobotLocationView
import com.ixvetix.primeui.modules.robotdetails.components.robotstatus.contracts.RobotStatusParams
import com.ixvetix.primeui.modules.robotdetails.components.robotstatus.ui.RobotStatusView
import com.ixvetix.primeui.modules.robotdetails.screen.contracts.RobotDetailsParams
import com.ixvetix.primeui.modules.robotdetails.screen.contracts.RobotDetailsProviding
import com.ixvetix.primeui.modules.robotdetails.screen.contracts.RobotDetailsUiState

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The asset id from params is both the key for presenter resolution and the id handed to every
 * child component.
 */
@Composable
fun RobotDetailsView(
    params: RobotDetailsParams,
) {
    val assetId = params.assetId
    // Presenter lookup: current presenter, then the resolver, then the registered mocks
    val presenter = LocalCurrentPresenter.current as? RobotDetailsProviding
        ?: LocalPresenterResolver.current?.resolve(RobotDetailsProviding::class, assetId)
        ?: mocksMap[RobotDetailsProviding::class] as? RobotDetailsProviding
        ?: error("No presenter for ${RobotDetailsProviding::class} with key=$assetId")

    // Keying on the presenter's identity hash rather than its equals, plus params, restarts the
    // effect when a different presenter instance is resolved or params change; the block also runs
    // again on every return to the started state.
    LifecycleStartEffect(System.identityHashCode(presenter), params) {
        // This runs on every lifecycle start, not only the first, so any once-only guard has to
        // live in the presenter.
        presenter.initOnce(params)
        // The message is cut to 300 characters so large params cannot flood the log, and nothing
        // is logged while primelogger is null.
        primelogger?.d(
            "[Presenter]",
            "Presenter ${RobotDetailsProviding::class.simpleName} init, params: $params".take(300),
        )
        // This fires on stop, on leaving composition and on key changes; presenters that do not
        // implement LifecycleStop are silently skipped.
        onStopOrDispose {
            (presenter as? LifecycleStop)?.onStop()
        }
    }

    // Collection pauses while the lifecycle is below started, and each new state value triggers
    // recomposition.
    val state by presenter.state.collectAsStateWithLifecycle()

    // Starts false; ResourcesListView receives the MutableState itself, so it can switch the
    // overlay below on and off. remember keeps it across recompositions only.
    val loadingInProgress = remember { mutableStateOf(false) }
    val context = LocalContext.current
    // This is null when the context is not an Activity, for example in a preview, and the back
    // button then does nothing.
    val getActivity = context as? Activity
    Box(modifier = Modifier) {
        // While the selector is shown, none of the detail components or the loading overlay are
        // composed.
        if (state.showOnboardingSelector) {
            OnboardingSelectorView(params = OnboardingSelectorParams(assetId = params.assetId))
        } else {
            Column(
                modifier = Modifier.verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // A null robot name yields StringResource.None as the title; touches picked up by
                // devMenuOnTouches are forwarded to the presenter's openDevMenu.
                PageNav(
                    title = state.robotName?.let { StringResource.Value(it) }
                        ?: StringResource.None,
                    modifier = Modifier
                        .statusBarsPadding()
                        .padding(start = Sizes.Spacing.l, end = Sizes.Spacing.l)
                        .devMenuOnTouches { presenter.openDevMenu() },
                    navigationNode = {
                        PageNavBackButton(
                            onClick = {
                                getActivity?.onBackPressed()
                            },
                        )
                    },
                    showDivider = true,
                )
                // Children are spaced by m, with an extra xxl padding at the bottom below the last
                // one.
                Column(
                    modifier = Modifier
                        .padding(vertical = Sizes.Spacing.m)
                        .padding(bottom = Sizes.Spacing.xxl),
                    verticalArrangement = Arrangement.spacedBy(Sizes.Spacing.m),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    RobotStatusView(
                        modifier = Modifier
                            .padding(horizontal = Sizes.Spacing.l),
                        params = RobotStatusParams(assetId = params.assetId),
                    )
                    RobotLocationView(
                        modifier = Modifier
                            .padding(horizontal = Sizes.Spacing.l),
                        params = RobotLocationParams(assetId = params.assetId),
                    )
                    // The error cards and dock controls get no horizontal padding here, unlike the
                    // status, location and resources views.
                    RobotErrorCardsView(params = RobotErrorCardsParams(assetId = params.assetId))
                    RobotDockControlsView(
                        modifier = Modifier,
                        params = RobotDockControlsParams(assetId = params.assetId),
                    )
                    ResourcesListView(
                        isLoading = loadingInProgress,
                        modifier = Modifier
                            .padding(horizontal = Sizes.Spacing.l),
                        params = ResourcesListParams(assetId = params.assetId),
                    )
                }
            }
            // Declared after the Column inside the same Box, the overlay is drawn on top of the
            // content and fills the Box.
            if (loadingInProgress.value) {
                LoadingAnimationView(
                    modifier = Modifier
                        .fillMaxSize(),
                )
            }
        }
    }
}

/**
 * Unless a surrounding local supplies a presenter, the view falls back to mocksMap, and error()
 * throws if that has no entry either.
 */
@Preview(showBackground = true)
@Composable
fun SamplePrimeScreenPreview() {
    OasisPreviewTheme {
        RobotDetailsView(
            params = RobotDetailsParams(assetId = "RXJvYm90OkxBTUJfRkFLRSJhqV1"),
        )
    }
}

/**
 * The state flow is created once per call and nothing keeps the mutable flow, so the state stays
 * at RobotDetailsUiState.mock(); initOnce and openDevMenu do nothing.
 */
fun getRobotDetailsMock(): RobotDetailsProviding {
    return object : RobotDetailsProviding {
        override fun openDevMenu() {
        }

        override fun initOnce(params: RobotDetailsParams?) {
        }

        /**
         * asStateFlow exposes only a read-only view, so callers cannot push new values into this
         * mock state.
         */
        override val state: StateFlow<RobotDetailsUiState> =
            MutableStateFlow(value = RobotDetailsUiState.mock()).asStateFlow()
    }
}

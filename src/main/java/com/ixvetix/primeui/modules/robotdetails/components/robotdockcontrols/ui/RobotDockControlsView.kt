/*
 * Renders a robot's dock control buttons, driven by a presenter that is found at composition time.
 * A key built from the asset id picks the presenter. A lifecycle effect initializes the presenter
 * with the params on start and stops it on stop or dispose. Its state is then collected and drawn
 * behind a crossfading loading stub.
 */
package com.ixvetix.primeui.modules.robotdetails.components.robotdockcontrols.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LifecycleStartEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.ixvetix.home.screens.productDetails.DockControls
import com.ixvetix.irobotui.components.CrossfadeLoadingStub
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.ui.theme.OasisPreviewTheme
import com.ixvetix.primemodels.common.primelogger
import com.ixvetix.primeui.common.LogScreen
import com.ixvetix.primeui.common.LifecycleStop
import com.ixvetix.primeui.common.ParamInit
import com.ixvetix.primeui.common.LocalCurrentPresenter
import com.ixvetix.primeui.common.LocalPresenterResolver
import com.ixvetix.primeui.common.mocksMap
import com.ixvetix.primeui.modules.robotdetails.components.robotdockcontrols.contracts.RobotDockControlsParams
import com.ixvetix.primeui.modules.robotdetails.components.robotdockcontrols.contracts.RobotDockControlsProviding
import com.ixvetix.primeui.modules.robotdetails.components.robotdockcontrols.contracts.RobotDockControlsUiState

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

@Composable
fun RobotDockControlsView(
    modifier: Modifier = Modifier,
    params: RobotDockControlsParams? = null,
) {
    // For assetId "A1" this gives "dock_control_A1". A null params appends "null", giving
    // "dock_control_null".
    val key = buildString {
        append("dock_control_")
        append(params?.assetId)
    }

    // The lookup tries three sources in order: the current presenter if it implements this
    // contract, then the resolver by key, then the mocks map. It throws if all three fail.
    val provider = LocalCurrentPresenter.current as? RobotDockControlsProviding
        ?: LocalPresenterResolver.current
            ?.resolve(
                RobotDockControlsProviding::class,
                key
            )
        ?: (mocksMap[RobotDockControlsProviding::class] as? RobotDockControlsProviding
            ?: error("No presenter for ${RobotDockControlsProviding::class} with key=$key"))

    // This identity key restarts the effect when a different provider instance appears, even if
    // the new one compares equal.
    val providerId = System.identityHashCode(provider)

    // The effect re-runs when either the provider identity or the params change, so initOnce sees
    // each new params value.
    LifecycleStartEffect(providerId, params) {
        // The cast is unchecked because the generic argument is erased at runtime.
        @Suppress("UNCHECKED_CAST")
        (provider as? ParamInit<RobotDockControlsParams?>)?.initOnce(params)
        // The message is cut to 300 characters so large params don't flood the log.
        primelogger?.d(
            "[Presenter]",
            "Presenter ${RobotDockControlsProviding::class.simpleName} init, params: $params".take(300)
        )
        // This runs on both lifecycle stop and leaving composition, so a presenter implementing
        // LifecycleStop is stopped in either case.
        onStopOrDispose {
            (provider as? LifecycleStop)?.onStop()
        }
    }

    LogScreen("RobotDockControlsView compose, vm: $provider")

    // Collection pauses while the lifecycle is below STARTED.
    val state by provider.state.collectAsStateWithLifecycle()

    // The stub shows only while the list is null. An empty list ends loading but draws nothing.
    CrossfadeLoadingStub(
        isLoading = state.dockControlButtons == null,
        {
            state.dockControlButtons
                ?.takeIf { it.isNotEmpty() }?.let {
                    DockControls(
                        dockControlButtons = it,
                        modifier = Modifier
                    )
                }
        },
        modifier = modifier.fillMaxWidth()
            .padding(
                start = Sizes.Spacing.L,
                top = 0.dp,
                end = Sizes.Spacing.L
            ),
        stubShape = RoundedCornerShape(Sizes.Radius.full)
    )
}

/**
 * The preview passes no params, so the provider lookup uses the key "dock_control_null".
 */
@Composable
@Preview(showBackground = false)
fun SampleRobotDockControlsPreview() {
    OasisPreviewTheme() {
        RobotDockControlsView()
    }
}

/**
 * The returned state is read-only and fixed at the mock value, and initOnce ignores its params.
 */
fun getRobotDockControlsMock(): RobotDockControlsProviding {
    return object :
        RobotDockControlsProviding {
        override val state = MutableStateFlow(
            RobotDockControlsUiState.mock()
        ).asStateFlow()
        override fun initOnce(params: RobotDockControlsParams?) {
        }
    }
}

/*
 * Draws quick-start routines map controls from a presenter's state. It first finds a presenter:
 * the current-presenter local, then the resolver keyed by map id plus version, then the mocks map,
 * and it throws when all three fail. While the lifecycle is started it initialises the presenter
 * with the params. It then collects the presenter's state, passes the type and loading flag to
 * MapControls, and renders the disabled-functionality flow. A mock presenter with fixed state
 * backs previews.
 */
package com.ixvetix.primeui.modules.common.components.quickstartroutines.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.LifecycleStartEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ixvetix.home.screens.DisabledFunctionalityFlow
import com.ixvetix.irobotui.components.spaceoverviewcard.MapControls
import com.ixvetix.irobotui.ui.theme.OasisPreviewTheme
import com.ixvetix.primemodels.common.primelogger
import com.ixvetix.primeui.common.LifecycleStop
import com.ixvetix.primeui.common.LogScreen
import com.ixvetix.primeui.common.ParamInit
import com.ixvetix.primeui.common.localCurrentPresenter
import com.ixvetix.primeui.common.localPresenterResolver
import com.ixvetix.primeui.common.mocksMap
import com.ixvetix.primeui.modules.common.components.quickstartroutines.contracts.QuickStartRoutinesParams
import com.ixvetix.primeui.modules.common.components.quickstartroutines.contracts.QuickStartRoutinesProviding
import com.ixvetix.primeui.modules.common.components.quickstartroutines.contracts.QuickStartRoutinesUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@Composable
fun QuickStartRoutinesView(
    modifier: Modifier = Modifier,
    params: QuickStartRoutinesParams? = null,
) {
    // Nullable strings concatenate as text, so mapId "a" and version "3" give "a3", and null
    // params give "nullnull".
    val key = params?.mapId + params?.mapVersion
    val vm = localCurrentPresenter.current as? QuickStartRoutinesProviding
        ?: localPresenterResolver.current?.resolve(
            QuickStartRoutinesProviding::class,
            key
        )
        ?: (mocksMap[QuickStartRoutinesProviding::class] as? QuickStartRoutinesProviding
            ?: error("No presenter for ${QuickStartRoutinesProviding::class} with key=$key"))
    // Initialise the presenter on start and notify it on stop
    LifecycleStartEffect(System.identityHashCode(vm), params) {
        // The cast to a nullable parameter type lets null params, as in the preview, reach
        // initOnce.
        @Suppress("UNCHECKED_CAST")
        (vm as? ParamInit<QuickStartRoutinesParams?>)?.initOnce(params)
        // The message is cut to 300 characters.
        primelogger?.d(
            "[Presenter]",
            "Presenter ${QuickStartRoutinesProviding::class.simpleName} init, params: $params".take(300)
        )
        // Only presenters implementing LifecycleStop are told about the stop.
        onStopOrDispose {
            (vm as? LifecycleStop)?.onStop()
        }
    }
    LogScreen("QuickStartRoutinesView compose, vm: $vm")

    // Collection pauses while the lifecycle is below STARTED.
    val state by vm.state.collectAsStateWithLifecycle()

    MapControls(
        type = state.type,
        modifier = modifier,
        isLoading = state.isLoading,
    )

    vm.disabledFunctionalityFlow.Render()
}

@Composable
@Preview
fun SampleQuickStartRoutinesPreview() {
    OasisPreviewTheme {
        // Passes no params, so the key is "nullnull" and lookup may fall back to the mocks map.
        QuickStartRoutinesView()
    }
}

fun getQuickStartRoutinesMock(): QuickStartRoutinesProviding {
    // initOnce ignores its params, and the state never changes from the mock.
    return object : QuickStartRoutinesProviding {
        override val disabledFunctionalityFlow: DisabledFunctionalityFlow =
            DisabledFunctionalityFlow()

        override fun initOnce(params: QuickStartRoutinesParams) {}

        override val state: StateFlow<QuickStartRoutinesUiState> =
            MutableStateFlow(QuickStartRoutinesUiState.mock()).asStateFlow()
    }
}

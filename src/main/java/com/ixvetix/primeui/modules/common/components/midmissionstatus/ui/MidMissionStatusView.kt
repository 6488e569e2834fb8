/*
 * Shows the mid-mission status as a map-top title driven by a presenter. The presenter is found by
 * asset id and initialised when the lifecycle starts. Its onStop runs on stop or dispose. Its
 * state flow is collected to pick the title, with a string resource used when no title is set.
 */
package com.ixvetix.primeui.modules.common.components.midmissionstatus.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.LifecycleStartEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ixvetix.irobotui.components.spaceoverviewcard.MapTop
import com.ixvetix.irobotui.ui.theme.OasisPreviewTheme
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.primemodels.common.primelogger
import com.ixvetix.primeui.R
import com.ixvetix.primeui.common.LifecycleStop
import com.ixvetix.primeui.common.LocalCurrentPresenter
import com.ixvetix.primeui.common.LocalPresenterResolver
import com.ixvetix.primeui.common.LogScreen
import com.ixvetix.primeui.common.mocksMap
import com.ixvetix.primeui.modules.common.components.midmissionstatus.contracts.MidMissionStatusParams
import com.ixvetix.primeui.modules.common.components.midmissionstatus.contracts.MidMissionStatusProviding
import com.ixvetix.primeui.modules.common.components.midmissionstatus.contracts.MidMissionStatusUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

@Composable
fun MidMissionStatusView(
    modifier: Modifier = Modifier,
    params: MidMissionStatusParams? = null,
) {
    val assetId = params?.assetId
    // Current presenter first, then the resolver, then a registered mock
    val presenter = (LocalCurrentPresenter.current as? MidMissionStatusProviding
        ?: LocalPresenterResolver.current?.resolve(MidMissionStatusProviding::class, assetId)
        ?: mocksMap[MidMissionStatusProviding::class] as? MidMissionStatusProviding
        ?: error("No presenter for ${MidMissionStatusProviding::class} with key=$assetId"))

    // Keyed on the presenter's identity and the params, so swapping either runs the stop hook for
    // the old pair and init for the new one.
    LifecycleStartEffect(System.identityHashCode(presenter), params) {
        presenter.initOnce(params)
        primelogger?.d(
            "[Presenter]",
            "Presenter ${MidMissionStatusProviding::class.simpleName} init, params: $params".take(300)
        )
        onStopOrDispose {
            (presenter as? LifecycleStop)?.onStop()
        }
    }

    LogScreen("MidMissionStatusView compose, vm: $presenter")
    // collectAsStateWithLifecycle gathers updates only while the lifecycle is at least STARTED,
    // which matches the init and stop window above.
    val viewState by presenter.state.collectAsStateWithLifecycle()

    // A None title, as in the default or Loading state, falls back to the generic
    // routine-in-progress string.
    val text = if (viewState.title != StringResource.None) {
        viewState.title
    } else {
        StringResource.Id(R.string.routine_in_progress)
    }

    MapTop(title = text, modifier = modifier)
}

@Preview(showBackground = true)
@Composable
fun SampleMidMissionStatusPreview() {
    OasisPreviewTheme {
        // With no params the lookup key is null, so the mock registered for this interface is used
        // when nothing else supplies a presenter.
        MidMissionStatusView()
    }
}

/**
 * Returns a presenter whose state never changes from the mock title and whose init does nothing.
 */
fun getMidMissionStatusMock(): MidMissionStatusProviding {
    return object: MidMissionStatusProviding {
        override val state = MutableStateFlow<MidMissionStatusUiState>(MidMissionStatusUiState.mock()).asStateFlow()
        override fun initOnce(params: MidMissionStatusParams?) {}
    }
}

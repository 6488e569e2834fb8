/*
 * Finds a MidMissionControlsProviding presenter, starts it with the given params, and draws map
 * controls plus any pending confirmation dialog from its two state flows. The presenter comes from
 * the composition locals or the mock registry. The lifecycle effect initialises it on start and
 * returns PresenterStopEffect for stop or dispose. The UI state drives MapControls, while the
 * nullable dialog state selects a skip dialog, a cancel dialog or nothing.
 */
package com.ixvetix.primeui.modules.common.components.midmissioncontrols.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.LifecycleStartEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.ixvetix.irobotui.components.spaceoverviewcard.MapControls
import com.ixvetix.irobotui.ui.theme.OasisPreviewTheme
import com.ixvetix.primemodels.common.primelogger
import com.ixvetix.primeui.common.LocalCurrentPresenter
import com.ixvetix.primeui.common.LocalPresenterResolver
import com.ixvetix.primeui.common.LogScreen
import com.ixvetix.primeui.common.mocksMap
import com.ixvetix.primeui.modules.common.components.midmissioncontrols.contracts.MidMissionControlsParams
import com.ixvetix.primeui.modules.common.components.midmissioncontrols.contracts.MidMissionControlsProviding
import com.ixvetix.primeui.modules.common.components.midmissioncontrols.contracts.MidMissionControlsUiState

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@Composable
fun MidMissionControlsView(
    modifier: Modifier = Modifier,
    params: MidMissionControlsParams? = null,
) {
    // Null when params is null; it is used as the resolver key and in the error message.
    val assetId = params?.assetId

    // Current presenter first, then the resolver, then the registered mocks.
    val vm: MidMissionControlsProviding =
        LocalCurrentPresenter.current as? MidMissionControlsProviding
            ?: LocalPresenterResolver.current?.resolve(MidMissionControlsProviding::class, assetId)
            ?: mocksMap[MidMissionControlsProviding::class] as? MidMissionControlsProviding
            ?: throw IllegalStateException(
                "No presenter for ${MidMissionControlsProviding::class} with key=$assetId"
            )

    // Keyed on the presenter's identity, not its equals, and on params, so the effect restarts for
    // a new instance or new params.
    LifecycleStartEffect(System.identityHashCode(vm), params) {
        vm.initOnce(params)
        // Skipped when primelogger is null; the message is cut to 300 characters.
        primelogger?.d(
            "[Presenter]",
            "Presenter ${MidMissionControlsProviding::class.simpleName} init, params: $params".take(300),
        )
        // Its runStopOrDisposeEffect calls onStop only when the presenter is a LifecycleStop.
        PresenterStopEffect(vm)
    }

    LogScreen("MidMissionControlsView compose, vm: $vm")

    // Both flows are collected only while the lifecycle is at least STARTED.
    val state by vm.state.collectAsStateWithLifecycle()
    val dialogState by vm.dialogState.collectAsStateWithLifecycle()

    MapControls(
        state.type,
        modifier,
        state.isLoading,
    )

    // Binding to a local lets the branches smart-cast the delegated value.
    when (val dialog = dialogState) {
        is MidMissionDialog.SkipConfirmation -> {
            // onDismiss fills two callback slots, so both reach the same handler.
            SkipDialog(
                dialog.robotName,
                dialog.nextRoomName,
                dialog.onDismiss,
                dialog.onConfirm,
                dialog.onDismiss,
            )
        }
        is MidMissionDialog.CancelConfirmation -> {
            CancelDialog(
                dialog.robotName,
                dialog.isMapping,
                dialog.onDismiss,
                dialog.onConfirm,
                dialog.onDismiss,
            )
        }
        null -> {}
    }
}

@Composable
fun SampleMidMissionControlsPreview() {
    OasisPreviewTheme(ComposableSingletonsMidMissionControlsView.preview)
}

/**
 * A getter, so each read builds a new presenter with mock state, no dialog and a no-op initOnce.
 */
val midMissionControlsMock: MidMissionControlsProviding
    get() = object : MidMissionControlsProviding {
        override val state: StateFlow<MidMissionControlsUiState> =
            MutableStateFlow(MidMissionControlsUiState.mock()).asStateFlow()
        override val dialogState: StateFlow<MidMissionDialog?> =
            MutableStateFlow<MidMissionDialog?>(null).asStateFlow()

        override fun initOnce(params: MidMissionControlsParams?) {}
    }

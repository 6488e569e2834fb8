/*
 * Shows the Matter setup flow, one screen at a time, based on the destination in a presenter's UI
 * state, and sends user actions back to that presenter. The composable finds a MatterFlowProviding
 * presenter and starts it with the given params whenever the lifecycle starts. It calls the
 * presenter's stop hook when the lifecycle stops or the effect is disposed. It then collects the
 * presenter's state and recomposes when the destination changes. The file also has a preview and a
 * mock presenter whose handlers do nothing.
 */
package com.ixvetix.primeui.modules.matterflow.screen.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.LifecycleStartEffect
import androidx.lifecycle.compose.LifecycleStopOrDisposeEffectResult
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.ixvetix.irobotui.ui.theme.OasisPreviewTheme
import com.ixvetix.primemodels.common.primelogger
import com.ixvetix.primeui.common.LifecycleStop
import com.ixvetix.primeui.common.LocalCurrentPresenter
import com.ixvetix.primeui.common.LocalPresenterResolver
import com.ixvetix.primeui.common.LogScreen
import com.ixvetix.primeui.common.mocksMap
import com.ixvetix.primeui.modules.matterflow.screen.contracts.MatterAssetItem
import com.ixvetix.primeui.modules.matterflow.screen.contracts.MatterFlowDestinationState
import com.ixvetix.primeui.modules.matterflow.screen.contracts.MatterFlowError
import com.ixvetix.primeui.modules.matterflow.screen.contracts.MatterFlowParams
import com.ixvetix.primeui.modules.matterflow.screen.contracts.MatterFlowProviding
import com.ixvetix.primeui.modules.matterflow.screen.contracts.MatterFlowUiState
import com.ixvetix.primeui.modules.matterflow.screen.contracts.troubleshootingButtonText
import com.ixvetix.primeui.modules.matterflow.screen.contracts.troubleshootingDescriptions
import com.ixvetix.primeui.modules.matterflow.screen.contracts.troubleshootingShowImage
import com.ixvetix.primeui.modules.matterflow.screen.contracts.troubleshootingTitle

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * If no presenter is found in the local presenter, the resolver or mocksMap, composition fails
 * with IllegalStateException. onExitFlow is only called from back buttons on the early screens and
 * from the troubleshooting close button.
 */
@Composable
fun MatterFlowView(
    params: MatterFlowParams? = null,
    onExitFlow: () -> Unit = {},
) {
    // Presenter lookup: current local presenter, then the resolver, then the registered mocks.
    val presenter: MatterFlowProviding =
        (LocalCurrentPresenter.current as? MatterFlowProviding)
            ?: LocalPresenterResolver.current?.resolve(MatterFlowProviding::class, null)
            ?: (mocksMap[MatterFlowProviding::class] as? MatterFlowProviding)
            ?: throw IllegalStateException(
                "No presenter for ${MatterFlowProviding::class} with key=null",
            )

    // The keys are the presenter's identity and params, so a new presenter instance or new params
    // runs the stop result for the old keys and then starts again.
    LifecycleStartEffect(System.identityHashCode(presenter), params) {
        presenter.initOnce(params)
        // take(300) cuts the whole message, prefix included, to at most 300 characters; nothing is
        // logged when primelogger is null.
        primelogger?.d(
            "[Presenter]",
            "Presenter ${MatterFlowProviding::class.simpleName} init, params: $params".take(300),
        )
        // Calls onStop on the presenter when the lifecycle stops or the effect is disposed.
        object : LifecycleStopOrDisposeEffectResult {
            override fun runStopOrDisposeEffect() {
                (presenter as? LifecycleStop)?.onStop()
            }
        }
    }

    LogScreen("MatterFlowView compose, vm: $presenter")

    // State is only collected while the lifecycle is at least STARTED, and reading value makes
    // this composable recompose on each new state.
    val uiState = presenter.state.collectAsStateWithLifecycle().value

    when (uiState.currentDestination) {
        MatterFlowDestinationState.Loading -> {
            MatterLoadingView()
        }

        MatterFlowDestinationState.Onboarding -> {
            MatterOnboardingView(
                onSetupPressed = {
                    presenter.onSetupPressed()
                },
                onBackPressed = onExitFlow,
            )
        }

        MatterFlowDestinationState.Privacy -> {
            // The remember key is the boolean itself, so a change in the presenter's value resets
            // the local checkbox. For example, null becomes false, so the box starts unchecked and
            // the button disabled; ticking it enables the button, which then sends true.
            val uncheckedByDefault =
                remember(uiState.isSharingAllowed == true) {
                    mutableStateOf(uiState.isSharingAllowed == true)
                }
            MatterPrivacyView(
                isSharingAllowed = uncheckedByDefault.value,
                onCheckedChanged = { isChecked ->
                    uncheckedByDefault.value = isChecked
                },
                isButtonEnabled = uncheckedByDefault.value,
                onButtonPressed = {
                    presenter.onPrivacyContinue(uncheckedByDefault.value)
                },
                onBackPressed = onExitFlow,
            )
        }

        MatterFlowDestinationState.PrepareSetup -> {
            MatterPrepareSetupView(
                onBackPressed = onExitFlow,
            )
        }

        MatterFlowDestinationState.ConnectedAssets -> {
            MatterConnectedAssetsView(
                assets = uiState.matterAssets,
                onAssetClicked = { asset ->
                    presenter.startConnecting(asset)
                },
                onUnavailableAssetClicked = { asset ->
                    presenter.onUnavailableAssetClicked(asset)
                },
                onBackPressed = onExitFlow,
            )
        }

        // While connecting or waiting for the button press, close and back only reset
        // commissioning and never call onExitFlow; the presenter decides the next destination.
        MatterFlowDestinationState.Connecting -> {
            MatterConnectingView(
                onClosePressed = {
                    presenter.resetCommissioning()
                },
            )
        }

        MatterFlowDestinationState.PressButton -> {
            MatterPressButtonView(
                onClosePressed = {
                    presenter.resetCommissioning()
                },
                onBackPressed = {
                    presenter.resetCommissioning()
                },
            )
        }

        // Setup reuses the loading screen, so users cannot tell it apart from Loading.
        MatterFlowDestinationState.Setup -> {
            MatterLoadingView()
        }

        MatterFlowDestinationState.PairingCode -> {
            MatterPairingCodeView(
                onClosePressed = { presenter.onPairingCodeDone() },
                onDonePressed = { presenter.onPairingCodeDone() },
            )
        }

        MatterFlowDestinationState.Troubleshooting -> {
            // A missing error falls back to General, so the troubleshooting texts always have an
            // error to describe; the error code is only passed to the title.
            val error = uiState.currentError ?: MatterFlowError.General
            // For AccessoryNotSupported, retrying is pointless, so the primary button closes
            // instead, and close does not leave the flow.
            val isAccessoryNotSupported = error == MatterFlowError.AccessoryNotSupported
            MatterTroubleshootingView(
                title = error.troubleshootingTitle(uiState.currentErrorCode),
                descriptions = error.troubleshootingDescriptions(),
                showImage = error.troubleshootingShowImage(),
                buttonText = error.troubleshootingButtonText(),
                onRetryPressed = {
                    if (isAccessoryNotSupported) {
                        presenter.onClose()
                    } else {
                        // For any other error, close calls onClose first and then onExitFlow, so
                        // the presenter can clean up before the caller leaves the flow.
                        presenter.onRetry()
                    }
                },
                onClosePressed = {
                    presenter.onClose()
                    if (!isAccessoryNotSupported) {
                        onExitFlow()
                    }
                },
            )
        }
    }
}

/**
 * Preview of [MatterFlowView].
 */
@Composable
@Preview(showBackground = true)
fun SampleMatterFlowPreview() {
    OasisPreviewTheme {
        // No params and no presenter locals are set here, so the preview only renders if the
        // resolver or mocksMap supplies a presenter.
        MatterFlowView()
    }
}

/**
 * The MutableStateFlow is not kept anywhere, so the state never changes after
 * MatterFlowUiState.mock(). With every handler a no-op, the view stays on the mock's destination
 * whatever is pressed.
 */
fun getMatterFlowMock(): MatterFlowProviding =
    object : MatterFlowProviding {
        override val state: StateFlow<MatterFlowUiState> =
            MutableStateFlow(MatterFlowUiState.mock()).asStateFlow()

        override fun initOnce(params: MatterFlowParams?) {}

        override fun onSetupPressed() {}

        override fun onPrivacyContinue(isSharingAllowed: Boolean) {}

        override fun onPairingCodeDone() {}

        override fun onUnavailableAssetClicked(asset: MatterAssetItem) {}

        override fun startConnecting(asset: MatterAssetItem) {}

        override fun resetCommissioning() {}

        override fun onRetry() {}

        override fun onClose() {}
    }

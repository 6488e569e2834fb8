/*
 * Drives MatterFlowView through a stub presenter supplied by LocalCurrentPresenter. The test sets
 * the stub's state flow to move between destinations and errors. It taps buttons found by content
 * description, then checks the presenter calls recorded so far, in order. The exit callback is
 * counted to confirm that dismissing an error does not leave the flow.
 */
package com.ixvetix.primeui

import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.ixvetix.home.sharedresources.R
import com.ixvetix.irobotui.composeRuleWithActivity
import com.ixvetix.irobotui.ui.theme.OasisAppTheme
import com.ixvetix.primeui.common.LocalCurrentPresenter
import com.ixvetix.primeui.modules.matterflow.screen.contracts.MatterAssetItem
import com.ixvetix.primeui.modules.matterflow.screen.contracts.MatterFlowDestinationState
import com.ixvetix.primeui.modules.matterflow.screen.contracts.MatterFlowError
import com.ixvetix.primeui.modules.matterflow.screen.contracts.MatterFlowParams
import com.ixvetix.primeui.modules.matterflow.screen.contracts.MatterFlowProviding
import com.ixvetix.primeui.modules.matterflow.screen.contracts.MatterFlowUiState
import com.ixvetix.primeui.modules.matterflow.screen.ui.MatterFlowView
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode

@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class MatterFlowViewTest {
    private val rules = composeRuleWithActivity()
    private val compose = rules.first

    @get:Rule
    val chain: RuleChain = rules.second

    /**
     * Starts from the mock UI state. It records only close, privacy, setup and retry, and ignores
     * the other callbacks.
     */
    private class Flow : MatterFlowProviding {
        /**
         * A MutableStateFlow, so assigning a new value makes the view recompose on the new
         * destination or error.
         */
        override val state = MutableStateFlow(MatterFlowUiState.mock())
        val calls = mutableListOf<String>()
        override fun initOnce(params: MatterFlowParams?) {}
        override fun onClose() { calls += "close" }
        override fun onPrivacyContinue(allowed: Boolean) { calls += "privacy $allowed" }
        override fun onUnavailableAssetClicked(asset: MatterAssetItem) {}
        override fun onSetupPressed() { calls += "setup" }
        override fun onPairingCodeDone() {}
        override fun onRetry() { calls += "retry" }
        override fun startConnecting(asset: MatterAssetItem) {}
        override fun resetCommissioning() {}
    }

    /**
     * Resolves a string resource so that nodes are found by their displayed text.
     */
    private fun text(id: Int) = ApplicationProvider.getApplicationContext<android.app.Application>().getString(id)

    @Test
    fun eachStepShowsItsScreenAndHandsItsButtonsToThePresenter() {
        val flow = Flow()
        var exits = 0
        compose.setContent {
            OasisAppTheme {
                CompositionLocalProvider(LocalCurrentPresenter provides flow) {
                    MatterFlowView(onExitFlow = { exits++ })
                }
            }
        }
        // Onboarding: its button starts the setup.
        compose.onNodeWithContentDescription(text(R.string.lets_go)).performClick()
        assertEquals(listOf("setup"), flow.calls)

        // A device that can't do Matter: its header shows, and OK closes the error without leaving.
        flow.state.value = flow.state.value.copy(
            currentDestination = MatterFlowDestinationState.Troubleshooting,
            currentError = MatterFlowError.AccessoryNotSupported,
        )
        // Finding the not-supported header confirms that the Troubleshooting destination shows the
        // screen for AccessoryNotSupported.
        compose.onNodeWithText(text(R.string.matter_troubleshooting_not_supported_header)).assertExists()
        compose.onNodeWithContentDescription(text(R.string.ok)).performClick()
        // OK is routed to onClose, and exits stays 0, so the view did not call onExitFlow.
        assertEquals(listOf("setup", "close"), flow.calls)
        assertEquals(0, exits)

        // A failed connection retries instead.
        flow.state.value = flow.state.value.copy(currentError = MatterFlowError.FailedToConnect)
        // Only the error changed, so the destination is still Troubleshooting, but FailedToConnect
        // shows a try-again button wired to onRetry.
        compose.onNodeWithContentDescription(text(R.string.matter_try_again_button)).performClick()
        assertEquals(listOf("setup", "close", "retry"), flow.calls)
    }
}

/*
 * Renders an activity card from a presenter chosen at composition time, and defines previews and a
 * stub presenter. The view takes the presenter from the current-presenter local, else a resolver
 * keyed by the params' asset id, else a registered mock. Each lifecycle start passes the params to
 * the presenter, and each stop notifies it. The presenter's state supplies the card data, and card
 * clicks go back to its onCardClick.
 */
package com.ixvetix.primeui.modules.myhome.components.activitycard.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.LifecycleStartEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ixvetix.irobotui.components.activitycard.ActivityCard
import com.ixvetix.irobotui.ui.theme.OasisPreviewTheme
import com.ixvetix.primemodels.common.primelogger
import com.ixvetix.primeui.common.LifecycleStop
import com.ixvetix.primeui.common.LocalCurrentPresenter
import com.ixvetix.primeui.common.LocalPresenterResolver
import com.ixvetix.primeui.common.LogScreen
import com.ixvetix.primeui.common.ParamInit
import com.ixvetix.primeui.common.mocksMap
import com.ixvetix.primeui.modules.myhome.components.activitycard.contracts.ActivityCardParams
import com.ixvetix.primeui.modules.myhome.components.activitycard.contracts.ActivityCardProviding
import com.ixvetix.primeui.modules.myhome.components.activitycard.contracts.ActivityCardUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@Composable
fun ActivityCardView(
    modifier: Modifier = Modifier,
    params: ActivityCardParams? = null,
) {
    val assetId: String? = params?.assetId
    val current = LocalCurrentPresenter.current as? ActivityCardProviding
    // A presenter of the right type in the local wins even when an assetId is given. The resolver
    // is consulted only after that, and if no mock is registered either, error throws
    // IllegalStateException.
    val vm = current
        ?: LocalPresenterResolver.current?.resolve(ActivityCardProviding::class, assetId)
        ?: (mocksMap[ActivityCardProviding::class] as? ActivityCardProviding
            ?: error("No presenter for ${ActivityCardProviding::class} with key=$assetId"))

    // Keying on identity rather than equals restarts the effect whenever a different presenter
    // object arrives, even one that compares equal.
    val identity = System.identityHashCode(vm)
    LifecycleStartEffect(identity, params) {
        (vm as? ParamInit<Any?>)?.initOnce(params)
        primelogger?.d(
            "[Presenter]",
            "Presenter ${ActivityCardProviding::class.simpleName} init, params: $params".take(300)
        )
        // Runs on ON_STOP, and also when the keys change or the view leaves composition.
        onStopOrDispose {
            (vm as? LifecycleStop)?.onStop()
        }
    }

    LogScreen("ActivityCardView compose, vm: $vm")

    // Collection pauses while the lifecycle is below STARTED.
    val state by vm.state.collectAsStateWithLifecycle()
    ActivityCard(state.cardData, modifier, vm::onCardClick)
}

@Preview
@Composable
fun SampleActivityCardViewCleanedPreview() =
    OasisPreviewTheme {
        ActivityCard(ActivityCardUiState.mock().cardData)
    }

@Preview
@Composable
fun SampleActivityCardViewPlannedPreview() =
    OasisPreviewTheme {
        ActivityCard(ActivityCardUiState.mockPlanned().cardData)
    }

@Preview
@Composable
fun SampleActivityCardViewInProgressPreview() =
    OasisPreviewTheme {
        ActivityCard(ActivityCardUiState.mockInProgress().cardData)
    }

/**
 * Stub presenter with fixed mock state, whose init and click do nothing.
 */
fun getActivityCardMock(): ActivityCardProviding = object : ActivityCardProviding {
    override fun initOnce(params: ActivityCardParams?) = Unit
    override fun onCardClick() = Unit

    // expose как StateFlow (read-only)
    override val state: StateFlow<ActivityCardUiState> = MutableStateFlow(ActivityCardUiState.mock()).asStateFlow()
}

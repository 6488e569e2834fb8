/*
 * Shows a robot card driven by a RobotCardProviding presenter, taken from the current-presenter
 * local, then the resolver, then the mocks map, and failing if none is found. A lifecycle start
 * effect calls initOnce with the params and returns a PresenterStopEffect, so a presenter that
 * implements LifecycleStop is stopped on lifecycle stop or disposal. The presenter's state flow is
 * collected with lifecycle awareness, and each new value recomposes either the small card or the
 * full card. Two previews and a mock presenter with fixed state are also included.
 */
package com.ixvetix.primeui.modules.robotcard.components.robotcard.ui

import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.LifecycleStartEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ixvetix.irobotui.components.CrossfadeLoadingStub
import com.ixvetix.irobotui.ui.theme.OasisPreviewTheme
import com.ixvetix.primemodels.common.primelogger
import com.ixvetix.primeui.common.LocalCurrentPresenter
import com.ixvetix.primeui.common.LocalPresenterResolver
import com.ixvetix.primeui.common.LogScreen
import com.ixvetix.primeui.common.mocksMap
import com.ixvetix.primeui.modules.robotcard.components.robotcard.contracts.RobotCardParams
import com.ixvetix.primeui.modules.robotcard.components.robotcard.contracts.RobotCardProviding
import com.ixvetix.primeui.modules.robotcard.components.robotcard.contracts.RobotCardState
import com.ixvetix.primeui.modules.robotcard.components.robotcard.contracts.RobotCardUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

@Composable
fun RobotCardView(
    params: RobotCardParams? = null,
    modifier: Modifier = Modifier,
    conditionalErrorShow: State<Boolean>? = null
) {
    // Current presenter first, then the resolver, then the registered mocks
    val presenter = (LocalCurrentPresenter.current as? RobotCardProviding)
        ?: LocalPresenterResolver.current?.resolve(RobotCardProviding::class, null)
        ?: mocksMap[RobotCardProviding::class] as? RobotCardProviding
        ?: error("No presenter for ${RobotCardProviding::class} with key=null")

    // The effect restarts when a different presenter instance or new params arrive, and the
    // previous stop effect runs before the next init.
    LifecycleStartEffect(System.identityHashCode(presenter), params) {
        presenter.initOnce(params)
        // Logging is skipped when primelogger is null, and the message is cut to 300 characters.
        primelogger?.d(
            "[Presenter]",
            "Presenter ${RobotCardProviding::class.simpleName} init, params: $params".take(300)
        )
        PresenterStopEffect(this, presenter)
    }

    LogScreen("RobotCardView compose, vm: $presenter")
    // The value only updates while the lifecycle is at least started, so presenter changes made
    // while stopped appear after the next start.
    val ui = presenter.state.collectAsStateWithLifecycle()

    // With null params this is false, so the full card is shown.
    if (params?.isSmallCard == true) {
        // In the small card, NoMopAttached outranks the conditional error. For example, state
        // NoMopAttached with conditionalErrorShow true still shows NoMopAttached. The product
        // status text replaces the robot name only in the Error state.
        RobotCardSmallView(
            modifier = modifier.then(
                if (params.isNavigationEnabled) Modifier.clickable {
                    presenter.goToRobotDetails()
                } else Modifier
            ),
            text = ui.value.batteryLevel.toString() + "%",
            cardState = if (ui.value.robotCardState == RobotCardState.NoMopAttached) ui.value.robotCardState
            else if (conditionalErrorShow?.value == true) RobotCardState.ConditionalError
            else ui.value.robotCardState,
            productStatus = if (ui.value.robotCardState == RobotCardState.Error) ui.value.productStatus else ui.value.robotName,
            showChargeIcon = params.showChargeIcon
        )
    } else {
        // The stub stays visible while isLoading is true. With null params, navigation and the
        // arrow are both enabled, and a conditional error overrides every presenter state.
        CrossfadeLoadingStub(
            isLoading = ui.value.isLoading,
            content = {
                RobotCardFullView(
                    modifier = modifier.then(
                        if (params == null || params.isNavigationEnabled) Modifier.clickable {
                            presenter.goToRobotDetails()
                        } else Modifier
                    ),
                    batteryLevel = ui.value.batteryLevel,
                    robotName = ui.value.robotName,
                    isCharging = ui.value.isCharging,
                    cardState = if (conditionalErrorShow?.value == true) RobotCardState.ConditionalError else ui.value.robotCardState,
                    productStatus = ui.value.productStatus,
                    showArrow = params == null || params.isNavigationEnabled
                )
            },
            stub = {
                RobotCardFullStub(
                    modifier = modifier
                )
            }
        )
    }
}

@Composable
fun SampleRobotCardSmallPreview() {
    OasisPreviewTheme {
        RobotCardView(params = RobotCardParams(assetId = "", isSmallCard = true))
    }
}

@Composable
fun SampleRobotCardPreview() {
    OasisPreviewTheme {
        RobotCardView()
    }
}

fun getRobotCardMock(): RobotCardProviding {
    return object : RobotCardProviding {
        override fun initOnce(params: RobotCardParams?) = Unit
        /**
         * This state never changes, so previews always render the mock UI state.
         */
        override val state = MutableStateFlow(RobotCardUiState.mock()).asStateFlow()
    }
}

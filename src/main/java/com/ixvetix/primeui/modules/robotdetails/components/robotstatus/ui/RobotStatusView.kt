/*
 * Shows a robot's battery chip, picture and status line, all read from a presenter's state flow.
 * RobotStatusView looks up a RobotStatusProviding presenter from composition locals, falling back
 * to a registered mock. It passes the params to the presenter when the lifecycle starts and calls
 * onStop when the lifecycle stops or the effect is disposed. textForBatteryStatus turns a battery
 * level and charging flag into a localized label. getRobotStatusMock supplies a presenter whose
 * state is fixed.
 */
package com.ixvetix.primeui.modules.robotdetails.components.robotstatus.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.LifecycleStartEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.ixvetix.irobotui.components.CrossfadeLoadingStub
import com.ixvetix.irobotui.components.batteryChip.BatteryChipState
import com.ixvetix.irobotui.components.batteryChip.BatteryChipView
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.ui.theme.OasisPreviewTheme
import com.ixvetix.primemodels.common.primelogger
import com.ixvetix.primeui.R
import com.ixvetix.primeui.common.LifecycleStop
import com.ixvetix.primeui.common.LogScreen
import com.ixvetix.primeui.common.ParamInit
import com.ixvetix.primeui.common.localCurrentPresenter
import com.ixvetix.primeui.common.localPresenterResolver
import com.ixvetix.primeui.common.mocksMap
import com.ixvetix.primeui.modules.robotcard.components.robotcard.contracts.RobotCardState
import com.ixvetix.primeui.modules.robotdetails.components.robotstatus.contracts.RobotStatusParams
import com.ixvetix.primeui.modules.robotdetails.components.robotstatus.contracts.RobotStatusProviding
import com.ixvetix.primeui.modules.robotdetails.components.robotstatus.contracts.RobotStatusUiState
import com.ixvetix.primeui.modules.robotdetails.screen.ui.Status

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * BatteryChipState.create picks the category. Good and Caution use the same plain percentage
 * string, and Charged shows no level.
 */
@Composable
fun textForBatteryStatus(
    level: Int,
    isCharging: Boolean,
): String = when (BatteryChipState.create(level, isCharging)) {
    BatteryChipState.Charged -> stringResource(R.string.battery_status_charging_full)
    BatteryChipState.Good -> stringResource(R.string.battery_status_percentage, level)
    BatteryChipState.Charging -> stringResource(R.string.battery_status_charging_percentage, level)
    BatteryChipState.Caution -> stringResource(R.string.battery_status_percentage, level)
    BatteryChipState.Empty -> stringResource(R.string.battery_status_empty_percentage, level)
}

@Composable
fun RobotStatusView(
    modifier: Modifier = Modifier,
    params: RobotStatusParams? = null,
) {
    // With null params the template gives "robot_status_null", so every view without params asks
    // the resolver for the same key.
    val key = "robot_status_${params?.assetId}"

    // Current presenter first, then the resolver, then the registered mock.
    val presenter =
        localCurrentPresenter.current as? RobotStatusProviding
            ?: localPresenterResolver.current?.resolve(RobotStatusProviding::class, key)
            ?: mocksMap[RobotStatusProviding::class] as? RobotStatusProviding
            ?: error("No presenter for ${RobotStatusProviding::class} with key=$key")

    // The effect is keyed on the presenter's identity hash, not on equals, and on the params. A
    // different presenter instance or new params stops the old effect and runs initOnce again.
    LifecycleStartEffect(System.identityHashCode(presenter), params) {
        // Generic types are erased at runtime, so this cast cannot check the parameter type.
        // Presenters that do not implement ParamInit are never initialized here.
        @Suppress("UNCHECKED_CAST")
        (presenter as? ParamInit<RobotStatusParams?>)?.initOnce(params)
        // The message is cut to 300 characters. Nothing is logged when primelogger is null.
        primelogger?.d("[Presenter]", "Presenter ${RobotStatusProviding::class.simpleName} init, params: $params".take(300))

        // Runs when the lifecycle stops, and also when the keys change or the view leaves
        // composition. Presenters that do not implement LifecycleStop get no callback.
        onStopOrDispose {
            (presenter as? LifecycleStop)?.onStop()
        }
    }

    val presenterCopy = presenter
    LogScreen("RobotStatusView compose, vm: $presenterCopy")

    // Collection pauses while the lifecycle is below STARTED. Each new state triggers
    // recomposition.
    val state by presenterCopy.state.collectAsStateWithLifecycle()

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(Sizes.Spacing.s),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        // The chip is omitted entirely while batteryStatus is null.
        state.batteryStatus?.let {
            BatteryChipView(
                level = it.batteryLevel,
                isCharging = it.batteryIsCharging,
                text = textForBatteryStatus(it.batteryLevel, it.batteryIsCharging),
            )
        }

        // The image needs both a non-null resource and a Ready or NoMopAttached style. It is drawn
        // with an empty content description.
        state.robotImage?.let { image ->
            if (state.style == RobotCardState.Ready || state.style == RobotCardState.NoMopAttached) {
                Image(
                    painterResource(image),
                    "",
                )
            }
        }

        // The stub is shown while status is null and crossfades to the status text, coloured by
        // the style, once a status arrives.
        CrossfadeLoadingStub(
            isLoading = state.status == null,
            content = {
                Status(
                    state.status,
                    state.style.textColor,
                    Modifier
                        .wrapContentHeight(),
                )
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Sizes.Spacing.l),
        )
    }
}

@Preview
@Composable
fun SampleRobotStatusPreview() {
    OasisPreviewTheme {
        // No params are passed, so the presenter comes from the locals or from the mocks map.
        RobotStatusView()
    }
}

fun getRobotStatusMock(): RobotStatusProviding = object : RobotStatusProviding {
    // The state never changes, so the view renders RobotStatusUiState.mock() unchanged.
    override val state: StateFlow<RobotStatusUiState> = MutableStateFlow(RobotStatusUiState.mock()).asStateFlow()

    // The params are ignored.
    override fun initOnce(params: RobotStatusParams?) {}
}

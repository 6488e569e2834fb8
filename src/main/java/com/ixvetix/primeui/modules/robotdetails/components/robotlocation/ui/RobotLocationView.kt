/*
 * Shows the robot's map name as a clickable chip, fed by a presenter found in the composition,
 * then through the resolver, then among the mocks. A lifecycle start effect initialises that
 * presenter with the params and returns RobotLocationStopEffect, so onStop follows each stop. Its
 * state is collected while started, and the map name picks loading, nothing, or the chip.
 */
package com.ixvetix.primeui.modules.robotdetails.components.robotlocation.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LifecycleStartEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ixvetix.irobotui.components.CrossfadeLoadingStub
import com.ixvetix.irobotui.components.MapNameChip
import com.ixvetix.irobotui.ui.theme.OasisPreviewTheme
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.primemodels.common.primelogger
import com.ixvetix.primeui.common.LocalCurrentPresenter
import com.ixvetix.primeui.common.LocalPresenterResolver
import com.ixvetix.primeui.common.LogScreen
import com.ixvetix.primeui.common.PresenterResolver
import com.ixvetix.primeui.common.mocksMap
import com.ixvetix.primeui.modules.robotdetails.components.robotlocation.contracts.RobotLocationParams
import com.ixvetix.primeui.modules.robotdetails.components.robotlocation.contracts.RobotLocationProviding
import com.ixvetix.primeui.modules.robotdetails.components.robotlocation.contracts.RobotLocationUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Robot location composable
 *
 * Responsibilities:
 * 1. obtain RobotLocationProviding;
 * 2. subscribe to vm.state;
 * 3. show the map name chip.
 */
@Composable
fun RobotLocationView(modifier: Modifier = Modifier, params: RobotLocationParams? = null) {
    // Null params give a null key, which goes to the resolver and into the exception message.
    val key = params?.assetId

// Try local merge point presenter first
    val merged = LocalCurrentPresenter.current as? RobotLocationProviding

// Else try contextual resolver
    val resolved = merged ?: (LocalPresenterResolver.current as? PresenterResolver)
        ?.resolve(RobotLocationProviding::class, key)

// Fall back to registered mocks
    val vm = resolved
        ?: (mocksMap[RobotLocationProviding::class] as? RobotLocationProviding)
        ?: throw IllegalStateException("No presenter for ${RobotLocationProviding::class} with key=$key")

    // Keying on the presenter's identity hash and the params restarts the effect when the instance
    // or the params change. The old effect's stop runs first.
    LifecycleStartEffect(System.identityHashCode(vm), params) {
        // This runs on every start, including each return to STARTED, so initOnce must tolerate
        // repeated calls.
        vm.initOnce(params)
        // The message is cut to 300 characters, and nothing is logged when primelogger is null.
        primelogger?.d(
            "[Presenter]",
            "Presenter ${RobotLocationProviding::class.simpleName} init, params: $params".take(300)
        )
        RobotLocationStopEffect(this, vm)
    }

    LogScreen("RobotLocationView compose, vm: $vm")

    val state by vm.state.collectAsStateWithLifecycle()
    CrossfadeLoadingStub(
        state.mapName == null,
        {
            // Returning early for None skips the Box, so the 43 dp height is not reserved.
            if (state.mapName == StringResource.None) return@CrossfadeLoadingStub
            Box(
                modifier = modifier
                    .height(43.dp)
                    .wrapContentWidth(),
                contentAlignment = Alignment.TopStart
            ) {
                // mapName is read again through the delegated state, so both checks repeat before
                // the chip gets a non-null name.
                state.mapName?.takeIf { it != StringResource.None }?.let { name ->
                    MapNameChip(name, onClick = { vm.onCLick() })
                }
            }
        },
        modifier
    )
}

@Preview(showBackground = true)
@Composable
fun SampleRobotLocationPreview() {
    OasisPreviewTheme {
    }
}

/**
 * The returned presenter's state never changes from RobotLocationUiState.mock(), and its init and
 * click do nothing.
 */
fun getRobotLocationMock(): RobotLocationProviding {
    return object : RobotLocationProviding {
        override val state: StateFlow<RobotLocationUiState> =
            MutableStateFlow(RobotLocationUiState.mock()).asStateFlow()

        override fun initOnce(params: RobotLocationParams?) = Unit
        override fun onCLick() = Unit

    }
}

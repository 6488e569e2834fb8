/*
 * Shows the robot's error cards as a carousel of fixed height, driven by a presenter found in one
 * of three places: the current-presenter local, the resolver, or the mocks registry. Each time the
 * lifecycle starts, the view hands the params to the presenter. When the lifecycle stops or the
 * composable leaves, it calls the presenter's onStop. It then collects the presenter's state with
 * lifecycle awareness and draws the carousel only when the card list is non-null. A mock presenter
 * with a fixed one-card state is also defined here.
 */
package com.ixvetix.primeui.modules.robotdetails.components.roboterrorcards.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.LifecycleStartEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.ixvetix.irobotui.components.collections.ErrorsCarouselFlexible
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.text.NoFontScale
import com.ixvetix.irobotui.ui.theme.OasisPreviewTheme
import com.ixvetix.primemodels.common.primelogger
import com.ixvetix.primeui.common.LifecycleStop
import com.ixvetix.primeui.common.LogScreen
import com.ixvetix.primeui.common.ParamInit
import com.ixvetix.primeui.common.localCurrentPresenter
import com.ixvetix.primeui.common.localPresenterResolver
import com.ixvetix.primeui.common.mocksMap
import com.ixvetix.primeui.modules.robotdetails.components.roboterrorcards.contracts.RobotErrorCardsParams
import com.ixvetix.primeui.modules.robotdetails.components.roboterrorcards.contracts.RobotErrorCardsProviding
import com.ixvetix.primeui.modules.robotdetails.components.roboterrorcards.contracts.RobotErrorCardsUiState

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The carousel height is ten times the xxl spacing token, so it scales with the design sizes.
 */
private val ErrorCardHeight = Sizes.Spacing.xxl * 10

@Composable
fun RobotErrorCardsView(params: RobotErrorCardsParams? = null) {
    // The resolver key includes the asset id. With null params the key reads RobotErrorCards_null,
    // so every view without params asks for the same key.
    val key = "RobotErrorCards_${params?.assetId}"
    // Presenter lookup: current presenter, then resolver, then registered mocks
    val vm: RobotErrorCardsProviding = (localCurrentPresenter.current as? RobotErrorCardsProviding)
        ?: localPresenterResolver.current?.resolve(RobotErrorCardsProviding::class, key)
        ?: mocksMap[RobotErrorCardsProviding::class] as? RobotErrorCardsProviding
        ?: error("No presenter for ${RobotErrorCardsProviding::class} with key=$key")

    // The effect is keyed on the presenter's identity and the params. A new presenter instance or
    // new params disposes the old effect, which calls onStop, and then runs init again on start.
    LifecycleStartEffect(System.identityHashCode(vm), params) {
        @Suppress("UNCHECKED_CAST")
        (vm as? ParamInit<RobotErrorCardsParams?>)?.initOnce(params)
        primelogger?.d(
            "[Presenter]",
            "Presenter ${RobotErrorCardsProviding::class.simpleName} init, params: $params".take(300)
        )
        onStopOrDispose {
            (vm as? LifecycleStop)?.onStop()
        }
    }

    LogScreen("RobotErrorCardsView compose, vm: $vm")
    val state by vm.state.collectAsStateWithLifecycle()

    // A null list draws nothing, while an empty list is still passed to the carousel.
    state.errorCards?.let { errorCards ->
        NoFontScale {
            ErrorsCarouselFlexible(
                errorCards,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(ErrorCardHeight)
            )
        }
    }
}

@Preview
@Composable
fun SampleRobotErrorCardsPreview() {
    OasisPreviewTheme {
        RobotErrorCardsView()
    }
}

fun getRobotErrorCardsMock(): RobotErrorCardsProviding = object : RobotErrorCardsProviding {
    override val state = RobotErrorCardsUiState
        .mock()
        .let { MutableStateFlow(it).asStateFlow() }

    // The params are ignored, so the mock's state never changes.
    override fun initOnce(params: RobotErrorCardsParams?) {
    }
}

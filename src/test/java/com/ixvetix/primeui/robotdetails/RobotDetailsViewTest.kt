/*
 * Renders RobotDetailsView with a PresenterResolver that gives each presenter type its stub from a
 * map. It checks that the robot's name shows. Then it checks that setting showOnboardingSelector
 * replaces the page with the onboarding selector. Only the details presenter is written by hand,
 * so the test can change its state, and every other component gets its mock.
 */
package com.ixvetix.primeui.robotdetails

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.onNodeWithText
import com.ixvetix.irobotui.composeRuleWithActivity
import com.ixvetix.irobotui.ui.theme.OasisAppTheme
import com.ixvetix.primeui.common.LocalPresenterResolver
import com.ixvetix.primeui.common.ParamInit
import com.ixvetix.primeui.common.PresenterResolver
import com.ixvetix.primeui.modules.robotdetails.components.onboardingselector.contracts.OnboardingSelectorProviding
import com.ixvetix.primeui.modules.robotdetails.components.onboardingselector.ui.getOnboardingSelectorMock
import com.ixvetix.primeui.modules.robotdetails.components.resourceslist.contracts.ResourcesListProviding
import com.ixvetix.primeui.modules.robotdetails.components.resourceslist.ui.getResourcesListMock
import com.ixvetix.primeui.modules.robotdetails.components.robotdockcontrols.contracts.RobotDockControlsProviding
import com.ixvetix.primeui.modules.robotdetails.components.robotdockcontrols.ui.getRobotDockControlsMock
import com.ixvetix.primeui.modules.robotdetails.components.roboterrorcards.contracts.RobotErrorCardsProviding
import com.ixvetix.primeui.modules.robotdetails.components.roboterrorcards.ui.getRobotErrorCardsMock
import com.ixvetix.primeui.modules.robotdetails.components.robotlocation.contracts.RobotLocationProviding
import com.ixvetix.primeui.modules.robotdetails.components.robotlocation.ui.getRobotLocationMock
import com.ixvetix.primeui.modules.robotdetails.components.robotstatus.contracts.RobotStatusProviding
import com.ixvetix.primeui.modules.robotdetails.components.robotstatus.ui.getRobotStatusMock
import com.ixvetix.primeui.modules.robotdetails.screen.contracts.RobotDetailsParams
import com.ixvetix.primeui.modules.robotdetails.screen.contracts.RobotDetailsProviding
import com.ixvetix.primeui.modules.robotdetails.screen.contracts.RobotDetailsUiState
import com.ixvetix.primeui.modules.robotdetails.screen.ui.RobotDetailsView
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode

@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class RobotDetailsViewTest {
    private val rules = composeRuleWithActivity()
    private val compose = rules.first

    @get:Rule
    val chain: RuleChain = rules.second

    @Test
    fun thePageShowsTheRobotAndTheOnboardingSelectorReplacesItWhenAsked() {
        // A hand-written stub whose MutableStateFlow the test changes directly, which recomposes
        // the page.
        val details = object : RobotDetailsProviding {
            override val state = MutableStateFlow(RobotDetailsUiState(robotName = "Rosie"))
            override fun initOnce(params: RobotDetailsParams?) {}
            override fun openDevMenu() {}
        }
        // Keys are presenter interfaces. If a component asks for a type that is not listed,
        // getValue throws NoSuchElementException and the test fails.
        val presenters = mapOf<KClass<*>, ParamInit<*>>(
            RobotDetailsProviding::class to details,
            RobotStatusProviding::class to getRobotStatusMock(),
            RobotLocationProviding::class to getRobotLocationMock(),
            RobotErrorCardsProviding::class to getRobotErrorCardsMock(),
            RobotDockControlsProviding::class to getRobotDockControlsMock(),
            ResourcesListProviding::class to getResourcesListMock(),
            OnboardingSelectorProviding::class to getOnboardingSelectorMock(),
        )
        // resolve ignores the key, so every request for a type returns the same stub. The
        // unchecked cast holds because each map entry pairs an interface with its own
        // implementation.
        val resolver = object : PresenterResolver {
            @Suppress("UNCHECKED_CAST")
            @Composable
            override fun <T : ParamInit<*>> resolve(kClass: KClass<T>, key: String?): T = presenters.getValue(kClass) as T
        }
        compose.setContent {
            OasisAppTheme {
                CompositionLocalProvider(LocalPresenterResolver provides resolver) {
                    RobotDetailsView(RobotDetailsParams(assetId = "a1"))
                }
            }
        }
        // The name comes from the details stub's state.
        compose.onNodeWithText("Rosie").assertExists()

        // copy keeps robotName and only turns on the selector.
        details.state.value = details.state.value.copy(showOnboardingSelector = true)
        // This title text comes from the onboarding selector mock.
        compose.onNodeWithText("Getting started mini: Mock OnboardingSelector Title").assertExists()
        // The name is gone, so the selector replaces the page rather than sitting on top of it.
        compose.onNodeWithText("Rosie").assertDoesNotExist()
    }
}

/*
 * Checks that SpecialOffersView, once wireSpecialOffers has run, shows the offers of the presenter
 * it gets through LocalCurrentPresenter. It also checks that a tapped offer is passed to that
 * presenter's openSpecialOffersDetails. The presenter is a fake whose state flow holds one test
 * offer, and it records each offer it is asked to open.
 */
package com.ixvetix.home.view

import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.assertCountEquals
import com.ixvetix.irobotui.composeRuleWithActivity
import com.ixvetix.irobotui.ui.theme.OasisAppTheme
import com.ixvetix.primemodels.testOffer
import com.ixvetix.primeui.common.LocalCurrentPresenter
import com.ixvetix.primeui.modules.specialoffers.screen.contracts.SpecialOffersParams
import com.ixvetix.primeui.modules.specialoffers.screen.contracts.SpecialOffersProviding
import com.ixvetix.primeui.modules.specialoffers.screen.contracts.SpecialOffersUiState
import com.ixvetix.primeui.modules.specialoffers.screen.ui.SpecialOffersView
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
class SpecialOffersShelfTest {
    private val rules = composeRuleWithActivity()
    private val compose = rules.first

    @get:Rule
    val chain: RuleChain = rules.second

    @Test
    fun theWiredShelfShowsThePresentersOffersAndHandsATappedOneBack() {
        val offer = testOffer("offer-1", "a1")
        val opened = mutableListOf<Any>()
        val presenter = object : SpecialOffersProviding {
            // The state is fixed at one offer and initOnce does nothing, so the view shows only
            // this state.
            override val state = MutableStateFlow(SpecialOffersUiState(specialOffers = listOf(offer)))
            override fun initOnce(params: SpecialOffersParams) {}
            override fun openSpecialOffersDetails(param: Any) { opened += param }
        }
        // Wiring runs before setContent, so it is in place when the view first composes.
        wireSpecialOffers()
        compose.setContent {
            OasisAppTheme {
                // The view takes its presenter from this composition local, not from a parameter.
                CompositionLocalProvider(LocalCurrentPresenter provides presenter) {
                    SpecialOffersView(SpecialOffersParams("a1"))
                }
            }
        }

        compose.onAllNodesWithText("Offers for you").assertCountEquals(1)
        // The first clickable node is the offer; the presenter must receive exactly that offer
        // object.
        compose.onAllNodes(hasClickAction()).onFirst().performClick()
        assertEquals(listOf<Any>(offer), opened)
    }
}

/*
 * Renders MapListHeader with a title long enough to wrap, 33 characters repeated four times for
 * 132, and checks that the close icon stays visible and still reports its click. The rule pair
 * holds the compose rule first and a RuleChain second. Only the chain is registered as the JUnit
 * rule. Native graphics mode gives the layout real text measurement.
 */
package com.ixvetix.primeui

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.ixvetix.irobotui.composeRuleWithActivity
import com.ixvetix.irobotui.ui.theme.OasisAppTheme
import com.ixvetix.primeui.modules.maplisteditscreen.screen.ui.components.MapListHeader
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MapListHeaderTest {
    private val rules = composeRuleWithActivity()
    private val compose = rules.first

    @get:Rule
    val chain: RuleChain = rules.second

    @Test
    fun aLongTitleLeavesTheCloseIconOnTheRow() {
        var closes = 0
        compose.setContent {
            OasisAppTheme {
                MapListHeader(text = "Upstairs living room and kitchen ".repeat(4), onCloseClick = { closes++ })
            }
        }
        // The content description is read from string resources, so the lookup matches whatever
        // text the icon uses.
        val close = ApplicationProvider.getApplicationContext<android.app.Application>().getString(R.string.close)

        // assertIsDisplayed fails if the long title pushes the icon off the row.
        compose.onNodeWithContentDescription(close).assertIsDisplayed().performClick()
        assertEquals(1, closes)
    }
}

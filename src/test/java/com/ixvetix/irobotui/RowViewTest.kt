/*
 * Checks that a row rendered disabled, in the layout chosen by its size arguments, does not run
 * its accessory action when the accessory icon is tapped.
 */
package com.ixvetix.irobotui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import com.ixvetix.irobotui.components.row.RowView
import com.ixvetix.irobotui.ui.theme.OasisAppTheme
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode

@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class RowViewTest {
    private val rules = composeRuleWithActivity()
    private val compose = rules.first

    @get:Rule
    val chain: RuleChain = rules.second

    @Test
    fun aDisabledHorizontalRowIgnoresTapsOnItsAccessory() {
        var taps = 0
        compose.setContent {
            OasisAppTheme {
                // Any painter works as the accessory icon; the tap below finds it by the content
                // description Icon.
                RowView(title = "Edit", accessoryIcon = ColorPainter(Color.Red), accessoryAction = { taps++ })
                    .Body(isEnabled = false, dynamicTypeSize = 3, horizontalSizeClass = 2)
            }
        }
        compose.onNodeWithContentDescription("Icon").performClick()
        // Zero: the tap reached the icon node, but the disabled row did not pass it on.
        assertEquals(0, taps)
    }
}

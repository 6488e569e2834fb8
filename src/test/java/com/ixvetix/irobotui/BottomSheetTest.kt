/*
 * Drives the bottom sheet, simple switch, toggle row and checkbox list under Robolectric Compose
 * inside the app theme. Each test sets content once, taps through semantics nodes found by text,
 * content description or toggleability, and then reads back the state or callback value it handed
 * in. The compose rule and its chain come from composeRuleWithActivity. The chain is the
 * registered rule, so the host activity is added to the package manager before the compose rule
 * starts.
 */
package com.ixvetix.irobotui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertAll
import androidx.compose.ui.test.isOff
import androidx.compose.ui.test.isOn
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.unit.dp
import com.ixvetix.irobotui.components.bottomsheet.BottomSheetComponent
import com.ixvetix.irobotui.components.bottomsheet.BottomSheetSizes
import com.ixvetix.irobotui.components.bottomsheet.SheetSize
import com.ixvetix.irobotui.components.toggles.CustomSwitchSimple
import com.ixvetix.irobotui.components.toggles.ToggleItem
import com.ixvetix.irobotui.components.toggles.ToggleStyle
import com.ixvetix.irobotui.components.toggles.ToggleVariant
import com.ixvetix.irobotui.components.toggles.TogglesRow
import com.ixvetix.irobotui.components.toggles.TogglesRowSettings
import com.ixvetix.irobotui.elements.templates.CheckboxItem
import com.ixvetix.irobotui.elements.templates.DynamicCheckboxesView
import com.ixvetix.irobotui.ui.theme.OasisAppTheme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode

/**
 * Robolectric runs these tests without installing Conscrypt as the security provider.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class BottomSheetTest {
    /**
     * The compose rule and the chain that wraps it come from one call, so the chain surrounds this
     * very rule.
     */
    private val rules = composeRuleWithActivity()
    private val compose = rules.first

    @get:Rule
    val chain: RuleChain = rules.second

    @Test
    fun sheetShowsItsContentInTheFullscreenWindowAndItsCloseButtonHidesIt() {
        // Handed to the sheet as state; the close button is expected to set it to false.
        val visible = mutableStateOf(true)
        compose.setContent {
            OasisAppTheme {
                Box(Modifier.fillMaxSize()) {
                    BottomSheetComponent(isVisible = visible, title = "Filters") { _, _ -> Text("Sheet body") }
                }
                FullscreenOverlay()
            }
        }
        compose.onNodeWithText("Filters").assertIsDisplayed()
        // Only presence in the tree is checked for the body here, not that it is displayed.
        compose.onNodeWithText("Sheet body").assertExists()
        compose.onNodeWithContentDescription("Close").performClick()
        // Lets the recomposition after the click settle before the state and the tree are read.
        compose.waitForIdle()
        assertFalse(visible.value)
        compose.onNodeWithText("Sheet body").assertDoesNotExist()
    }

    @Test
    fun wrapContentSheetOpensAtItsContentHeight() {
        // Held in a local so the sheet's animated height can be read after composition.
        val sizes = BottomSheetSizes(SheetSize.WrapContent)
        compose.setContent {
            OasisAppTheme {
                Box(Modifier.fillMaxSize()) {
                    BottomSheetComponent(sheetSizes = sizes) { _, _ -> Box(Modifier.height(300.dp)) }
                }
                FullscreenOverlay()
            }
        }
        compose.waitForIdle()
        // At least 300 dp: the content box is 300 dp tall, and the check allows the sheet to be
        // taller than that.
        assertTrue(sizes.animatedHeightDp.value >= 300f)
    }

    @Test
    fun simpleSwitchReportsATap() {
        // Null until the callback runs, so the check below also proves that a call happened.
        var reported: Boolean? = null
        compose.setContent {
            OasisAppTheme { CustomSwitchSimple(Modifier, checkedValue = false, toggleClick = { reported = it }) }
        }
        compose.onNode(isToggleable()).assertIsEnabled().performClick()
        assertEquals(true, reported)
    }

    @Test
    fun changeableTogglesRowFlipsTheTappedItemAndReportsTheRow() {
        // The third item is built disabled; M and W stay unselected throughout, as the later
        // checks show.
        val items = listOf(ToggleItem("M"), ToggleItem("Tu"), ToggleItem("W", isEnabled = false))
        // Read inside the content lambda, so changing it rebuilds the row with new settings.
        val changeable = mutableStateOf(true)
        var reported: List<ToggleItem>? = null
        compose.setContent {
            OasisAppTheme {
                TogglesRow(
                    TogglesRowSettings(items, ToggleVariant.CircleStyle, ToggleStyle.filled, changeable.value),
                    onSelectionChange = { reported = it }
                )
            }
        }
        compose.onNodeWithText("Tu").performClick()
        // Only the tapped item flips, and the row reports the same item list it was given.
        assertEquals(listOf(false, true, false), items.map { it.isSelected.value })
        assertEquals(items, reported)
        // a disabled item and a row that is not changeable ignore taps
        compose.onNodeWithText("W").performClick()
        // From here on the row is not changeable, so the tap on M must leave the selection as it
        // was.
        changeable.value = false
        compose.waitForIdle()
        compose.onNodeWithText("M").performClick()
        assertEquals(listOf(false, true, false), items.map { it.isSelected.value })
    }

    @Test
    fun tappingACheckboxRowOrItsBoxTogglesItAndTheButtonFollows() {
        compose.setContent {
            OasisAppTheme {
                DynamicCheckboxesView(
                    checkboxes = listOf(CheckboxItem("Floor cleared", com.ixvetix.common.ui.R.drawable.addproduct_roomba, false)),
                    buttonTitle = "Continue",
                    action = {}
                )
            }
        }
        // No box is checked yet, so the button is not in the tree.
        compose.onNodeWithText("Continue").assertDoesNotExist()
        compose.onNodeWithText("Floor cleared").performClick()
        // Tapping the label turns every toggleable node on, the row and its box alike.
        compose.onAllNodes(isToggleable()).assertAll(isOn())
        compose.onNodeWithText("Continue").assertExists()
        // the box itself toggles the row as well
        compose.onAllNodes(isToggleable())[1].performClick()
        compose.onAllNodes(isToggleable()).assertAll(isOff())
        compose.onNodeWithText("Continue").assertDoesNotExist()
    }
}

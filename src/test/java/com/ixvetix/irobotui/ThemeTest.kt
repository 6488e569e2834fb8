/*
 * Checks that the app theme gives one palette both to the component-local colour scheme and to
 * Material's scheme, and switches from day to night colours when darkTheme changes. It also checks
 * that dotted colour names resolve to catalog entries for the chosen mode. Values are captured
 * into local vars from inside composition and read after waitForIdle.
 */
package com.ixvetix.irobotui

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import com.ixvetix.irobotui.elements.colors.ColorCatalog
import com.ixvetix.irobotui.elements.colors.ColorScheme
import com.ixvetix.irobotui.elements.colors.Content
import com.ixvetix.irobotui.elements.colors.Surface
import com.ixvetix.irobotui.elements.colors.colorArgbFromName
import com.ixvetix.irobotui.elements.colors.colorFromName
import com.ixvetix.irobotui.elements.colors.localColorScheme
import com.ixvetix.irobotui.ui.theme.OasisAppTheme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode

@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class ThemeTest {
    private val rules = composeRuleWithActivity()
    private val compose = rules.first

    @get:Rule
    val chain: RuleChain = rules.second

    @Test
    fun themeHandsItsSchemeToComponentsAndMaterial() {
        val dark = mutableStateOf(false)
        // Rewritten on each composition of the content, so after the switch it holds the night
        // scheme.
        var scheme: ColorScheme? = null
        var materialPrimary = Color.Unspecified
        var materialSurface = Color.Unspecified
        compose.setContent {
            OasisAppTheme(darkTheme = dark.value) {
                scheme = localColorScheme.current
                materialPrimary = MaterialTheme.colorScheme.primary
                materialSurface = MaterialTheme.colorScheme.surface
            }
        }
        compose.waitForIdle()
        assertEquals(Content.Day.primary, scheme!!.contentPrimary)
        assertEquals(Content.Day.primary, materialPrimary)
        assertEquals(Surface.Day.bg, materialSurface)
        // Flipping the state recomposes the theme in place; no new setContent is needed.
        dark.value = true
        compose.waitForIdle()
        assertEquals(Content.Night.primary, scheme!!.contentPrimary)
        assertEquals(Surface.Night.bg, materialSurface)
    }

    @Test
    fun colorNamesResolveInTheChosenTheme() {
        // A name is a group and a key; light mode maps action.primary to the _light entry and dark
        // mode maps border.error to the _dark one.
        assertEquals(ColorCatalog.Action.primary_light, colorFromName("action.primary", isDark = false))
        assertEquals(ColorCatalog.Border.error_dark, colorFromName("border.error", isDark = true))
        // An unknown key in a known group gives null rather than some default colour.
        assertNull(colorFromName("action.unknown", isDark = false))
        // A null name also gives null.
        assertNull(colorArgbFromName(null))
    }
}

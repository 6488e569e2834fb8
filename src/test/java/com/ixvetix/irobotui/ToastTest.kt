/*
 * Drives the toast host with Robolectric's main looper clock: test-owned state holds the current
 * toast, and the host's dismiss callback clears it. idleFor advances time, so timed dismissal is
 * checked without real waiting. Durations are milliseconds given as doubles, and a toast with no
 * duration lasts fifteen seconds. Tap handling on a single toast view and the conversion of error
 * text into a toast are checked as well.
 */
package com.ixvetix.irobotui

import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.ixvetix.irobotui.elements.errorHandling.Toast
import com.ixvetix.irobotui.elements.errorHandling.ToastModifier
import com.ixvetix.irobotui.elements.errorHandling.ToastStyle
import com.ixvetix.irobotui.elements.errorHandling.ToastView
import com.ixvetix.irobotui.elements.errorHandling.defineIconByStyle
import com.ixvetix.irobotui.elements.errorHandling.errorToast
import com.ixvetix.irobotui.ui.theme.OasisAppTheme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class ToastTest {
    private val rules = composeRuleWithActivity()
    private val compose = rules.first

    @get:Rule
    val chain: RuleChain = rules.second

    @Test
    fun toastOfEachStyleIsShownThenDismissedAfterItsDuration() {
        val toast = mutableStateOf<Toast?>(null)
        // The dismiss lambda clears the state, which is how each test sees a toast end.
        compose.setContent { OasisAppTheme { ToastModifier(toast.value) { toast.value = null } } }
        // One host serves every style in turn; each toast replaces the null left by the previous
        // one.
        for (style in ToastStyle.entries) {
            toast.value = Toast(style, title = "Title $style", message = "Message $style", duration = 3000.0)
            compose.onNodeWithText("Title $style").assertExists()
            compose.onNodeWithText("Message $style").assertExists()
            // Advances the main looper clock by exactly the toast's 3000 ms duration.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000))
            // Lets the recomposition after the dismissal settle before the checks.
            compose.waitForIdle()
            assertNull(toast.value)
            compose.onNodeWithText("Title $style").assertDoesNotExist()
        }
        // each style has its own icon
        assertEquals(ToastStyle.entries.size, ToastStyle.entries.map { defineIconByStyle(it) }.toSet().size)
    }

    @Test
    fun aToastPassedBeforeTheLastOneEndedKeepsItsOwnDuration() {
        // Shown from the first composition, so its time starts at setContent.
        val toast = mutableStateOf<Toast?>(Toast(ToastStyle.INFO, title = "First", duration = 3000.0))
        compose.setContent { OasisAppTheme { ToastModifier(toast.value) { toast.value = null } } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000))
        // Replaced 2000 ms in, while the first toast still has 1000 ms left.
        toast.value = Toast(ToastStyle.INFO, title = "Second", duration = 3000.0)
        compose.waitForIdle()
        // the first toast's time ends here, the second one's does not
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000))
        // At 4000 ms in total, only 2000 ms into the second toast, it must still be there; the
        // first toast's end did not dismiss it.
        compose.onNodeWithText("Second").assertExists()
    }

    @Test
    fun aToastWithTheDefaultDurationStaysForFifteenSeconds() {
        // No duration is given, so the default applies.
        val toast = mutableStateOf<Toast?>(Toast(ToastStyle.INFO, title = "Saved"))
        compose.setContent { OasisAppTheme { ToastModifier(toast.value) { toast.value = null } } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        compose.onNodeWithText("Saved").assertExists()
        // 1000 plus 14000 makes 15000 ms, by which point the default toast must be gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(14000))
        compose.waitForIdle()
        assertNull(toast.value)
    }

    @Test
    fun tappingAToastRunsItsAction() {
        var actions = 0
        compose.setContent {
            OasisAppTheme {
                // onCancelTapped does nothing; only the action counter matters here.
                ToastView(Toast(ToastStyle.INFO, title = "Update", message = "Ready", action = { actions++ }), onCancelTapped = {})
            }
        }
        compose.onNodeWithText("Update").assertIsDisplayed().performClick()
        assertEquals(1, actions)
    }

    @Test
    fun errorTextBecomesAnUntitledErrorToast() {
        // A null string yields no toast at all.
        assertNull((null as String?).errorToast())
        // Non-null text becomes an ERROR toast with no title, the text as its message and a 3000
        // ms duration.
        assertEquals(Toast(ToastStyle.ERROR, title = null, message = "Failed", duration = 3000.0), "Failed".errorToast())
    }
}

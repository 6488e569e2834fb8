/*
 * Tests NavigationHandlerImpl against the activity's fragment manager, checking that the handler's
 * screen count and the manager's back-stack count stay in step. Each push or pop is followed by
 * idle, which runs the pending fragment transactions before anything is counted.
 */
package com.ixvetix.core.platform.navigation

import androidx.fragment.app.Fragment
import com.ixvetix.common.ui.CONTAINER_ID
import com.ixvetix.common.ui.idle
import com.ixvetix.common.ui.startedActivity
import com.ixvetix.core.platform.component.BaseUIComponent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode

@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class NavigationHandlerImplTest {

    /**
     * A minimal screen that owns one fragment and ignores broadcasts. It passes an empty list and
     * an empty string to the base class.
     */
    class Screen : BaseUIComponent(arrayListOf(), "") {
        private val fragment = Fragment()
        override fun getFragment(): Fragment = fragment
        override fun handleBroadcast(componentType: String, eventType: String, receivedPayload: String?) {}
    }

    @Test
    fun popToTheTopScreenKeepsTheStack() {
        val activity = startedActivity()
        val handler = NavigationHandlerImpl(activity, activity.supportFragmentManager, CONTAINER_ID)
        handler.push("home", Screen())
        handler.push("settings", Screen())
        idle()

        // "settings" is already on top, so popping to it must leave both stacks as they were.
        handler.popTo("settings")
        idle()

        assertEquals(2, handler.screenCount())
        assertEquals(2, activity.supportFragmentManager.backStackEntryCount)
    }

    @Test
    fun aNewRootLeavesOnlyItselfOnTheBackStack() {
        val activity = startedActivity()
        val handler = NavigationHandlerImpl(activity, activity.supportFragmentManager, CONTAINER_ID)
        handler.push("home", Screen())
        handler.push("settings", Screen())
        handler.push("about", Screen())
        idle()

        // Three screens are on the stack when the new root replaces all of them.
        handler.pushNewRoot("welcome", Screen())
        idle()

        assertEquals(1, handler.screenCount())
        assertEquals(1, activity.supportFragmentManager.backStackEntryCount)
    }
}

package com.ixvetix.home.navigation

import com.ixvetix.home.IRobotApplication_
import com.ixvetix.home.navigation.destination.AutomationsDestination
import com.ixvetix.home.navigation.destination.MyHomeDestination
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The bottom bar's Automations tab, in the started app, opens the automations screen in place of home. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IRobotApplication_::class)
class AutomationsTabStartTest {

    @Test
    fun automationsTabOpensTheAutomationsScreen() {
        val host = HostScreen()
        assertEquals(listOf(MyHomeDestination), host.shown)

        host.tap("Automations tab title")
        assertEquals(listOf(AutomationsDestination), host.shown)
    }
}

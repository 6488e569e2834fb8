package com.ixvetix.home.navigation.destination

import com.ixvetix.core.Capability
import com.ixvetix.home.IRobotApplication_
import com.ixvetix.home.R
import com.ixvetix.host.OneRobot
import com.ixvetix.host.runUntil
import com.ixvetix.host.shownTexts
import com.ixvetix.host.startHost
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The Matter setup flow, opened as the voice assistants screen opens it, starts at its first step for a robot that supports Matter. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IRobotApplication_::class)
class MatterFlowStartTest {

    @Test
    fun matterFlowStartsAtItsFirstStep() {
        OneRobot.capabilities += Capability.Matter
        OneRobot.tell()
        val host = startHost(MatterFlowDestination)
        val onboarding = host.getString(R.string.matter_onboarding_header)

        host.runUntil { onboarding in host.shownTexts() }
        assertTrue(host.shownTexts().toString(), onboarding in host.shownTexts())
    }
}

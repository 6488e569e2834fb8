package com.ixvetix.home.appmain

import android.content.Intent
import com.ixvetix.core.ObservableUseCaseJsonCallback
import com.ixvetix.core.platform.nativewrappers.common.TransitionalNativeDataAPI
import com.ixvetix.home.ComposeHostActivity
import com.ixvetix.home.ComposeHostActivity.Companion.toDestination
import com.ixvetix.home.IRobotApplication_
import com.ixvetix.home.R
import com.ixvetix.home.awaitStartedActivity
import com.ixvetix.home.navigation.destination.SpaceDetailsDestination
import com.ixvetix.home.screens.util.MapStatus
import com.ixvetix.host.OneRobot
import com.ixvetix.host.runUntil
import com.ixvetix.host.shownTexts
import com.ixvetix.host.startHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import presentation_jni.NativeCore

/**
 * A mission launch asked of the host ("mission-init") opens the robot's map at the routine builder, to start from the
 * beginning: space details, given the robot's map, its cleaning profiles (none) and its status, show the builder's
 * sheet with the map's rooms, and keep it, with its exit in place of the routines menu.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = IRobotApplication_::class)
class MissionInitStartTest {

    @Test
    fun missionLaunchOpensTheRoutineBuilderOfTheRobotsMap() {
        OneRobot.tell()
        OneRobot.cloud["/v1/profiles"] = "[]"
        ShadowChoreographer.setPaused(true)
        val app = RuntimeEnvironment.getApplication()
        val host = Robolectric.buildActivity(ComposeHostActivity::class.java, Intent(app, ComposeHostActivity::class.java)).setup()

        host.newIntent(Intent(app, ComposeHostActivity::class.java).putExtra("ASSET_ID", OneRobot.ID).putExtra("IS_MISSION_LAUNCH_REQUESTED", true))
        val next = awaitStartedActivity(app) { it.toDestination() is SpaceDetailsDestination }

        assertEquals(SpaceDetailsDestination(OneRobot.ID, MapStatus.ReadyToUse(OneRobot.MAP, OneRobot.VERSION, OneRobot.MAP_NAME), true),
            next?.toDestination())

        val details = startHost(next!!.toDestination())
        // the robot's status (no errors), which the builder's cleaning preferences wait for
        val status = TransitionalNativeDataAPI.shared.useCaseLocator.findUseCase("RobotStatusReducerV2UseCase")
        val told = mutableSetOf<Any>()
        val tellStatus = { NativeCore.added(status, "RobotStatus").filter(told::add).forEach { (it as ObservableUseCaseJsonCallback).onResult("{}") } }
        val exit = details.getString(R.string.exit)
        val roomShown = { details.shownTexts().let { shown -> shown.any { it in OneRobot.ROOMS } && exit in shown } }
        details.runUntil { tellStatus(); roomShown() }
        details.runUntil(3) { !roomShown() }
        assertTrue(details.shownTexts().toString(), roomShown())
    }
}

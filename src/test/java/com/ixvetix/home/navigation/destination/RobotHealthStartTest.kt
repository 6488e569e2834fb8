/*
 * Tells the core's robot health use case two answers for the test robot as completed Futures: the
 * counted side brush and the content for that part. It then starts the host on robot health and
 * waits for the part's name and its hours. The counted part and the content part share the id
 * "side-brush".
 */
package com.ixvetix.home.navigation.destination

import com.ixvetix.core.ContentStackRequestErrorCode
import com.ixvetix.core.CoreContentStackRequestDetails
import com.ixvetix.core.CoreRobotHealthCountType
import com.ixvetix.core.CoreRobotHealthCounterCategory
import com.ixvetix.core.CoreRobotHealthPart
import com.ixvetix.core.CoreRobotHealthResetBy
import com.ixvetix.core.GetRobotParts
import com.ixvetix.core.MaintenancePartV2
import com.ixvetix.core.PartCategoryItem
import com.ixvetix.core.RobotHealthUseCase
import com.ixvetix.core.platform.nativewrappers.common.TransitionalNativeDataAPI
import com.ixvetix.djinni.Future
import com.ixvetix.djinni.SharedState
import com.ixvetix.home.IRobotApplication_
import com.ixvetix.host.OneRobot
import com.ixvetix.host.runUntil
import com.ixvetix.host.shownTexts
import com.ixvetix.host.startHost
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import presentation_jni.NativeCore

/** The robot's health, opened as the app's robot-health link opens it, shows the parts the cloud counts for the robot. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IRobotApplication_::class)
class RobotHealthStartTest {

    @Test
    fun robotHealthShowsTheRobotsParts() {
        OneRobot.tell()
        val health = TransitionalNativeDataAPI.shared.useCaseLocator.findUseCase(RobotHealthUseCase.TYPE_NAME) as RobotHealthUseCase
        // The counted part holds 80, a minutes count type, 600 and 2400, the replacement category
        // and a user reset. The check below expects 600 minutes to show as "hr: 10", since 600 /
        // 60 = 10.
        val counted = CoreRobotHealthPart("side-brush", 80, CoreRobotHealthCountType.Minutes, 600L, 2400L,
            CoreRobotHealthCounterCategory.Replacement, CoreRobotHealthResetBy.User)
        // Only the id, the name and the robot category are filled in; the other strings are empty
        // and the nullable fields are null.
        val part = MaintenancePartV2("side-brush", "Side brush", "", "", "", "", "", "", null, "", "", "", null, PartCategoryItem.Robot, null)
        NativeCore.tell(health, "getRobotHealthPartsF", done(arrayListOf(counted)), OneRobot.ID, false)
        NativeCore.tell(health, "getRobotPartsF", done(GetRobotParts(arrayListOf(part),
            CoreContentStackRequestDetails(ContentStackRequestErrorCode.RequestV2, "en", "en", "US"))), OneRobot.ID)
        val host = startHost(RobotHealthDestination(OneRobot.ID))

        // The part, with the hours its 600 minutes leave.
        val shown = { host.shownTexts().let { texts -> "Side brush" in texts && texts.any { "hr: 10" in it } } }

        // shown is a lambda, so each poll reads the texts again. "hr: 10" is matched inside a
        // text, not as a whole one.
        host.runUntil(done = shown)
        assertTrue(host.shownTexts().toString(), shown())
    }

    /**
     * Sets the value on a SharedState before wrapping it, so the Future is complete from the
     * start; used for both answers above.
     */
    private fun <T> done(value: T) = Future(SharedState<T>().apply { setValue(value) })
}

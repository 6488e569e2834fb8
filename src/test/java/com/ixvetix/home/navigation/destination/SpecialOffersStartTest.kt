/*
 * Starts the host on special offers for the test robot. It then keeps pushing a message list JSON
 * to every MessageListChanges callback added to the notification center use case, until the first
 * offer shows. The list is keyed by asset id and holds two offers for the robot and one for
 * another robot, so the checks cover both the robot's offers and the other's exclusion.
 */
package com.ixvetix.home.navigation.destination

import com.ixvetix.core.NotificationCenterPublicUseCase
import com.ixvetix.core.ObservableUseCaseJsonCallback
import com.ixvetix.core.platform.nativewrappers.common.TransitionalNativeDataAPI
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

/** The special offers screen lists the robot's offers that the core's message list holds, and no other robot's. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IRobotApplication_::class)
class SpecialOffersStartTest {

    @Test
    fun specialOffersListTheRobotsOffers() {
        OneRobot.tell()
        val host = startHost(SpecialOffersDestination(OneRobot.ID))
        val messages = TransitionalNativeDataAPI.shared.useCaseLocator.findUseCase(NotificationCenterPublicUseCase.TYPE_NAME)
        // Builds one E_COMMERCE message JSON, in which the asset id appears inside the message as
        // well as being the list's key.
        fun offer(id: String, asset: String, headline: String) = """{"mEventId":"$id","mAssetId":"$asset","mNotificationType":"E_COMMERCE","mHeadlineTextId":"$headline"}"""
        val list = """{"${OneRobot.ID}":[${offer("offer-1", OneRobot.ID, "Spring sale")},${offer("offer-2", OneRobot.ID, "Summer sale")}],""" +
            """"other-robot":[${offer("offer-3", "other-robot", "Other robot's sale")}]}"""
        // Callbacks may be added after startHost returns, so each poll fetches those added so far
        // and sends them the list again.
        host.runUntil {
            NativeCore.added(messages, "MessageListChanges").forEach { (it as ObservableUseCaseJsonCallback).onResult(list) }
            "Spring sale" in host.shownTexts()
        }
        // Read once, so all three checks and the failure message see the same texts.
        val texts = host.shownTexts()
        assertTrue(texts.toString(), "Spring sale" in texts && "Summer sale" in texts && "Other robot's sale" !in texts)
    }
}

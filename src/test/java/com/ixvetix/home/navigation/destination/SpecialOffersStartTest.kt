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

/** The special offers screen lists the robot's offers that the core's message list holds. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IRobotApplication_::class)
class SpecialOffersStartTest {

    @Test
    fun specialOffersListTheRobotsOffers() {
        OneRobot.tell()
        val host = startHost(SpecialOffersDestination(OneRobot.ID))
        val messages = TransitionalNativeDataAPI.shared.useCaseLocator.findUseCase(NotificationCenterPublicUseCase.TYPE_NAME)
        val offer = """{"mEventId":"offer-1","mAssetId":"${OneRobot.ID}","mNotificationType":"E_COMMERCE","mHeadlineTextId":"Spring sale"}"""
        host.runUntil {
            NativeCore.added(messages, "MessageListChanges").forEach { (it as ObservableUseCaseJsonCallback).onResult("""{"${OneRobot.ID}":[$offer]}""") }
            "Spring sale" in host.shownTexts()
        }
        assertTrue(host.shownTexts().toString(), "Spring sale" in host.shownTexts())
    }
}

/*
 * Checks that the message-center-template component, started on the compose host for event evt-1,
 * shows both the headline and the content text of the robot's message. The message is built with
 * those fields. It is primed as the notification list of the robot's notification center service
 * before the host is built. The host is built with the choreographer paused and given one second
 * of looper time before the component starts. It then gets one more second in ten steps before the
 * texts are read.
 */
package com.ixvetix.home.coaching.messagecenter

import android.content.Intent
import com.ixvetix.core.NotificationCenterDataItem
import com.ixvetix.core.RegistryService
import com.ixvetix.home.ComposeHostActivity
import com.ixvetix.home.IRobotApplication_
import com.ixvetix.home.component.CommonUIComponentRegistry
import com.ixvetix.home.shownTexts
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.Shadows.shadowOf
import presentation_jni.NativeCore
import java.time.Duration

/** The "message-center-template" key, started in the app's host, shows the robot's message that the core holds. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IRobotApplication_::class)
class MessageCenterTemplateStartTest {

    @Test
    fun messageCenterKeyShowsTheCoresMessage() {
        val message = NativeCore.make(NotificationCenterDataItem::class.java, mapOf(
            "eventId" to "evt-1", "headlineText" to "Bin full",
            "actionPayload" to arrayListOf(hashMapOf("content_text" to "Empty the bin to keep cleaning"))))
        // The list is primed before the host exists, so the message is already in place when the
        // component is started for evt-1.
        NativeCore.tell(RegistryService.getInstance().getNotificationCenterUIService("robot-1").serviceData,
            "notificationList", arrayListOf(message))
        ShadowChoreographer.setPaused(true)
        val host = Robolectric.buildActivity(ComposeHostActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), ComposeHostActivity::class.java)).setup().get()
        // the host sets up its flow navigator once its first frames are composed
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        CommonUIComponentRegistry.getInstance().createComponent(arrayListOf("robot-1"), "message-center-template", "evt-1").start(host)
        // Ten idles of 100 ms, one second in all, drive the frames while the choreographer stays
        // paused.
        repeat(10) { shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }

        val texts = shownTexts(host)
        // containsAll needs both strings: the headline from headlineText and the body from the
        // payload's content_text.
        assertTrue(texts.toString(), texts.containsAll(listOf("Bin full", "Empty the bin to keep cleaning")))
    }
}

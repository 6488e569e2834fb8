/*
 * Checks that the contextual-message component, started on the compose host, shows the coaching
 * tip's text. The test makes a notification item whose action payload asks for a half modal view.
 * It primes the robot's notification center service to return that item for tip-1, then builds the
 * host with the choreographer paused. The main looper is idled for a second before the component
 * starts. After the start, the looper is idled in ten steps of 100 ms and the shown texts are
 * read.
 */
package com.ixvetix.home.coaching.contextualmessage

import android.content.Intent
import android.os.Looper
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import presentation_jni.NativeCore
import java.time.Duration

/** The "contextual-message" key, as the app's main menu starts it, shows the core's coaching tip in a half-screen modal. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IRobotApplication_::class)
class ContextualMessageStartTest {

    @Test
    fun contextualMessageKeyShowsTheCoachingTip() {
        val tip = NativeCore.make(NotificationCenterDataItem::class.java, mapOf("eventId" to "tip-1",
            "actionPayload" to arrayListOf(hashMapOf("action_display" to "half_modal_view",
                "content_text" to "Clean the kitchen after dinner"))))
        // The tip is tied to the event id tip-1, the same id passed to the component as its
        // payload below.
        NativeCore.tell(RegistryService.getInstance().getNotificationCenterUIService("robot-1").serviceData,
            "getNotification", tip, "tip-1")
        // With the choreographer paused, frames run only as the main looper is idled below.
        ShadowChoreographer.setPaused(true)
        val host = Robolectric.buildActivity(ComposeHostActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), ComposeHostActivity::class.java)).setup().get()
        // the host sets up its flow navigator once its first frames are composed
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        CommonUIComponentRegistry.getInstance().createComponent(arrayListOf("robot-1"), "contextual-message", "tip-1").start(host)
        // Ten idles of 100 ms, one second in all, give the component's navigation and modal time
        // to run before the texts are read.
        repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }

        val texts = shownTexts(host)
        assertTrue(texts.toString(), texts.contains("Clean the kitchen after dinner"))
    }
}

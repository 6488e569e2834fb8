/*
 * Starts the "about-dock" component for robot-1 from a bare activity and follows the intent it
 * launches into AboutDockListActivity_. It then hands dock data straight to every UISubscriber
 * callback on that robot's update service. After the main looper runs, the screen must show the
 * dock firmware version and the last update date. The test runs under IRobotApplication_ so the
 * registry and native core are available.
 */
package com.ixvetix.home.settings

import android.app.Activity
import com.ixvetix.core.RegistryService
import com.ixvetix.core.UpdateUIServiceData
import com.ixvetix.core.UpdateUIServiceDataCallback
import com.ixvetix.core.UpdateUIServiceState
import com.ixvetix.home.AboutDockListActivity_
import com.ixvetix.home.IRobotApplication_
import com.ixvetix.home.component.CommonUIComponentRegistry
import com.ixvetix.home.shownTexts
import java.time.Instant
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import presentation_jni.NativeCore

/** The "about-dock" key lists the robot's dock as its update service reports it: firmware version and last update. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IRobotApplication_::class)
class AboutDockStartTest {

    @Test
    fun aboutDockKeyShowsTheDocksFirmwareAndItsLastUpdate() {
        // This plain activity only serves as the starting point for the component's intent.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The registry builds the about-dock component for robot-1. Starting it is expected to
        // launch AboutDockListActivity_, which the shadow records as the next started activity.
        CommonUIComponentRegistry.getInstance().createComponent(arrayListOf("robot-1"), "about-dock", "").start(host)
        val next = shadowOf(host).nextStartedActivity
        assertEquals(AboutDockListActivity_::class.java.name, next.component?.className)
        // The list screen is built from that recorded intent, so it receives what the component
        // set.
        val screen = Robolectric.buildActivity(AboutDockListActivity_::class.java, next).setup().get()

        // The robot reports its dock: firmware 2.1.0, last updated late on 4 March 2026 (UTC).
        val data = NativeCore.make(UpdateUIServiceData::class.java, mapOf(
            "stateChangelist" to arrayListOf(UpdateUIServiceState.FirmwareDockData),
            "dockVersion" to "2.1.0",
            "softwareVersionUpdateDate" to Date.from(Instant.parse("2026-03-04T23:30:00Z"))))
        // Each subscriber registered as UISubscriber on robot-1's update service is handed the
        // data directly through its callback.
        NativeCore.added(RegistryService.getInstance().getUpdateUIService("robot-1"), "UISubscriber")
            .forEach { (it as UpdateUIServiceDataCallback).onUpdateUIServiceDataChanged(data) }
        // Runs the work queued on the main looper, so the screen is updated before its texts are
        // read.
        ShadowLooper.idleMainLooper()

        val texts = shownTexts(screen)
        // The version must appear as given, and the date in long month form. The full list of
        // texts is the failure message.
        assertTrue(texts.toString(), texts.containsAll(listOf("2.1.0", "March 4, 2026")))
    }
}

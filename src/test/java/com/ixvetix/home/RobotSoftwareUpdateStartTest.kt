/*
 * Opens the software update screen for robot-1 through the "software-update" key with an
 * up-to-date status, then plays the update service's side. Robot registers as a UI subscriber and
 * records commands. Data reporting an available update is then pushed to every subscriber that
 * NativeCore saw added. Because the screen started up-to-date, the available text it must show
 * after the looper runs can only come from that report. Tapping the update button must then send
 * exactly one CheckTrackForUpdates command.
 */
package com.ixvetix.home

import android.app.Activity
import android.view.View
import com.ixvetix.core.OTAUIServiceCommand
import com.ixvetix.core.RegistryService
import com.ixvetix.core.SoftwareUpdateStatus
import com.ixvetix.core.UpdateUIServiceData
import com.ixvetix.core.UpdateUIServiceDataCallback
import com.ixvetix.core.UpdateUIServiceState
import com.ixvetix.home.component.CommonUIComponentRegistry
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

/** The robot software update screen, opened from the robot's settings ("software-update" key, as its form completes). */
@RunWith(RobolectricTestRunner::class)
@Config(application = IRobotApplication_::class)
class RobotSoftwareUpdateStartTest {

    /** The robot, as the core's other side: it records the commands the app sends its update service. */
    class Robot : UpdateUIServiceDataCallback() {
        /**
         * Commands in the order received; the whole list is compared, so any extra command fails
         * the check.
         */
        val commands = mutableListOf<OTAUIServiceCommand>()
        /**
         * Data changes are ignored; Robot also receives the pushed data and takes no action on it.
         */
        override fun onUpdateUIServiceDataChanged(data: UpdateUIServiceData) {}
        fun sendCommand(command: OTAUIServiceCommand, data: UpdateUIServiceData?) { commands += command }
    }

    @Test
    fun softwareUpdateKeyShowsTheOfferedUpdateAndStartsIt() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The third argument is JSON whose software_update_status is up-to-date.
        CommonUIComponentRegistry.getInstance()
            .createComponent(arrayListOf("robot-1"), "software-update", """{"software_update_status":"up-to-date"}""").start(host)
        val next = shadowOf(host).nextStartedActivity
        assertEquals(RobotSoftwareUpdateActivity_::class.java.name, next.component?.className)
        val screen = Robolectric.buildActivity(RobotSoftwareUpdateActivity_::class.java, next).setup().get()

        // The robot's update service reports an update available.
        val service = RegistryService.getInstance().getUpdateUIService("robot-1")
        // Registered after the screen, so it is among the subscribers that get the data below.
        val robot = Robot().also { service.registerUISubscriber(it) }
        // stateChangelist names the changed field, here only the status, which is set to
        // Available.
        val data = NativeCore.make(UpdateUIServiceData::class.java, mapOf(
            "stateChangelist" to arrayListOf(UpdateUIServiceState.SoftwareUpdateStatus),
            "softwareUpdateStatus" to SoftwareUpdateStatus.Available))
        // The screen's subscriber and Robot both get the data; the cast expects every added
        // subscriber to be an UpdateUIServiceDataCallback.
        NativeCore.added(service, "UISubscriber").forEach { (it as UpdateUIServiceDataCallback).onUpdateUIServiceDataChanged(data) }
        // Runs the work the screen posted, so the new status is shown before the texts are read.
        ShadowLooper.idleMainLooper()
        assertTrue(shownTexts(screen).contains(screen.getString(R.string.software_update_available)))

        screen.findViewById<View>(R.id.updateButton).performClick()
        // Exactly one command, and no other, follows the tap on an available update.
        assertEquals(listOf(OTAUIServiceCommand.CheckTrackForUpdates), robot.commands)
    }
}

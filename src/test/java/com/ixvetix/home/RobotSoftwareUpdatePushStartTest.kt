/*
 * Replays the tap on a robot-2 software update push. The core is told the app has the assets
 * robot-1 and robot-2, and each created SplashViewModel gets result code 5. SplashActivity is then
 * started with the push's extras. The next activity must be RobotSoftwareUpdateActivity_. Building
 * it from that intent must add exactly one UI subscriber to robot-2's update service, which shows
 * the screen was opened for the robot the push named.
 */
package com.ixvetix.home

import android.content.Intent
import com.ixvetix.core.PMIApplicationService
import com.ixvetix.core.RegistryService
import com.ixvetix.core.SplashViewModel
import com.ixvetix.home.appstartup.SplashActivity
import com.ixvetix.home.util.PushNotificationUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import presentation_jni.NativeCore

/** A robot's software update push, tapped, opens the software update screen for that robot. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IRobotApplication_::class)
class RobotSoftwareUpdatePushStartTest {

    @Test
    fun updatePushOpensTheScreenForItsRobot() {
        val app = RuntimeEnvironment.getApplication()
        // Both robots are known, so robot-2 from the push is one of the app's assets.
        NativeCore.tell(PMIApplicationService.getInstance(), "assets", arrayListOf("robot-1", "robot-2"))
        // With a push to hand on, the core's splash completes with code 5.
        coreCreatesViewModels { type, created ->
            if (type == SplashViewModel.getTypeName()) NativeCore.tell(created, "resultCode", 5)
            // Every view model is returned unchanged; only the splash's also gets the result code.
            created
        }
        // The intent of the update push's notification for robot-2.
        val push = Intent(app, SplashActivity::class.java)
            .putExtra(PushNotificationUtils.INTENT_EXTRA_NOTIFICATION_TYPE, "uota")
            .putExtra(PushNotificationUtils.INTENT_EXTRA_PUSH_NOTIFICATION_SCREEN_ID, PushNotificationUtils.ROBOT_SOFTWARE_UPDATE_ACTIVITY_KEY)
            .putExtra("ASSET_ID", "robot-2")
            .putExtra("IS_LAUNCHED_FROM_PUSH", true)
        Robolectric.buildActivity(SplashActivity::class.java, push).setup()
        // The splash's next screen can start after setup returns, so the test waits for it.
        val next = awaitStartedActivity(app)
        assertEquals(RobotSoftwareUpdateActivity_::class.java.name, next?.component?.className)

        Robolectric.buildActivity(RobotSoftwareUpdateActivity_::class.java, next).setup()
        val service = RegistryService.getInstance().getUpdateUIService("robot-2")
        // A count of one on robot-2's service means the screen subscribed to that robot, once.
        assertEquals(1, NativeCore.added(service, "UISubscriber").size)
    }
}

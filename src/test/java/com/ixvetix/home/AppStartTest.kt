package com.ixvetix.home

import androidx.lifecycle.Lifecycle
import com.ixvetix.home.appstartup.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer

/** The app's start: the manifest's Application, then the launcher handing over to its next screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IRobotApplication_::class)
class AppStartTest {

    @Test
    fun splashHandsOverToTheNextScreen() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is IRobotApplication_)

        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val next = awaitStartedActivity(app)
        assertEquals(ComposeHostActivity::class.java.name, next?.component?.className)

        // The home's loading spinner never ends: frames only as the clock moves, or setup() idles forever.
        ShadowChoreographer.setPaused(true)
        val host = Robolectric.buildActivity(ComposeHostActivity::class.java, next).setup().get()
        assertTrue(host.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED))
    }
}

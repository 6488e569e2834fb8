/*
 * Scripts the home settings view model with two integration rows, builds the compose host from a
 * plain intent with frames paused, and lets time pass so the host can set up. The user-home
 * component is then started with the host itself as the starting activity, so the screen opens
 * inside the host. After a second of idling in steps, the one my-home fragment nested in the
 * host's fragments must show the rows' titles and a description.
 */
package com.ixvetix.home.smarthome

import android.content.Intent
import android.os.Looper
import com.ixvetix.core.HomeSettingsViewModel
import com.ixvetix.core.HomeSettingsViewState
import com.ixvetix.core.TitleDescriptionListItem
import com.ixvetix.home.ComposeHostActivity
import com.ixvetix.home.IRobotApplication_
import com.ixvetix.home.component.CommonUIComponentRegistry
import com.ixvetix.home.coreCreatesViewModels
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

/** The "user-home" key, started in the app's host as its smart home links start it, lists the home's integrations the core names. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IRobotApplication_::class)
class SmartHomeIntegrationsStartTest {

    @Test
    fun userHomeKeyListsTheHomesIntegrations() {
        coreCreatesViewModels { type, created ->
            if (type == HomeSettingsViewModel.getTypeName()) {
                NativeCore.tell(created, "currentState", HomeSettingsViewState("Ready", "My home", arrayListOf(
                    TitleDescriptionListItem("Voice assistants", "Clean by voice", ""),
                    TitleDescriptionListItem("Connected devices", "Start with your other devices", ""))))
            }
            created
        }
        // With the choreographer paused, frame callbacks run only as the looper's clock is moved
        // forward, so the idleFor calls below drive the frames.
        ShadowChoreographer.setPaused(true)
        val host = Robolectric.buildActivity(ComposeHostActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), ComposeHostActivity::class.java)).setup().get()
        // the host sets up its flow navigator once its first frames are composed
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        CommonUIComponentRegistry.getInstance().createComponent(arrayListOf("robot-1"), "user-home", "").start(host)
        // Ten steps of 100 ms give one second of simulated time in all for the component to be
        // reached and composed.
        repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }

        // Only the children of the host's fragments are searched, and single throws unless exactly
        // one of them is a MyHomeFragment.
        val home = host.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.single { it is MyHomeFragment }
        val texts = shownTexts(home.requireView())
        assertTrue(texts.toString(), texts.containsAll(listOf("Voice assistants", "Clean by voice", "Connected devices")))
    }
}

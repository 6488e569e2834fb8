/*
 * Scripts the partner view model's state with one voice command row and button labels. It starts
 * the smart-home-partner component for robot-1 with the payload alexa from a bare activity and
 * checks that the launched intent targets the fragment host. The host built from that intent must
 * show the subtitle, the description, the command's title and phrase, and the link button label.
 */
package com.ixvetix.home.smarthome

import com.ixvetix.core.SmartHomePartnerViewModel
import com.ixvetix.core.SmartHomePartnerViewState
import com.ixvetix.core.TitleDescriptionListItem
import com.ixvetix.home.IRobotApplication_
import com.ixvetix.home.UIComponentFragmentActivity
import com.ixvetix.home.component.CommonUIComponentRegistry
import com.ixvetix.home.coreCreatesViewModels
import com.ixvetix.home.shownTexts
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

/** The "smart-home-partner" key opens a voice partner's page with the voice commands the core names. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IRobotApplication_::class)
class SmartHomePartnerStartTest {

    @Test
    fun smartHomePartnerKeyShowsThePartnersVoiceCommands() {
        coreCreatesViewModels { type, created ->
            if (type == SmartHomePartnerViewModel.getTypeName()) {
                // Of the label strings only Link account is asserted; Setup help and More info are
                // set but not checked.
                NativeCore.tell(created, "currentState", SmartHomePartnerViewState("Ready", "Voice partner", "Clean by voice",
                    "Ask your voice assistant to clean", arrayListOf(TitleDescriptionListItem("Start cleaning", "Say: start cleaning", "")),
                    "", "", "Setup help", "More info", "Link account", null, false, false))
            }
            created
        }
        val starter = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        // The third argument is plain text here, not the JSON object the languages component is
        // given.
        CommonUIComponentRegistry.getInstance().createComponent(arrayListOf("robot-1"), "smart-home-partner", "alexa").start(starter)
        val intent = shadowOf(starter).nextStartedActivity
        assertEquals(UIComponentFragmentActivity::class.java.name, intent.component?.className)

        val activity = Robolectric.buildActivity(UIComponentFragmentActivity::class.java, intent).setup().get()
        // Lets the fragment's queued work bind the state before texts are read.
        ShadowLooper.idleMainLooper()

        val texts = shownTexts(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf("Clean by voice", "Ask your voice assistant to clean",
            "Start cleaning", "Say: start cleaning", "Link account")))
    }
}

/*
 * Scripts the voice assistant services view model with one section of two rows. It builds the
 * fragment host straight from an intent with the voice-assistants key, an empty asset id and a
 * flow id. After the main looper idles, the screen must show the header description and both rows,
 * including the second row's description.
 */
package com.ixvetix.home.smarthome

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.ixvetix.core.ConnectedServiceListItem
import com.ixvetix.core.ConnectedServiceSection
import com.ixvetix.core.ConnectedServiceType
import com.ixvetix.core.VoiceAssistantServicesViewModel
import com.ixvetix.core.VoiceAssistantServicesViewState
import com.ixvetix.home.IRobotApplication_
import com.ixvetix.home.UIComponentFragmentActivity
import com.ixvetix.home.coreCreatesViewModels
import com.ixvetix.home.shownTexts
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import presentation_jni.NativeCore

/** The "voice-assistants" key opens the list of voice assistants that the core offers, by section. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IRobotApplication_::class)
class VoiceAssistantsStartTest {

    @Test
    fun voiceAssistantsKeyListsTheCoresAssistants() {
        // Only the voice assistant model gets a state; every created model is handed back
        // unchanged.
        coreCreatesViewModels { type, created ->
            if (type == VoiceAssistantServicesViewModel.getTypeName()) {
                NativeCore.tell(created, "currentState", VoiceAssistantServicesViewState("Ready", "Voice assistants",
                    "Control your robot by voice", arrayListOf(ConnectedServiceSection(0, "Assistants", arrayListOf(
                        ConnectedServiceListItem(ConnectedServiceType.SmartHomePartner, "Alexa", "", "", "", null),
                        ConnectedServiceListItem(ConnectedServiceType.Matter, "Matter", "Works with your hub", "", "", null)))),
                    null))
            }
            created
        }
        // The asset id is empty: no robot is named for this list.
        val intent = Intent(ApplicationProvider.getApplicationContext(), UIComponentFragmentActivity::class.java)
            .putExtra("UI_COMPONENT_TYPE", "voice-assistants")
            .putExtra("ASSET_ID", "")
            .putExtra("FLOW_ID", "VoiceAssistants")
        val activity = Robolectric.buildActivity(UIComponentFragmentActivity::class.java, intent).setup().get()
        // Lets the fragment's pending work bind the state before texts are read.
        ShadowLooper.idleMainLooper()

        val texts = shownTexts(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf("Control your robot by voice", "Alexa", "Matter", "Works with your hub")))
    }
}

/*
 * Drives the host through a voice assistant list and a partner screen backed by scripted core view
 * models, then delivers a browsable return link while the host is stopped. CoreSide plays the
 * core: its press handlers complete each screen through the callback stored in completions under
 * that view model's type name, and its linking check records its arguments. Order matters: the
 * list's press opens the partner screen and the partner's button leaves the app. Only then does
 * the link arrive, and it must resolve to the single-task host.
 */
package com.ixvetix.home.smarthome

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.net.Uri
import com.ixvetix.core.ConnectedServiceListItem
import com.ixvetix.core.ConnectedServiceSection
import com.ixvetix.core.ConnectedServiceType
import com.ixvetix.core.CoreViewModelCallback
import com.ixvetix.core.CoreViewModelCompletionCallback
import com.ixvetix.core.CoreViewModelCompletionResult
import com.ixvetix.core.CoreViewModelIdentifier
import com.ixvetix.core.GenericEvent
import com.ixvetix.core.SmartHomePartnerViewModel
import com.ixvetix.core.SmartHomePartnerViewState
import com.ixvetix.core.VoiceAssistantServicesViewModel
import com.ixvetix.core.VoiceAssistantServicesViewState
import com.ixvetix.home.ComposeHostActivity
import com.ixvetix.home.IRobotApplication_
import com.ixvetix.home.coreCreatesViewModels
import com.ixvetix.home.navigation.destination.LegacyFlowDestination
import com.ixvetix.home.shownTexts
import com.ixvetix.home.tapText
import com.ixvetix.host.hostController
import com.ixvetix.host.runUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import presentation_jni.NativeCore

/**
 * Alexa linking started from the partner screen of the host's voice assistants: the partner's return link
 * reaches the running host, whose screen asks the core to check the linking with the link's scope, code and state.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = IRobotApplication_::class)
class AlexaLinkingReturnStartTest {

    /**
     * Filled by coreCreatesViewModels with each created view model's completion callback, keyed by
     * type name; getValue in complete() throws if a type has no callback yet.
     */
    private val completions = HashMap<String, CoreViewModelCompletionCallback>()

    /** The core's side of the two screens: the screen a press completes with, and the linking it is asked to check. */
    inner class CoreSide : CoreViewModelCallback() {
        // Each entry holds one check's scope, code and state, in that order.
        val checked = mutableListOf<List<String>>()
        override fun onViewStateChanged(changeId: CoreViewModelIdentifier) {}
        // Completes the list screen with result code 1 and the partner key as payload, whichever
        // row was pressed; the indexes are ignored.
        fun voiceAssistantItemPressed(sectionIndex: Int, index: Int) = complete(VoiceAssistantServicesViewModel.getTypeName(), 1, "alexa")
        // Completes the partner screen with result code 2 and a JSON payload holding a link under
        // edititem_id.
        fun primaryButtonPressed() = complete(SmartHomePartnerViewModel.getTypeName(), 2, """{"edititem_id":"https://alexa.example/link"}""")
        fun checkAlexaAccountLinkingStatus(scope: String, code: String, state: String) { checked += listOf(scope, code, state) }

        // Wraps the payload as a GenericEvent's rawData inside a completion result built by
        // NativeCore.make, then hands it to the stored callback for that type.
        private fun complete(type: String, code: Int, payload: String) = completions.getValue(type).onComplete(NativeCore.make(
            CoreViewModelCompletionResult::class.java,
            mapOf("resultCode" to code, "payload" to NativeCore.make(GenericEvent::class.java, mapOf("rawData" to payload)))))
    }

    @Test
    fun partnersReturnLinkReachesTheRunningHostsPartnerScreen() {
        val core = CoreSide()
        coreCreatesViewModels(completions) { type, created ->
            if (type == VoiceAssistantServicesViewModel.getTypeName()) {
                NativeCore.tell(created, "currentState", VoiceAssistantServicesViewState("Ready", "Voice assistants", "Control your robot by voice",
                    arrayListOf(ConnectedServiceSection(0, "Assistants", arrayListOf(
                        ConnectedServiceListItem(ConnectedServiceType.SmartHomePartner, "Alexa", "", "", "", null)))), null))
                created.registerObserver(core)
            }
            if (type == SmartHomePartnerViewModel.getTypeName()) {
                NativeCore.tell(created, "currentState", SmartHomePartnerViewState("Ready", "Voice partner", "Clean by voice",
                    "Ask your voice assistant to clean", arrayListOf(), "", "", "", "", "Link account", null, false, false))
                created.registerObserver(core)
            }
            created
        }
        // The host starts on the voice-assistants component; runUntil waits for composed text
        // rather than a fixed idle time.
        val controller = hostController(LegacyFlowDestination("", "voice-assistants", "")).setup()
        val host = controller.get()
        host.runUntil { "Alexa" in shownTexts(host) }
        tapText(host, "Alexa")
        host.runUntil { "Link account" in shownTexts(host) }
        tapText(host, "Link account")
        // the partner's app comes to the front
        controller.pause().stop()

        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://integrate-prod.vendor.example/account-linking/returning/prime" +
            "?scope=alexa%3A%3Askills&code=c-1&state=s-1")).addCategory(Intent.CATEGORY_BROWSABLE)
        // The non-null assertion throws if no activity of the app takes the browsable link.
        val resolved = host.packageManager.resolveActivity(link, PackageManager.MATCH_DEFAULT_ONLY)!!.activityInfo
        assertEquals(ComposeHostActivity::class.java.name, resolved.name)
        // a single task: Android hands the link to the running host, which comes back to the front
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, resolved.launchMode)
        // The link goes to the same stopped instance rather than a new activity, so the partner
        // screen still in it handles the return.
        controller.newIntent(link).restart().resume()
        host.runUntil { core.checked.isNotEmpty() }
        // Exactly one check is made, and the percent-encoded scope from the query arrives decoded.
        assertEquals(listOf(listOf("alexa::skills", "c-1", "s-1")), core.checked)
    }
}

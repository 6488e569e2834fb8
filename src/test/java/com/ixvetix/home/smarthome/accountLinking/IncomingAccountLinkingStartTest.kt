/*
 * Makes the core's view model factory return an account linking view model that already holds a
 * ready state and is observed by CoreSide. It then launches IncomingAccountLinkingActivity with an
 * explicit VIEW intent carrying an OAuth query and drains the main looper. Finally it checks both
 * the texts on screen and the single argument triple CoreSide recorded.
 */
package com.ixvetix.home.smarthome.accountLinking

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.ixvetix.core.CoreViewModelCallback
import com.ixvetix.core.CoreViewModelIdentifier
import com.ixvetix.core.IncomingAccountLinkingViewModel
import com.ixvetix.core.IncomingAccountLinkingViewState
import com.ixvetix.home.IRobotApplication_
import com.ixvetix.home.coreCreatesViewModels
import com.ixvetix.home.shownTexts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import presentation_jni.NativeCore

/** A partner opens the linking screen (explicitly, with its OAuth query), which hands its client, return address and state to the core. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IRobotApplication_::class)
class IncomingAccountLinkingStartTest {

    /** The core's side of the linking view model: what the app loads it with (the stand-in passes the call on). */
    class CoreSide : CoreViewModelCallback() {
        /**
         * Each load call is stored as one three-element list, in call order.
         */
        val loaded = mutableListOf<List<String>>()
        /**
         * State changes are ignored; the test reads only what load recorded.
         */
        override fun onViewStateChanged(changeId: CoreViewModelIdentifier) {}
        fun load(clientId: String, redirectUri: String, state: String) { loaded += listOf(clientId, redirectUri, state) }
    }

    @Test
    fun partnerOpensTheLinkingScreenForItsClient() {
        val core = CoreSide()
        coreCreatesViewModels { type, created ->
            if (type == IncomingAccountLinkingViewModel.getTypeName()) {
                // The state is told before the activity starts, so the first render already has
                // the email and titles; the test expects the key agree_and_link to appear as
                // "Agree and link".
                NativeCore.tell(created, "currentState", IncomingAccountLinkingViewState("Ready", "", "me@example.com", "cancel",
                    "Link your account", "Start the robot by voice", "", "agree_and_link", "cancel", false))
                // Registering CoreSide here is how load calls made on this view model reach its
                // list.
                created.registerObserver(core)
            }
            // View models of every other type are returned unchanged.
            created
        }
        val context = ApplicationProvider.getApplicationContext<Context>()
        val start = Intent(Intent.ACTION_VIEW, Uri.parse("https://integrate-prod.vendor.example/" +
            "?client_id=skill-1&response_type=code&scope=profile&state=s-1&redirect_uri=https%3A%2F%2Fpartner.example%2Fback"),
            context, IncomingAccountLinkingActivity::class.java)
        val screen = Robolectric.buildActivity(IncomingAccountLinkingActivity::class.java, start).setup().get()
        // Runs the posted main-thread work, so rendering and the load call finish before the
        // assertions.
        ShadowLooper.idleMainLooper()

        val texts = shownTexts(screen)
        assertTrue(texts.toString(), texts.containsAll(listOf("Link your account", "me@example.com", "Agree and link")))
        // Exactly one load is expected, with client_id, decoded redirect_uri and state in that
        // order; response_type and scope are not passed.
        assertEquals(listOf(listOf("skill-1", "https://partner.example/back", "s-1")), core.loaded)
    }
}

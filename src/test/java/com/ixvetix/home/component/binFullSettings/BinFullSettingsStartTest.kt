/*
 * Starts the bin-full-settings component for a robot that is ready, connected locally or remotely,
 * and named. It checks that the bin behavior screen opens with texts built from that name, then
 * taps the pause row. A single cleaning-preference command must be sent, and the pause and
 * continue radios must flip. Network and settings state is primed through NativeCore before the
 * component starts, and sent commands are read from the list settingsCommandsOf returns.
 */
package com.ixvetix.home.component.binFullSettings

import android.app.Activity
import android.view.View
import com.ixvetix.common.ui.view.SelectableRowComponent
import com.ixvetix.core.AssetConnectionState
import com.ixvetix.core.RegistryService
import com.ixvetix.core.SettingsUIServiceCommand
import com.ixvetix.home.BinBehaviorActivity_
import com.ixvetix.home.IRobotApplication_
import com.ixvetix.home.R
import com.ixvetix.home.component.CommonUIComponentRegistry
import com.ixvetix.home.navigation.destination.online
import com.ixvetix.home.settingsCommandsOf
import com.ixvetix.home.shownTexts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import presentation_jni.NativeCore

/** The "bin-full-settings" key opens the bin full behavior; picking "do not clean" sends the cleaning preference. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IRobotApplication_::class)
class BinFullSettingsStartTest {

    @Test
    fun binFullSettingsSendsThePickedBehavior() {
        online()
        val registry = RegistryService.getInstance()
        NativeCore.tell(registry.applicationUIService.serviceData, "areAssetsReady", true)
        // The connection state is built with only connectedLocallyOrRemotely set, to true.
        NativeCore.tell(registry.getNetworkUIService("robot-1").serviceData, "assetConnectionState",
            NativeCore.make(AssetConnectionState::class.java, mapOf("connectedLocallyOrRemotely" to true)))
        // This name feeds the description text checked below, which ends with it.
        NativeCore.tell(registry.getSettingsUIService("robot-1").serviceData, "name", "Rosie")
        val sent = settingsCommandsOf("robot-1")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()

        CommonUIComponentRegistry.getInstance().createComponent(arrayListOf("robot-1"), "bin-full-settings", "").start(host)
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(BinBehaviorActivity_::class.java.name, intent.component?.className)
        val screen = Robolectric.buildActivity(BinBehaviorActivity_::class.java, intent).setup().get()
        val texts = shownTexts(screen)
        // Both texts are matched whole; the first carries the robot name set above.
        assertTrue(texts.toString(), texts.containsAll(listOf("Bin full behavior do not clean desc: Rosie", "Bin full behavior faq")))

        val pause = screen.findViewById<SelectableRowComponent>(R.id.pauseOnBinFullRow)
        // The click goes to the row's inner rowContainer view, not to the row component itself.
        pause.findViewById<View>(R.id.rowContainer).performClick()

        // Exactly one command is expected, so the row tap sends the preference once and nothing
        // else in the flow sends a settings command.
        assertEquals(listOf(SettingsUIServiceCommand.SetCleaningPreference), sent)
        assertTrue(pause.isRadioChecked)
        // The two rows act as one radio group: picking pause leaves the continue row unchecked.
        assertTrue(!screen.findViewById<SelectableRowComponent>(R.id.continueOnBinFullRow).isRadioChecked)
    }
}

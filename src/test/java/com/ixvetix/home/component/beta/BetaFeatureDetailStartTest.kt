/*
 * Drives the beta-features component from a bare host activity into its list screen, then into the
 * detail screen of the Wi-Fi device localization feature, and checks that flipping that screen's
 * switch sends one settings command for the robot. The account, asset and settings state is primed
 * through NativeCore on the services RegistryService hands out, so that priming comes before the
 * component starts. The account update reaches the list by calling each subscriber the account
 * service collected, which is done after the list screen is set up.
 */
package com.ixvetix.home.component.beta

import android.app.Activity
import android.widget.Switch
import com.ixvetix.core.AccountServiceState
import com.ixvetix.core.AccountUIServiceData
import com.ixvetix.core.AccountUIServiceDataCallback
import com.ixvetix.core.BetaProgramFeature
import com.ixvetix.core.BooleanSetting
import com.ixvetix.core.FeatureType
import com.ixvetix.core.MapSetting
import com.ixvetix.core.RegistryService
import com.ixvetix.core.SettingsUIServiceCommand
import com.ixvetix.home.BetaFeatureDetailActivity_
import com.ixvetix.home.BetaFeaturesActivity
import com.ixvetix.home.IRobotApplication_
import com.ixvetix.home.R
import com.ixvetix.home.component.CommonUIComponentRegistry
import com.ixvetix.home.settingsCommandsOf
import com.ixvetix.home.shownTexts
import com.ixvetix.home.tapText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import presentation_jni.NativeCore

/** A beta feature's learn-more link opens its details; turning on Wi-Fi device localization there is sent to the robot. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IRobotApplication_::class)
class BetaFeatureDetailStartTest {

    @Test
    fun learnMoreOpensTheDetailsWhoseSwitchIsSent() {
        // The account is in the beta program; the robot supports Wi-Fi device localization, now off.
        val registry = RegistryService.getInstance()
        val account = registry.accountService
        NativeCore.tell(account, "isFeatureEnabled", true, FeatureType.BetaProgram)
        NativeCore.tell(registry.applicationUIService.serviceData, "areAssetsReady", true)
        NativeCore.tell(registry.applicationUIService.serviceData, "getActiveAssets", arrayListOf("robot-1"))
        // One all-false setting is reused for every BooleanSetting slot but one; the sixth
        // argument, BooleanSetting(true, true, false), is the lone slot that differs.
        val off = BooleanSetting(false, false, false)
        NativeCore.tell(registry.getSettingsUIService("robot-1").serviceData, "mapSetting",
            MapSetting(hashSetOf(), false, null, off, off, off, BooleanSetting(true, true, false), off, false, false))
        // Read at the end, this list must hold exactly the one UpdateSetting from the switch
        // click, so nothing earlier in the flow may send a settings command.
        val sent = settingsCommandsOf("robot-1")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Starting the component launches the list screen from the host; the host's next started
        // intent is then handed to Robolectric to build that screen for real.
        CommonUIComponentRegistry.getInstance().createComponent(arrayListOf("robot-1"), "beta-features", "").start(host)
        val list = Robolectric.buildActivity(BetaFeaturesActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val data = NativeCore.make(AccountUIServiceData::class.java, mapOf(
            "stateChangelist" to arrayListOf(AccountServiceState.BetaProgramFeatures),
            "availableBetaFeatures" to arrayListOf(BetaProgramFeature(FeatureType.WifiDevLoc, true, true, false))))
        // The change names BetaProgramFeatures in its stateChangelist, so the list takes up the
        // single offered feature, Wi-Fi device localization.
        NativeCore.added(account, "UISubscriber").forEach { (it as AccountUIServiceDataCallback).onAccountUIServiceDataChanged(data) }

        // Passing the shown texts as the message prints everything visible if the link is missing.
        assertTrue(shownTexts(list).toString(), shownTexts(list).contains("Learn more"))
        tapText(list, "Learn more")
        val intent = shadowOf(list).nextStartedActivity
        // The link must target the generated detail activity class, compared by its name.
        assertEquals(BetaFeatureDetailActivity_::class.java.name, intent.component?.className)
        val detail = Robolectric.buildActivity(BetaFeatureDetailActivity_::class.java, intent).setup().get()
        val texts = shownTexts(detail)
        // The three texts come from resources, so the check follows the app's own wording rather
        // than fixed strings.
        assertTrue(texts.toString(), texts.containsAll(listOf(detail.getString(R.string.beta_wifi_dev_loc_explanation),
            detail.getString(R.string.beta_wifi_dev_loc_localize_wifi_devices), detail.getString(R.string.beta_wifi_dev_loc_privacy))))

        // No looper idling happens between this click and the assert, so the command has to be
        // sent during the click itself.
        detail.findViewById<Switch>(R.id.betaDetailLocalizeWifiDevicesSwitch).performClick()

        assertEquals(listOf(SettingsUIServiceCommand.UpdateSetting), sent)
    }
}

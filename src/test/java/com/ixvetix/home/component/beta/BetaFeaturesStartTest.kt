/*
 * Starts the beta-features component with the account in the beta program and one ready robot, and
 * checks that it opens the features list screen. It then pushes an account update naming two
 * features and checks that the list's adapter holds two rows. All setup goes through NativeCore
 * before the component starts. The update reaches the screen by calling every subscriber the
 * account service collected, after the screen is built.
 */
package com.ixvetix.home.component.beta

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.ixvetix.core.AccountServiceState
import com.ixvetix.core.AccountUIServiceData
import com.ixvetix.core.AccountUIServiceDataCallback
import com.ixvetix.core.BetaProgramFeature
import com.ixvetix.core.FeatureType
import com.ixvetix.core.RegistryService
import com.ixvetix.home.BetaFeaturesActivity
import com.ixvetix.home.IRobotApplication_
import com.ixvetix.home.R
import com.ixvetix.home.component.CommonUIComponentRegistry
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import presentation_jni.NativeCore

/** The "beta-features" key opens, for an account in the beta program, the list of the features the program offers. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IRobotApplication_::class)
class BetaFeaturesStartTest {

    @Test
    fun betaFeaturesKeyListsTheProgramsFeatures() {
        // The account is in the beta program and its robot is ready.
        val account = RegistryService.getInstance().accountService
        NativeCore.tell(account, "isFeatureEnabled", true, FeatureType.BetaProgram)
        val appData = RegistryService.getInstance().applicationUIService.serviceData
        NativeCore.tell(appData, "areAssetsReady", true)
        NativeCore.tell(appData, "getActiveAssets", arrayListOf("robot-1"))
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()

        // The robot id list and the key pick the component; starting it from the host should
        // launch the list screen, read back next as the host's next started intent.
        CommonUIComponentRegistry.getInstance().createComponent(arrayListOf("robot-1"), "beta-features", "").start(host)
        val next = shadowOf(host).nextStartedActivity
        assertEquals(BetaFeaturesActivity::class.java.name, next.component?.className)
        val screen = Robolectric.buildActivity(BetaFeaturesActivity::class.java, next).setup().get()

        // The account service reports the program's two features.
        val data = NativeCore.make(AccountUIServiceData::class.java, mapOf(
            "stateChangelist" to arrayListOf(AccountServiceState.BetaProgramFeatures),
            "availableBetaFeatures" to arrayListOf(BetaProgramFeature(FeatureType.LocalOta, true, true, false),
                BetaProgramFeature(FeatureType.WifiDevLoc, true, true, true))))
        // Every collected subscriber gets the same data, so whichever listener the screen
        // registered sees it.
        NativeCore.added(account, "UISubscriber")
            .forEach { (it as AccountUIServiceDataCallback).onAccountUIServiceDataChanged(data) }

        // This counts adapter items rather than drawn rows, so it does not depend on the
        // RecyclerView laying anything out under Robolectric; two features in gives two items out.
        assertEquals(2, screen.findViewById<RecyclerView>(R.id.betaFeaturesList).adapter!!.itemCount)
    }
}

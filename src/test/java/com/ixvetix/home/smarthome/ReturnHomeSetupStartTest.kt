/*
 * Scripts the return home setup view model with the feature on and with titled behavior and
 * connection rows. It starts the return-home-setup component for robot-1 from a bare activity and
 * rebuilds the fragment host from the intent it launched. Both rows' titles and values must
 * appear, and the toggle row's switch must be checked.
 */
package com.ixvetix.home.smarthome

import com.ixvetix.common.ui.view.SelectableRowComponent
import com.ixvetix.core.ReturnHomeSetupViewModel
import com.ixvetix.core.ReturnHomeSetupViewState
import com.ixvetix.core.TitleDescriptionListItem
import com.ixvetix.home.IRobotApplication_
import com.ixvetix.home.R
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

/** The "return-home-setup" key shows return home switched on, as the core holds it, with its behaviour and connection rows. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IRobotApplication_::class)
class ReturnHomeSetupStartTest {

    @Test
    fun returnHomeSetupKeyShowsTheSwitchOnWithItsSettings() {
        coreCreatesViewModels { type, created ->
            if (type == ReturnHomeSetupViewModel.getTypeName()) {
                // The first boolean, true, is the one the checked switch is expected to reflect;
                // the later false is not asserted on.
                NativeCore.tell(created, "currentState", ReturnHomeSetupViewState("Ready", "Return home", "Return when I come home",
                    "Starts the robot's way back", true, TitleDescriptionListItem("Behavior", "Dock at once", ""),
                    TitleDescriptionListItem("Connection", "My phone", ""), false, null))
            }
            created
        }
        val starter = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        // An empty payload is passed; the asset list carries the robot id.
        CommonUIComponentRegistry.getInstance().createComponent(arrayListOf("robot-1"), "return-home-setup", "").start(starter)
        // nextStartedActivity removes the recorded start from the queue, so it is read once and
        // kept.
        val intent = shadowOf(starter).nextStartedActivity
        assertEquals(UIComponentFragmentActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(UIComponentFragmentActivity::class.java, intent).setup().get()
        // Runs the main looper's pending tasks so the view state reaches the views before they are
        // read.
        ShadowLooper.idleMainLooper()

        val texts = shownTexts(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf("Return when I come home", "Behavior", "Dock at once", "Connection", "My phone")))
        // the switch shows that return home is on, so a tap on the row asks to turn it off
        assertTrue(activity.findViewById<SelectableRowComponent>(R.id.returnToggleComponent).isSwitchToggleChecked)
    }
}

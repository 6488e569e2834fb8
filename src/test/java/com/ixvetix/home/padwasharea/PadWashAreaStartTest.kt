/*
 * Opens the pad wash setting through the component registry, with a view state that the test gives
 * the core's pad wash view model. The coreCreatesViewModels hook sets that state only when the pad
 * wash model is created. The registry's component then starts the fragment host activity. The test
 * builds that activity from the started intent and checks it for the setting's texts, the step
 * bubble and the switch.
 */
package com.ixvetix.home.padwasharea

import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.ixvetix.core.LocalizedStringDescriptor
import com.ixvetix.core.PadWashAreaViewModel
import com.ixvetix.core.PadWashAreaViewState
import com.ixvetix.core.SliderDescriptor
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

/** The "pad-wash-area" key opens the robot's pad wash setting: its switch and, while it is on, the area slider with the step bubble. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IRobotApplication_::class)
class PadWashAreaStartTest {

    @Test
    fun padWashAreaKeyShowsTheSettingAndItsAreaSlider() {
        coreCreatesViewModels { type, created ->
            if (type == PadWashAreaViewModel.getTypeName()) {
                // Of the slider's numbers 1, 3 and 2, the bubble is expected to show 2; the last
                // argument, true, is what the switch check reads as on.
                NativeCore.tell(created, "currentState", PadWashAreaViewState("Ready", LocalizedStringDescriptor("Pad wash", arrayListOf()),
                    SliderDescriptor(LocalizedStringDescriptor("Area", arrayListOf()), 1, 3, 2, ""),
                    LocalizedStringDescriptor("Wash the pad", arrayListOf()), LocalizedStringDescriptor("Washes the pad mid mission", arrayListOf()), true))
            }
            // Any other view model comes back as created.
            created
        }
        val starter = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        CommonUIComponentRegistry.getInstance().createComponent(arrayListOf("robot-1"), "pad-wash-area", "").start(starter)
        val intent = shadowOf(starter).nextStartedActivity
        assertEquals(UIComponentFragmentActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(UIComponentFragmentActivity::class.java, intent).setup().get()
        // Runs posted main-thread work so the core's state has reached the views before they are
        // read.
        ShadowLooper.idleMainLooper()

        val texts = shownTexts(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf("Wash the pad", "Washes the pad mid mission", "Area")))
        // the step bubble over the slider shows the area the core holds
        assertEquals("2", activity.findViewById<TextView>(R.id.currentStep).text.toString())
        assertTrue(activity.findViewById<SwitchCompat>(R.id.swPadWash).isChecked)
    }
}

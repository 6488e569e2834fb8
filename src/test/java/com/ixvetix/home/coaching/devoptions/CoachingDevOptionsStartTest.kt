/*
 * Starts the component keyed "coaching-dev-options" from a bare activity, then builds the activity
 * it launches from the captured intent. The core's form view model is stubbed to report one ready
 * row. The test checks that the row's title is shown, taps it, and reads the DEVEL preferences.
 * The hook must be installed before the component starts, because the state is set only as each
 * view model is created.
 */
package com.ixvetix.home.coaching.devoptions

import android.content.Context
import android.view.View
import com.ixvetix.core.GenericForm
import com.ixvetix.core.GenericFormRow
import com.ixvetix.core.GenericFormSection
import com.ixvetix.core.GenericFormViewModel
import com.ixvetix.core.GenericFormViewState
import com.ixvetix.core.LocalizedStringDescriptor
import com.ixvetix.core.RowWidgetType
import com.ixvetix.home.IRobotApplication_
import com.ixvetix.home.UIComponentFragmentActivity
import com.ixvetix.home.component.CommonUIComponentRegistry
import com.ixvetix.home.coreCreatesViewModels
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
import org.robolectric.shadows.ShadowLooper
import presentation_jni.NativeCore

/** The "coaching-dev-options" key lists the coaching options the core names; its day 1 onboarding row switches that coaching off. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IRobotApplication_::class)
class CoachingDevOptionsStartTest {

    @Test
    fun coachingOptionsListTheRowsAndSwitchOffDay1Onboarding() {
        // Every view model the core creates passes through here; only the generic form one gets a
        // stubbed state, and each is returned as created.
        coreCreatesViewModels { type, created ->
            if (type == GenericFormViewModel.getTypeName()) {
                // A single section with one text row, id enable-day1-onboarding, titled "Day 1
                // onboarding", which is the text the assertion and the tap below look for.
                NativeCore.tell(created, "currentState", GenericFormViewState("Ready",
                    GenericForm(LocalizedStringDescriptor("Coaching", arrayListOf()), null, false, arrayListOf(GenericFormSection(null,
                        arrayListOf(GenericFormRow("enable-day1-onboarding", LocalizedStringDescriptor("Day 1 onboarding", arrayListOf()),
                            null, null, null, null, RowWidgetType.Text, null, null, null, null, null, null, null, null, null, true, null)))), null),
                    null, null, null, null))
            }
            created
        }
        // This activity only serves as the launcher; its shadow records the intent the component
        // starts.
        val starter = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        CommonUIComponentRegistry.getInstance().createComponent(arrayListOf(""), "coaching-dev-options", "").start(starter)
        val intent = shadowOf(starter).nextStartedActivity
        assertEquals(UIComponentFragmentActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(UIComponentFragmentActivity::class.java, intent).setup().get()
        // Lets posted work run so the form's rows are in the view tree before its texts are read.
        ShadowLooper.idleMainLooper()
        assertTrue(shownTexts(activity).toString(), shownTexts(activity).contains("Day 1 onboarding"))

        tapText(activity, "Day 1 onboarding")

        val devel = activity.getSharedPreferences("DEVEL", Context.MODE_PRIVATE)
        // The default true makes this fail when the tap never wrote the key, not only when it
        // wrote true.
        assertEquals(false, devel.getBoolean("show_day1_onboarding", true))
    }
}

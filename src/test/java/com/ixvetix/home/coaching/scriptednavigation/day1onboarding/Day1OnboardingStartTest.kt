/*
 * Checks that the day-1-onboarding component with an empty JSON payload starts
 * Day1OnboardingActivity. It also checks that the activity shows the generic check-for-updates
 * header when the core's view model reports CheckOTAUpdatesInProgress. coreCreatesViewModels hooks
 * each view model the core creates. Only the onboarding one gets its state primed, and every one
 * is handed back as created.
 */
package com.ixvetix.home.coaching.scriptednavigation.day1onboarding

import com.ixvetix.core.Day1OnboardingViewModel
import com.ixvetix.core.Day1OnboardingViewState
import com.ixvetix.home.IRobotApplication_
import com.ixvetix.home.R
import com.ixvetix.home.component.CommonUIComponentRegistry
import com.ixvetix.home.coreCreatesViewModels
import com.ixvetix.home.shownTexts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import presentation_jni.NativeCore

/** The "day-1-onboarding" key without a script id first checks the robot's software, as the core says, under the setup image. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IRobotApplication_::class)
class Day1OnboardingStartTest {

    @Test
    fun day1OnboardingKeyWithoutScriptChecksForUpdates() {
        coreCreatesViewModels { type, created ->
            if (type == Day1OnboardingViewModel.getTypeName()) {
                NativeCore.tell(created, "currentState", Day1OnboardingViewState("CheckOTAUpdatesInProgress", "ic_arrow_forward", "", "", null, null, false))
            }
            created
        }
        val app = RuntimeEnvironment.getApplication()
        // Because the component is started from the application rather than an activity, its
        // started intent is read from the application's shadow.
        CommonUIComponentRegistry.getInstance().createComponent(arrayListOf("robot-1"), "day-1-onboarding", "{}").start(app)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Day1OnboardingActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(Day1OnboardingActivity::class.java, intent).setup().get()
        // idleMainLooper runs pending main-thread work so the primed state is rendered before the
        // texts are read.
        ShadowLooper.idleMainLooper()

        val texts = shownTexts(activity)
        // The expected header is resolved from resources, so the check holds in any locale the
        // test runs under.
        assertTrue(texts.toString(), texts.contains(activity.getString(R.string.day1_onboarding_check_ota_updates_header_generic)))
    }
}

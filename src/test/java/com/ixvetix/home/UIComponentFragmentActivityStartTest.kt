/*
 * Starts the component host activity for the "software-update" component type and checks that back
 * finishes the screen.
 */
package com.ixvetix.home

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A component screen whose component brings no fragment ("software-update" opens its own activity). */
@RunWith(RobolectricTestRunner::class)
@Config(application = IRobotApplication_::class)
class UIComponentFragmentActivityStartTest {

    @Test
    fun backLeavesAComponentScreenWithoutFragment() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), UIComponentFragmentActivity::class.java)
            .putExtra("UI_COMPONENT_TYPE", "software-update")
            .putExtra("ASSET_ID", "robot-1")
            .putExtra("FLOW_ID", "software-update")
        // setup() runs create through resume, so the component type has been handled before back
        // is pressed.
        val screen = Robolectric.buildActivity(UIComponentFragmentActivity::class.java, intent).setup().get()

        screen.onBackPressed()
        // isFinishing shows that the back press ended the activity instead of leaving it open with
        // nothing in it.
        assertTrue(screen.isFinishing)
    }
}

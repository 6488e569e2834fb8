/*
 * Starts the component activity the way a caller would, with the component type, asset and flow
 * extras, and then checks which fragment ends up resumed. Robolectric's setup() takes the activity
 * through create, start and resume before any assertion runs, so the list fragment has to be
 * resumed by then, not merely added.
 */
package com.ixvetix.home.docksettings

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.ixvetix.home.IRobotApplication_
import com.ixvetix.home.R
import com.ixvetix.home.UIComponentFragmentActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The "dock-settings" key, as the started app registers it, opens the dock settings list of a robot. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IRobotApplication_::class)
class DockSettingsScreenStartTest {

    @Test
    fun dockSettingsKeyOpensTheDockSettingsListInTheComponentActivity() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), UIComponentFragmentActivity::class.java)
            .putExtra("UI_COMPONENT_TYPE", "dock-settings")
            .putExtra("ASSET_ID", "robot-1")
            .putExtra("FLOW_ID", "DockSettings")
        val activity = Robolectric.buildActivity(UIComponentFragmentActivity::class.java, intent).setup().get()

        // This looks one level down as well, because the list may be hosted as a child of another
        // fragment; a deeper nesting would not be found. The same list serves as the failure
        // message.
        val shown = activity.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
        assertTrue(shown.toString(), shown.any { it is DockSettingsListFragment && it.isResumed })
        assertTrue(activity.findViewById<android.view.View>(R.id.fragmentContainer) != null)
    }
}

/*
 * Starts the "customize-map" component for OneRobot's id on a plain activity and checks that the
 * next started activity's intent resolves to the Home tab.
 */
package com.ixvetix.home.appmain

import android.app.Activity
import com.ixvetix.home.ComposeHostActivity.Companion.toDestination
import com.ixvetix.home.IRobotApplication_
import com.ixvetix.home.component.CommonUIComponentRegistry
import com.ixvetix.home.navigation.destination.NavTab
import com.ixvetix.host.OneRobot
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A map customization asked of the host ("customize-map") opens the Home tab, where maps are edited. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IRobotApplication_::class)
class CustomizeMapStartTest {

    @Test
    fun mapCustomizationOpensTheHomeTab() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The component is given OneRobot's id as its only asset and empty strings for its other
        // arguments.
        CommonUIComponentRegistry.getInstance().createComponent(arrayListOf(OneRobot.ID), "customize-map", "").start(activity)

        // If no activity was started, the safe call yields null and the comparison with
        // NavTab.Home fails.
        assertEquals(NavTab.Home, shadowOf(activity).nextStartedActivity?.toDestination())
    }
}

/*
 * Adds a MainMenuComponent subclass to a themed activity's content, recreates the activity, and
 * checks each child of the menu's root view against the new activity.
 */
package com.ixvetix.common.ui.view

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ixvetix.common.ui.idle
import com.ixvetix.common.ui.themedActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The side menu keeps its instance when the system recreates the activity (as on rotation). */
@RunWith(RobolectricTestRunner::class)
class MainMenuComponentTest {

    class Menu : MainMenuComponent() {
        init {
            // The menu is given a plain fragment as its main content before it is added.
            mainFragment = Fragment()
        }
    }

    @Test
    fun recreatedActivityHoldsMenuViewsOfItsOwn() {
        val controller = themedActivity()
        val menu = Menu()
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, menu, "menu").commitNow()
        idle()

        controller.recreate()
        idle()

        val root = menu.requireView() as ViewGroup
        val contexts = (0 until root.childCount).map { root.getChildAt(it).context }
        // Two children are expected, both built from the recreated activity and none from the
        // destroyed one.
        assertEquals(listOf(controller.get(), controller.get()), contexts)
    }
}

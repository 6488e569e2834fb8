/*
 * Loads the native presentation library and adds SelectProductFragment to a started activity. It
 * then renders a state with two robot items directly and reads the header title and the recycler's
 * item count.
 */
package com.ixvetix.home.ui.discovery

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixvetix.common.ui.CONTAINER_ID
import com.ixvetix.common.ui.idle
import com.ixvetix.common.ui.startedActivity
import com.ixvetix.core.LocalizedStringDescriptor
import com.ixvetix.core.RobotListItem
import com.ixvetix.core.RobotProvisionedState
import com.ixvetix.core.SelectProductViewState
import com.ixvetix.home.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Provisioning's first step: the robot types the core lists, then the link for a robot not listed. */
@RunWith(RobolectricTestRunner::class)
class SelectProductFragmentTest {

    @Test
    fun asksForTheRobotTypeWithOneRowPerListedItemAndTheMissingRobotLink() {
        System.loadLibrary("presentation_jni")
        val activity = startedActivity()
        val fragment = SelectProductFragment.newInstance("provisioning")
        // commitNow attaches the fragment synchronously, so render below acts on a view that
        // already exists.
        activity.supportFragmentManager.beginTransaction().add(CONTAINER_ID, fragment).commitNow()
        idle()

        // The state is passed to render directly, not sent through a view model.
        fragment.render(SelectProductViewState(
            "robotTypeItemsList",
            LocalizedStringDescriptor("select_robot_to_register", arrayListOf()),
            arrayListOf(
                RobotListItem(1, null, "Vacuums", null, false, null, RobotProvisionedState.None),
                RobotListItem(2, null, "Roomba", "A vacuum", false, null, RobotProvisionedState.None)
            ),
            null
        ))
        idle()

        val view = fragment.requireView()
        // The header key select_robot_to_register must resolve to the app string of the same name.
        assertEquals(activity.getString(R.string.select_robot_to_register),
            view.findViewById<TextView>(R.id.header_title).text.toString())
        // Two listed items plus the one extra row give three.
        assertEquals(3, view.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
    }
}

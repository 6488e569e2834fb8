/*
 * Adds the modal by tag, lets the activity be recreated, and then reads the header from whatever
 * fragment the fragment manager restored. The restored fragment is a new instance, so the header
 * has to survive through state the fragment manager keeps, not through the object newInstance
 * built.
 */
package com.ixvetix.home.fragments

import android.widget.TextView
import com.ixvetix.common.ui.R
import com.ixvetix.common.ui.idle
import com.ixvetix.common.ui.themedActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The half-screen modal (live view ended) keeps its texts when the system recreates it. */
@RunWith(RobolectricTestRunner::class)
class HalfScreenModalFragmentTest {

    @Test
    fun aRecreatedModalShowsItsTexts() {
        val controller = themedActivity()
        controller.get().supportFragmentManager.beginTransaction()
            .add(HalfScreenModalFragment.newInstance(headerText = "Live view ended"), "modal").commitNow()

        controller.recreate()
        idle()

        // The fragment is found again by tag because any reference taken before recreate() points
        // to the destroyed instance.
        val modal = controller.get().supportFragmentManager.findFragmentByTag("modal")!!
        assertEquals("Live view ended", modal.requireView().findViewById<TextView>(R.id.headerText).text.toString())
    }
}

package com.ixvetix.home.coaching.appreview

import com.ixvetix.common.ui.themedActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The feedback screen, recreated by the system (as on rotation), still knows the robot it was opened for. */
@RunWith(RobolectricTestRunner::class)
class AppFeedbackFragmentTest {

    @Test
    fun recreatedScreenKeepsItsAssetId() {
        val controller = themedActivity()
        controller.get().supportFragmentManager.beginTransaction().add(AppFeedbackFragment.newInstance("a1"), "feedback").commitNow()

        controller.recreate()

        val recreated = controller.get().supportFragmentManager.findFragmentByTag("feedback") as AppFeedbackFragment
        assertEquals("a1", recreated.assetId)
    }
}

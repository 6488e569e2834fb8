/*
 * Checks the feedback fragment when its support phone lookup fails with no content service. The
 * fragment must hide its loading view, let no exception reach the default handler, and show the
 * footer with the support name in place of a number. The test polls the loading view's visibility,
 * sleeping and idling between rounds.
 */
package com.ixvetix.home.coaching.appreview

import android.view.View
import com.ixvetix.common.ui.CONTAINER_ID
import com.ixvetix.common.ui.idle
import com.ixvetix.common.ui.startedActivity
import com.ixvetix.home.IRobotApplication_
import com.ixvetix.home.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The app feedback screen looks up the support phone; with no content service it keeps its footer without a number. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IRobotApplication_::class)
class AppFeedbackStartTest {

    @Test
    fun failedHelpLookupKeepsTheFooterWithoutAPhone() {
        var uncaught: Throwable? = null
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        // Any exception that reaches the default handler is kept here, and the previous handler is
        // restored in finally so later tests keep it.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> uncaught = e }
        try {
            val activity = startedActivity()
            val fragment = AppFeedbackFragment.newInstance("a1")
            activity.supportFragmentManager.beginTransaction().add(CONTAINER_ID, fragment).commitNow()
            var waited = 0
            // The loop gives up after at most 100 rounds of 100 ms, about ten seconds; waited++
            // counts every round, including the one that ends it.
            while (fragment.loading.visibility == View.VISIBLE && waited++ < 100) {
                Thread.sleep(100)
                idle()
            }
            // A further half second lets late failures reach the handler before the asserts run.
            Thread.sleep(500)

            assertNull(uncaught)
            assertEquals(View.GONE, fragment.loading.visibility)
            assertEquals(activity.getString(R.string.app_feedback_footer, activity.getString(R.string.irobot_support)),
                fragment.footerTextView.text.toString())
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous)
        }
    }
}

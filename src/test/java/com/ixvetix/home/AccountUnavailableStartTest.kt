package com.ixvetix.home

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Without a complete account from the core, the account screen shows the account as unavailable instead of a blank row. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IRobotApplication_::class)
class AccountUnavailableStartTest {

    @Test
    fun accountWithoutNameShowsTheUnavailableRow() {
        val activity = Robolectric.buildActivity(AccountOverviewActivity_::class.java).setup().get()

        assertEquals(View.GONE, activity.findViewById<View>(R.id.accountInfoRow).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.accountUnavailableRow).visibility)
    }
}

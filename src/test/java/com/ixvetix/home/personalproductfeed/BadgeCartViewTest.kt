package com.ixvetix.home.personalproductfeed

import android.app.Activity
import android.os.Looper
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BadgeCartViewTest {

    @Test
    fun loadingRightAfterACountOfZeroKeepsTheBadgeShown() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val badgeCart = BadgeCartView(activity)
        activity.setContentView(badgeCart)
        badgeCart.updateBadge(3, false)
        shadowOf(Looper.getMainLooper()).idle()

        // The count drops to zero and loading starts before the hide posted for zero has run.
        badgeCart.updateBadge(0, false)
        badgeCart.updateBadge(null, true)
        shadowOf(Looper.getMainLooper()).idle()

        // The icon is child 0, the badge container child 1.
        assertEquals(View.VISIBLE, badgeCart.getChildAt(1).visibility)
    }
}

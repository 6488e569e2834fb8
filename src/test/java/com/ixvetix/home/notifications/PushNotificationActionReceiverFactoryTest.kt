/*
 * Builds pending intents for two END_JOB buttons with different URLs and notification ids. It then
 * checks that the first one's intent still holds notification 1 and its own URL once the second
 * exists.
 */
package com.ixvetix.home.notifications

import androidx.test.core.app.ApplicationProvider
import com.ixvetix.core.PushNotificationActionItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The buttons of push notifications: each notification's button acts on that notification. */
@RunWith(RobolectricTestRunner::class)
class PushNotificationActionReceiverFactoryTest {

    @Test
    fun endJobButtonsOfTwoNotificationsKeepTheirOwnNotificationAndUrl() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val first = PushNotificationActionReceiverFactory.getPendingIntentForAction(
            context, PushNotificationActionItem("END_JOB", "End job", null, "https://robot-1/end"), 1)!!
        // Its result is unused; the call comes after the first so that any carry-over into the
        // first's extras would show below.
        PushNotificationActionReceiverFactory.getPendingIntentForAction(
            context, PushNotificationActionItem("END_JOB", "End job", null, "https://robot-2/end"), 2)

        // savedIntent is Robolectric's record of the intent the pending intent wraps.
        val intent = shadowOf(first).savedIntent
        assertEquals(1, intent.getIntExtra("NOTIFICATION_ID", -1))
        assertEquals("https://robot-1/end", intent.getStringExtra("ACTION_URL"))
    }
}

package com.ixvetix.home.notifications

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import androidx.core.app.NotificationManagerCompat

/**
 * Broadcast receiver of the pending intent associated with the auto dismiss functionality
 * of push notifications previously displayed to the user via the Android UI
 */
class AutoDismissPushNotificationReceiver : BroadcastReceiver() {

    companion object {
        private const val KEY_EXTRA_NOTIFICATION_ID = "notification_id"
    }

    /**
     * Removes the shown notification whose id the auto dismiss pending intent carried.
     */
    override fun onReceive(context: Context, intent: Intent) {
        val notificationManagerCompat = NotificationManagerCompat.from(context)
        // With the extra missing this yields 0, so id 0 is cancelled.
        val notificationId = intent.getIntExtra(KEY_EXTRA_NOTIFICATION_ID, 0)
        notificationManagerCompat.cancel(notificationId)
    }
}

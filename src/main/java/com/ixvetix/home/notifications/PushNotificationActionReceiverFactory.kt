/*
 * Builds the broadcast PendingIntent for a push notification action, picking the receiver class by
 * action id and adding the URL and notification id extras that the receiver reads back.
 */
package com.ixvetix.home.notifications

import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import com.ixvetix.core.PushNotificationActionItem

object PushNotificationActionReceiverFactory {

    fun getPendingIntentForAction(context: Context, actionItem: PushNotificationActionItem, notificationId: Int): PendingIntent? {
        // Unknown action ids give null, so no PendingIntent is made.
        val intent: Intent? = when (actionItem.actionId) {
            "END_JOB" -> Intent(context, EndJobNotificationActionReceiver::class.java)
            "CONTINUE_CLEANING" -> Intent(context, ResumeJobNotificationActionReceiver::class.java)
            else -> null
        }
        intent?.apply {
            putExtra("ACTION_URL", actionItem.actionUrl)
            putExtra("NOTIFICATION_ID", notificationId)
        }
        return intent?.run {
            // The notification id doubles as the request code, keeping each notification's intents
            // apart.
            PendingIntent.getBroadcast(context, notificationId, this, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        }
    }
}

/*
 * Handles taps on push notification action buttons. The shown notification is dismissed by id.
 * Then the action URL, if present, is sent as an HTTPS request through the registry's application
 * UI service.
 */
package com.ixvetix.home.notifications

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import androidx.core.app.NotificationManagerCompat

import com.ixvetix.core.ApplicationUIServiceCommand
import com.ixvetix.core.RegistryService

/**
 * Base broadcast receiver of the action buttons set up via pending intents on push
 * notifications previously displayed to the user via the Android UI
 */
sealed class PushNotificationActionReceiver : BroadcastReceiver() {

    companion object {
        /**
         * Sentinel for a missing id extra; an id of 0 is still cancelled.
         */
        private const val INVALID_NOTIFICATION_ID: Int = -1
    }

    override fun onReceive(context: Context, intent: Intent) {
        val actionUrl = intent.getStringExtra("ACTION_URL")
        val notificationId = intent.getIntExtra("NOTIFICATION_ID", INVALID_NOTIFICATION_ID)
        if (notificationId != INVALID_NOTIFICATION_ID) {
            // Cancelling happens before the request, so the notification disappears whether or not
            // a URL follows.
            NotificationManagerCompat.from(context.applicationContext).cancel(notificationId)
        }
        // With no URL, the tap only dismisses the notification.
        actionUrl?.let {
            val applicationUIServiceData = RegistryService.getInstance().createApplicationUIServiceData()
            applicationUIServiceData.setHttpsRequest(it, null, null)
            RegistryService.getInstance().applicationUIService.sendCommand(
                ApplicationUIServiceCommand.SendHttpsRequest,
                applicationUIServiceData
            )
        }
    }
}

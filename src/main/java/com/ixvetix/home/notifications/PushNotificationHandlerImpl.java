package com.ixvetix.home.notifications;

import android.content.Context;

import com.ixvetix.core.PushNotificationHandler;

/**
 * The app's push notification handling that the start hands to the PlatformManager.
 */
public class PushNotificationHandlerImpl extends PushNotificationHandler {
    private final Context mContext;

    public PushNotificationHandlerImpl(Context context) {
        mContext = context;
    }
}

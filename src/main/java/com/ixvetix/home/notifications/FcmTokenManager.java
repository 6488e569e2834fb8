/*
 * Registers the device for push notifications once a token is known, either fetched asynchronously
 * through FcmTokenProvider or passed in directly, and both paths finish in registerTokenInternal.
 */
package com.ixvetix.home.notifications;

import com.ixvetix.common.logging.Log;
import com.ixvetix.core.Assembler;
import com.ixvetix.core.platform.locale.LocaleUtils;
import com.ixvetix.home.util.IRUtils;

public class FcmTokenManager {

    private static final String LOG_TAG = "FcmTokenManager";

    public void registerToken() {
        FcmTokenProvider provider = new FcmTokenProvider();
        provider.getToken(new FcmTokenProvider.Callback() {
            @Override
            public void onToken(String fcmToken) {
                Log.i(LOG_TAG, "FCM Token: %s", fcmToken);
                registerTokenInternal();
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Stores the given token on the push notification service before registering, so the service
     * holds it when registration starts.
     */
    void registerToken(String fcmToken) {
        Log.i(LOG_TAG, "FCM Token: %s", fcmToken);
        Assembler.getInstance().getPushNotificationService().setPushNotificationToken(fcmToken);
        registerTokenInternal();
    }

    private void registerTokenInternal() {
        // Nothing is registered when the device country is China; otherwise the registration
        // status is reset to false before the service registers.
        if (!LocaleUtils.isDeviceCountryChina()) {
            IRUtils.updatePushTokenRegistrationStatus(false);
            Assembler.getInstance().getPushNotificationService().registerForPushNotifications();
        }
    }
}

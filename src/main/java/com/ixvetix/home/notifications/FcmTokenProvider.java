package com.ixvetix.home.notifications;

import com.ixvetix.common.logging.Log;

/**
 * Hands out the device's Firebase Cloud Messaging token. Firebase Cloud Messaging, which issues
 * it for a registered Firebase project, is not part of this build: the callback gets onError.
 */
public class FcmTokenProvider {
    private static final String LOG_TAG = "FcmTokenProvider";

    public interface Callback {
        void onToken(String fcmToken);

        void onError();
    }

    public void getToken(Callback callback) {
        Log.w(LOG_TAG, "Firebase Cloud Messaging is not available: no messaging token");
        callback.onError();
    }
}

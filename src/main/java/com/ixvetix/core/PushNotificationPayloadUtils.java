package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Abstracts knowledge of the push notification payload structure for use by native
 * and Java push notification handling code.
 * @hide
 */
public abstract class PushNotificationPayloadUtils {
    /**
     * Only static native extractors and CppProxy live here. The native library must be loaded
     * before any extractor is called, or Java throws UnsatisfiedLinkError. timeElapsed and
     * timeRemaining return Integer rather than int, so their type leaves room for null, and
     * callers that unbox should check first.
     */
    public PushNotificationPayloadUtils() {}

    /** Extracts the push type from the payload */
    public static native String pushType(String payload);
    /** Extracts the event ID from the payload */
    public static native String eventId(String payload);
    /** Extracts the asset ID from the payload */
    public static native String assetId(String payload);
    /** Extracts the team ID from the payload */
    public static native String teamId(String payload);
    /** Extracts the mission uid from the payload */
    public static native String missionUid(String payload);
    /** Extracts the affected robot list from the payload */
    public static native ArrayList<String> affectedRobots(String payload);
    /** Extracts the paused timestamp from the payload */
    public static native int pausedTimestamp(String payload);
    /** Extracts the paused robot list from the payload */
    public static native ArrayList<String> pausedRobots(String payload);
    /** Extracts the secondary asset ID from the payload */
    public static native String secondaryAssetId(String payload);
    /** Extracts the robot SKU from the payload */
    public static native String sku(String payload);
    /** Extracts the error code from the payload */
    public static native int errorCode(String payload);
    /** Extracts the mission ID from the payload */
    public static native int missionId(String payload);
    /** Extracts the persistent map ID from the payload */
    public static native String persistentMapId(String payload);
    /** Extracts the persistent map version ID from the payload */
    public static native String persistentMapVersionId(String payload);
    /** Extracts the mission persistent map ID from the payload */
    public static native String missionPersistentMapId(String payload);
    /** Extracts the mission persistent map version ID from the payload */
    public static native String missionPersistentMapVersionId(String payload);
    /** Extracts the state code from the payload */
    public static native int stateCode(String payload);
    /** Extracts the incomplete regions from the payload */
    public static native ArrayList<String> regionsRemaining(String payload);
    /** Extracts the time elapsed from the payload */
    public static native Integer timeElapsed(String payload);
    /** Extracts the time remaining from the payload */
    public static native Integer timeRemaining(String payload);

    /** Extracts the primary asset ID from the payload */
    public static native String primaryAssetId(String payload);

    /** Extracts the list of available actions for the notification */
    public static native ArrayList<PushNotificationActionItem> actionItems(String payload);

    /** @hide */
    static public final class CppProxy extends PushNotificationPayloadUtils
    {
        /**
         * Handle to the native object, fixed for the life of this proxy.
         */
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * The constructor is private, so only this class, or native code through JNI, can create a
         * proxy.
         */
        private CppProxy(long nativeRef)
        {
            // Zero is rejected before anything is stored or registered, so no proxy ever holds a
            // zero handle.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            // Registration comes last, after nativeRef is set. From here, NativeObjectManager
            // tracks this proxy together with its native handle.
            NativeObjectManager.register(this, nativeRef);
        }

        /**
         * Static and keyed only by the handle, so it can run without a live proxy instance.
         */
        public static native void nativeDestroy(long nativeRef);
    }
}

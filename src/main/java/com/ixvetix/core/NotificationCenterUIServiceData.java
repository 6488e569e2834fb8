package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * used by the Notification Center UI Service as a repository for feature state
 */
public abstract class NotificationCenterUIServiceData {

    /**
     * If the NC service has a state change, e.g. if it is disabled or enabled, relevant feature states are listed here, e.g. "UI needs to create the opt-in screen"
     */
    public abstract ArrayList<NotificationCenterServiceState> getStateChangelist();

    /**
     * Whether the Notification Center is enabled in the user's profile
     */
    public abstract boolean getNotificationCenterEnabled();

    /**
     * Whether the commercial messages setting is enabled in the user's profile
     */
    public abstract boolean getCommercialMessagesEnabled();

    /**
     * Whether the smart home recommendations setting is enabled in the user's profile
     */
    public abstract boolean getSmartHomeRecommendationsEnabled();

    /**
     * Current state of the opt-in loading process (in progress, failed, or succeeded)
     */
    public abstract AccountLoadingState getOptInLoadingState();

    /**
     * Whether notification center is supported by the current robot or not
     */
    public abstract boolean getNotificationCenterSupported();

    /**
     * Returns read and unread notifications currently displayed in the notification list
     */
    public abstract ArrayList<NotificationCenterDataItem> getNotificationList();

    /**
     * Returns currently visible read notifications
     */
    public abstract ArrayList<NotificationCenterDataItem> getReadNotifications();

    /**
     * Returns currently visible unread notifications
     */
    public abstract ArrayList<NotificationCenterDataItem> getUnreadNotifications();

    /**
     * Returns the number of unread notifications
     */
    public abstract int getNumberOfUnreadNotifications();

    /**
     * Returns the notification item with a most recent change to be used by view
     */
    public abstract NotificationCenterDataItem getUpdatedNotification();

    /**
     * Returns the HTML head content
     */
    public abstract String getHtmlHeadContent();

    /**
     * Returns the HTML footer content
     */
    public abstract String getHtmlFooterContent();

    /**
     * Returns the notification item with the given id
     */
    public abstract NotificationCenterDataItem getNotification(String notificationId);

    /**
     * Pass this notification item to the list to have it updated with the new contents
     */
    public abstract void setNotificationToUpdate(NotificationCenterDataItem notificationCenterDataItem);

    /**
     * Sets whether the Notification Center is enabled in the user's profile
     */
    public abstract void setNotificationCenterEnabled(boolean enabled);

    /**
     * Sets whether the Commercial Messages setting is enabled in the user's profile
     */
    public abstract void setCommercialMessagesEnabled(boolean enabled);

    /**
     * Sets whether the SmartHome Recommendations setting is enabled in the user's profile
     */
    public abstract void setSmartHomeRecommendationsEnabled(boolean enabled);

    /**
     * Sets whether Notification Center is supported by the current robot or not
     */
    public abstract void setNotificationCenterSupported(boolean supported);

    /**
     * Java side of a native object. Every method passes nativeRef to a private native method, so
     * all state lives in native code and this class holds none of its own.
     */
    public static final class CppProxy extends NotificationCenterUIServiceData
    {
        /**
         * Final, so a proxy stays bound to one native object for its whole life.
         */
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * Private and never called from Java, so proxies are only created by native code through
         * JNI.
         */
        private CppProxy(long nativeRef)
        {
            // Zero is the null handle. Rejecting it here keeps every later native call from
            // getting a handle to an object that does not exist.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            // Hands the handle to NativeObjectManager so that releasing the native object is tied
            // to this proxy, not left to callers.
            NativeObjectManager.register(this, nativeRef);
        }

        @Override
        public ArrayList<NotificationCenterServiceState> getStateChangelist()
        {
            // Every getter crosses JNI on each call. Read a value once and keep it when it is used
            // several times in a row.
            return native_getStateChangelist(this.nativeRef);
        }
        private native ArrayList<NotificationCenterServiceState> native_getStateChangelist(long _nativeRef);

        @Override
        public boolean getNotificationCenterEnabled()
        {
            return native_getNotificationCenterEnabled(this.nativeRef);
        }
        private native boolean native_getNotificationCenterEnabled(long _nativeRef);

        @Override
        public boolean getCommercialMessagesEnabled()
        {
            return native_getCommercialMessagesEnabled(this.nativeRef);
        }
        private native boolean native_getCommercialMessagesEnabled(long _nativeRef);

        @Override
        public boolean getSmartHomeRecommendationsEnabled()
        {
            return native_getSmartHomeRecommendationsEnabled(this.nativeRef);
        }
        private native boolean native_getSmartHomeRecommendationsEnabled(long _nativeRef);

        @Override
        public AccountLoadingState getOptInLoadingState()
        {
            return native_getOptInLoadingState(this.nativeRef);
        }
        private native AccountLoadingState native_getOptInLoadingState(long _nativeRef);

        @Override
        public boolean getNotificationCenterSupported()
        {
            return native_getNotificationCenterSupported(this.nativeRef);
        }
        private native boolean native_getNotificationCenterSupported(long _nativeRef);

        @Override
        public ArrayList<NotificationCenterDataItem> getNotificationList()
        {
            return native_getNotificationList(this.nativeRef);
        }
        private native ArrayList<NotificationCenterDataItem> native_getNotificationList(long _nativeRef);

        @Override
        public ArrayList<NotificationCenterDataItem> getReadNotifications()
        {
            return native_getReadNotifications(this.nativeRef);
        }
        private native ArrayList<NotificationCenterDataItem> native_getReadNotifications(long _nativeRef);

        @Override
        public ArrayList<NotificationCenterDataItem> getUnreadNotifications()
        {
            return native_getUnreadNotifications(this.nativeRef);
        }
        private native ArrayList<NotificationCenterDataItem> native_getUnreadNotifications(long _nativeRef);

        @Override
        public int getNumberOfUnreadNotifications()
        {
            return native_getNumberOfUnreadNotifications(this.nativeRef);
        }
        private native int native_getNumberOfUnreadNotifications(long _nativeRef);

        @Override
        public NotificationCenterDataItem getUpdatedNotification()
        {
            return native_getUpdatedNotification(this.nativeRef);
        }
        private native NotificationCenterDataItem native_getUpdatedNotification(long _nativeRef);

        @Override
        public String getHtmlHeadContent()
        {
            return native_getHtmlHeadContent(this.nativeRef);
        }
        private native String native_getHtmlHeadContent(long _nativeRef);

        @Override
        public String getHtmlFooterContent()
        {
            return native_getHtmlFooterContent(this.nativeRef);
        }
        private native String native_getHtmlFooterContent(long _nativeRef);

        /**
         * The id goes to native code unchanged. What comes back for an id not in the list is
         * decided there.
         */
        @Override
        public NotificationCenterDataItem getNotification(String notificationId)
        {
            return native_getNotification(this.nativeRef, notificationId);
        }
        private native NotificationCenterDataItem native_getNotification(long _nativeRef, String notificationId);

        @Override
        public void setNotificationToUpdate(NotificationCenterDataItem notificationCenterDataItem)
        {
            // The matching entry is updated on the native side. This proxy keeps no reference to
            // the Java item passed in.
            native_setNotificationToUpdate(this.nativeRef, notificationCenterDataItem);
        }
        private native void native_setNotificationToUpdate(long _nativeRef, NotificationCenterDataItem notificationCenterDataItem);

        @Override
        public void setNotificationCenterEnabled(boolean enabled)
        {
            // Only native state changes here. Getters see the new value on their next call because
            // nothing is cached in Java.
            native_setNotificationCenterEnabled(this.nativeRef, enabled);
        }
        private native void native_setNotificationCenterEnabled(long _nativeRef, boolean enabled);

        @Override
        public void setCommercialMessagesEnabled(boolean enabled)
        {
            native_setCommercialMessagesEnabled(this.nativeRef, enabled);
        }
        private native void native_setCommercialMessagesEnabled(long _nativeRef, boolean enabled);

        @Override
        public void setSmartHomeRecommendationsEnabled(boolean enabled)
        {
            native_setSmartHomeRecommendationsEnabled(this.nativeRef, enabled);
        }
        private native void native_setSmartHomeRecommendationsEnabled(long _nativeRef, boolean enabled);

        @Override
        public void setNotificationCenterSupported(boolean supported)
        {
            native_setNotificationCenterSupported(this.nativeRef, supported);
        }
        private native void native_setNotificationCenterSupported(long _nativeRef, boolean supported);
        /**
         * Static and takes only the handle, so it can release the native object without a live
         * proxy instance.
         */
        public static native void nativeDestroy(long nativeRef);
    }

}

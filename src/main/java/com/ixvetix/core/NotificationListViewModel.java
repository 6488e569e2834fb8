package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The notification list screen's logic runs in native code. This class lists the calls a view
 * makes, and CppProxy forwards them.
 */
public abstract class NotificationListViewModel extends CoreViewModel {
    /**
     * Static, so the type name is available before any instance exists.
     */
    public static native String getTypeName();

    /**
     * Call to tell the view model to load its data.
     */
    public abstract void load();
    /**
     * Current state of the notification list presented to the user.
     */
    public abstract NotificationListViewState currentState();
    /**
     * The user tapped the back button or the list view notification icon.
     */
    public abstract void navigationActionPressed();
    /**
     * The user tapped an individual notification item in the list.
     * index: zero-based index of the notification item in the notification list
     * isUnread: flag for notification being unread (true) before being selected, in case author of view needs it
     */
    public abstract void notificationItemSelected(int index, boolean isUnread);
    /**
     * The user tapped the dismiss button on an individual notification item in the list.
     */
    public abstract void notificationItemDismissPressed(int index);
    /**
     * Handler for push notification when app is in background
     */
    public abstract void pushNotificationEventIdReceived(String eventId, String categoryTitle);
    /**
     * The user tapped the access notification settings button when the list was empty
     */
    public abstract void accessNotificationSettingsPressed();
    /**
     * Returns the currently active notification data item to be displayed as a modal
     */
    public abstract NotificationCenterDataItem getActiveNotificationCenterDataItem();
    /**
     * The user dismissed the new content.
     */
    public abstract void newContentDismissed();
    /**
     * The user viewed a notification item in the list.
     */
    public abstract void notificationItemViewed(int index);
    /**
     * The user closed the modal presented for an active notification item, i.e. they dismissed its gallery or detail screens.
     */
    public abstract void activeNotificationItemDismissed();

    /**
     * Forwards every call, including the CoreViewModel ones, to the native object behind
     * nativeRef.
     */
    public static final class CppProxy extends NotificationListViewModel
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * Private and never called from Java, so proxies are only created by native code through
         * JNI.
         */
        private CppProxy(long nativeRef)
        {
            // Zero is the null handle. Every forwarded call below would otherwise pass a handle to
            // no object.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            // Ties release of the native view model to this proxy through NativeObjectManager.
            NativeObjectManager.register(this, nativeRef);
        }

        @Override
        public void load()
        {
            native_load(this.nativeRef);
        }
        private native void native_load(long _nativeRef);

        @Override
        public NotificationListViewState currentState()
        {
            // Each call asks native code for the state. Because NotificationListViewState compares
            // by value, equals can tell whether two results differ.
            return native_currentState(this.nativeRef);
        }
        private native NotificationListViewState native_currentState(long _nativeRef);

        @Override
        public void navigationActionPressed()
        {
            native_navigationActionPressed(this.nativeRef);
        }
        private native void native_navigationActionPressed(long _nativeRef);

        @Override
        public void notificationItemSelected(int index, boolean isUnread)
        {
            // index is not range-checked in Java. Handling of an out-of-range index is left to
            // native code.
            native_notificationItemSelected(this.nativeRef, index, isUnread);
        }
        private native void native_notificationItemSelected(long _nativeRef, int index, boolean isUnread);

        @Override
        public void notificationItemDismissPressed(int index)
        {
            // As with selection, index reaches native code without a bounds check.
            native_notificationItemDismissPressed(this.nativeRef, index);
        }
        private native void native_notificationItemDismissPressed(long _nativeRef, int index);

        @Override
        public void pushNotificationEventIdReceived(String eventId, String categoryTitle)
        {
            native_pushNotificationEventIdReceived(this.nativeRef, eventId, categoryTitle);
        }
        private native void native_pushNotificationEventIdReceived(long _nativeRef, String eventId, String categoryTitle);

        @Override
        public void accessNotificationSettingsPressed()
        {
            native_accessNotificationSettingsPressed(this.nativeRef);
        }
        private native void native_accessNotificationSettingsPressed(long _nativeRef);

        @Override
        public NotificationCenterDataItem getActiveNotificationCenterDataItem()
        {
            return native_getActiveNotificationCenterDataItem(this.nativeRef);
        }
        private native NotificationCenterDataItem native_getActiveNotificationCenterDataItem(long _nativeRef);

        @Override
        public void newContentDismissed()
        {
            native_newContentDismissed(this.nativeRef);
        }
        private native void native_newContentDismissed(long _nativeRef);

        @Override
        public void notificationItemViewed(int index)
        {
            native_notificationItemViewed(this.nativeRef, index);
        }
        private native void native_notificationItemViewed(long _nativeRef, int index);

        @Override
        public void activeNotificationItemDismissed()
        {
            native_activeNotificationItemDismissed(this.nativeRef);
        }
        private native void native_activeNotificationItemDismissed(long _nativeRef);

        @Override
        public String getType()
        {
            return native_getType(this.nativeRef);
        }
        private native String native_getType(long _nativeRef);

        @Override
        public void registerObserver(CoreViewModelCallback observer)
        {
            // The observer is handed to native code, and Java keeps no reference to it here.
            native_registerObserver(this.nativeRef, observer);
        }
        private native void native_registerObserver(long _nativeRef, CoreViewModelCallback observer);

        @Override
        public void unregisterObserver(CoreViewModelCallback observer)
        {
            native_unregisterObserver(this.nativeRef, observer);
        }
        private native void native_unregisterObserver(long _nativeRef, CoreViewModelCallback observer);

        @Override
        public String saveState()
        {
            return native_saveState(this.nativeRef);
        }
        private native String native_saveState(long _nativeRef);

        @Override
        public void setComponentEventDelegate(UIComponent component, UIComponentEventDelegate delegate)
        {
            native_setComponentEventDelegate(this.nativeRef, component, delegate);
        }
        private native void native_setComponentEventDelegate(long _nativeRef, UIComponent component, UIComponentEventDelegate delegate);

        @Override
        public void alertDialogResponse(String dialogId, String responseId)
        {
            native_alertDialogResponse(this.nativeRef, dialogId, responseId);
        }
        private native void native_alertDialogResponse(long _nativeRef, String dialogId, String responseId);
        /**
         * Static and handle-only, so the native object can be released without a live proxy.
         */
        public static native void nativeDestroy(long nativeRef);
    }

}

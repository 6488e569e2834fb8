/*
 * Declares the operations a message center screen uses: loading, reading the current
 * MessageCenterViewState, filtering, selecting, deleting and dismissing messages, and looking up
 * notification items. CppProxy supplies the implementation, forwarding every call into native
 * code. The proxy holds a native handle set once at construction and passes it as the first
 * argument to a private native method of the matching name, returning whatever that method
 * returns. The proxy also implements observer registration, state saving, component delegates and
 * alert responses, which this class does not declare.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class MessageCenterViewModel extends com.ixvetix.core.CoreViewModel {

    public abstract void load();

    public abstract com.ixvetix.core.MessageCenterViewState currentState();

    public abstract void filter(
        String filter);

    public abstract void clearFilter();

    public abstract void navigationActionPressed();

    public abstract void messageSelected(
        String messageId);

    public abstract void deleteMessage(
        String messageId);

    public abstract void dismissMessage(
        String messageId);

    public abstract void accessNotificationSettingsPressed();

    public abstract com.ixvetix.core.NotificationCenterDataItem getNotificationCenterDataItem(
        String messageId);

    public abstract com.ixvetix.core.NotificationCenterDataItem getActiveNotificationCenterDataItem();

    public abstract void notificationItemViewed(
        String messageId);

    public abstract void activeNotificationItemDismissed();

    /**
     * This static native lookup needs no instance. By contrast, getType on the proxy asks the
     * object behind a specific handle.
     */
    public static native String getTypeName();

    public static final class CppProxy extends com.ixvetix.core.MessageCenterViewModel
    {
        /**
         * Address of the native object this proxy stands for. It is final, never zero, and sent
         * unchanged with every call.
         */
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * The constructor is private, so Java code outside CppProxy cannot construct a proxy from
         * an arbitrary handle.
         */
        private CppProxy(long nativeRef)
        {
            // A zero handle is rejected here, so every constructed proxy has a non-zero handle.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            // Hands the proxy and its handle to the Djinni NativeObjectManager. This happens last,
            // once validation has passed, so a rejected handle is never registered.
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);
        public void load() {
            native_load(this.nativeRef);}
        private native void native_load(long _nativeRef);

        public com.ixvetix.core.MessageCenterViewState currentState() {
            // Each call goes through native code and returns whatever MessageCenterViewState it
            // builds. The returned object's fields are final once received.
            return native_currentState(this.nativeRef);}
        private native com.ixvetix.core.MessageCenterViewState native_currentState(long _nativeRef);

        public void filter(String filter) {
            native_filter(this.nativeRef, filter);}
        private native void native_filter(long _nativeRef, String filter);

        public void clearFilter() {
            native_clearFilter(this.nativeRef);}
        private native void native_clearFilter(long _nativeRef);

        public void navigationActionPressed() {
            native_navigationActionPressed(this.nativeRef);}
        private native void native_navigationActionPressed(long _nativeRef);

        public void messageSelected(String messageId) {
            // The message id strings given to messageSelected, deleteMessage, dismissMessage,
            // notificationItemViewed and getNotificationCenterDataItem are forwarded unchanged,
            // with no check on the Java side.
            native_messageSelected(this.nativeRef, messageId);}
        private native void native_messageSelected(long _nativeRef, String messageId);

        public void deleteMessage(String messageId) {
            native_deleteMessage(this.nativeRef, messageId);}
        private native void native_deleteMessage(long _nativeRef, String messageId);

        public void dismissMessage(String messageId) {
            native_dismissMessage(this.nativeRef, messageId);}
        private native void native_dismissMessage(long _nativeRef, String messageId);

        public void accessNotificationSettingsPressed() {
            native_accessNotificationSettingsPressed(this.nativeRef);}
        private native void native_accessNotificationSettingsPressed(long _nativeRef);

        public com.ixvetix.core.NotificationCenterDataItem getNotificationCenterDataItem(String messageId) {
            return native_getNotificationCenterDataItem(this.nativeRef, messageId);}
        private native com.ixvetix.core.NotificationCenterDataItem native_getNotificationCenterDataItem(long _nativeRef, String messageId);

        public com.ixvetix.core.NotificationCenterDataItem getActiveNotificationCenterDataItem() {
            // Takes no id, unlike getNotificationCenterDataItem, so the native side alone
            // determines which item is returned. activeNotificationItemDismissed is its
            // no-argument counterpart.
            return native_getActiveNotificationCenterDataItem(this.nativeRef);}
        private native com.ixvetix.core.NotificationCenterDataItem native_getActiveNotificationCenterDataItem(long _nativeRef);

        public void notificationItemViewed(String messageId) {
            native_notificationItemViewed(this.nativeRef, messageId);}
        private native void native_notificationItemViewed(long _nativeRef, String messageId);

        public void activeNotificationItemDismissed() {
            native_activeNotificationItemDismissed(this.nativeRef);}
        private native void native_activeNotificationItemDismissed(long _nativeRef);

        public String getType() {
            return native_getType(this.nativeRef);}
        private native String native_getType(long _nativeRef);

        public void registerObserver(com.ixvetix.core.CoreViewModelCallback observer) {
            native_registerObserver(this.nativeRef, observer);}
        private native void native_registerObserver(long _nativeRef, com.ixvetix.core.CoreViewModelCallback observer);

        public void unregisterObserver(com.ixvetix.core.CoreViewModelCallback observer) {
            native_unregisterObserver(this.nativeRef, observer);}
        private native void native_unregisterObserver(long _nativeRef, com.ixvetix.core.CoreViewModelCallback observer);

        public String saveState() {
            return native_saveState(this.nativeRef);}
        private native String native_saveState(long _nativeRef);

        public void setComponentEventDelegate(com.ixvetix.core.UIComponent uiComponent, com.ixvetix.core.UIComponentEventDelegate delegate) {
            native_setComponentEventDelegate(this.nativeRef, uiComponent, delegate);}
        private native void native_setComponentEventDelegate(long _nativeRef, com.ixvetix.core.UIComponent uiComponent, com.ixvetix.core.UIComponentEventDelegate delegate);

        public void alertDialogResponse(String alertId, String responseId) {
            native_alertDialogResponse(this.nativeRef, alertId, responseId);}
        private native void native_alertDialogResponse(long _nativeRef, String alertId, String responseId);
    }
}

package com.ixvetix.core;

import com.ixvetix.djinni.Future;
import com.snapchat.djinni.NativeObjectManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Use case for fetching, observing and updating notification center messages.
 */
public abstract class NotificationCenterPublicUseCase extends
        com.ixvetix.core.CoreUseCase  {

  /**
   * Equal to the simple class name.
   */
  public static final String TYPE_NAME = "NotificationCenterPublicUseCase";
  /**
   * Each observe key ends in a hyphen, so anything appended to it stays separated from the key
   * name.
   */
  public static final String OBSERVE_UNREAD_MESSAGES_KEY = "observeUnreadMessages-";
  public static final String OBSERVE_MESSAGE_LIST_CHANGES_KEY = "observeMessageListChanges-";
  public static final String OBSERVE_NOTIFICATION_CENTER_ENABLED_KEY = "observeNotificationCenterEnabled-";

  /**
   * Registers an observer of unread messages.
   *
   * @param id Unique ID of this observer.
   * @param observer Callback which receives a stringified json value
   */
  public abstract void observeUnreadMessages(String id, ObservableUseCaseJsonCallback observer);

  /**
   * Deregisters the observer stored under the given [id] argument.
   */
  public abstract void unsubscribeUnreadMessagesObservers(String id);

  /**
   * Registers an observer of message list changes.
   *
   * @param id Unique ID of this observer.
   * @param assetId The ID of the asset whose messages are observed
   * @param isListenerNotifiedImmediately Set to true if the observer should be notified
   * immediately
   * @param observer Callback which receives a stringified json value
   */
  public abstract void observeMessageListChanges(String id, String assetId, boolean isListenerNotifiedImmediately, ObservableUseCaseJsonCallback observer);

  /**
   * Deregisters the observer stored under the given [id] argument.
   */
  public abstract void unsubscribeMessageListChangesObservers(String id, String assetId);

  /**
   * Registers an observer of whether the notification center is enabled.
   *
   * @param id Unique ID of this observer.
   * @param observer Callback which receives a stringified json value
   */
  public abstract void observeNotificationCenterEnabled(String id, ObservableUseCaseJsonCallback observer);

  /**
   * Deregisters the observer stored under the given [id] argument.
   */
  public abstract void unsubscribeNotificationCenterEnabledObservers(String id);

  /**
   * Fetch all notifications for all of the asset IDs provided in the first argument
   */
  public abstract Future<java.util.HashMap<String, ArrayList<NotificationCenterDataItem>>> fetchAllNotificationsF(ArrayList<String> assetIds, String locale, boolean isInternal);

  /**
   * Fetch the notifications of an asset
   */
  public abstract Future<ArrayList<NotificationCenterDataItem>> fetchNotificationsListF(String assetId, String locale);

  /**
   * Fetch an individual notification
   */
  public abstract Future<NotificationCenterDataItem> fetchNotificationF(String assetId, String eventId);

  /**
   * Marks the push notification as seen.
   */
  public abstract Future<Boolean> markPushNotificationAsSeenF(String assetId, String eventId);

  /**
   * Marks the notification as read
   */
  public abstract Future<Boolean> markNotificationAsReadF(com.ixvetix.core.NotificationCenterDataItem notification);

  /**
   * Deletes a notification
   */
  public abstract Future<Boolean> deleteNotificationF(com.ixvetix.core.NotificationCenterDataItem notification);

  /**
   * Fetch personalized offers.
   */
  public abstract Future<ArrayList<NotificationCenterDataItem>> fetchPersonalizedOffersF(ArrayList<String> locales);

  /**
   * Same handle pattern as NotificationCenterDataItem.CppProxy: a non-zero handle is checked,
   * registered with NativeObjectManager, and every method forwards to native code.
   */
  public static final class CppProxy extends NotificationCenterPublicUseCase
  {
    private final long nativeRef;
    private final AtomicBoolean destroyed = new AtomicBoolean(false);

    private CppProxy(long nativeRef)
    {
      if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
      this.nativeRef = nativeRef;
      NativeObjectManager.register(this, nativeRef);
    }

    public static native void nativeDestroy(long nativeRef);

    @Override
    public void observeUnreadMessages(String id, ObservableUseCaseJsonCallback observer)
    {
      // The id is the only way to remove this observer. unsubscribeUnreadMessagesObservers must be
      // called with the same string.
      native_observeUnreadMessages(this.nativeRef, id, observer);
    }
    private native void native_observeUnreadMessages(long _nativeRef, String id, ObservableUseCaseJsonCallback observer);

    @Override
    public void unsubscribeUnreadMessagesObservers(String id)
    {
      native_unsubscribeUnreadMessagesObservers(this.nativeRef, id);
    }
    private native void native_unsubscribeUnreadMessagesObservers(long _nativeRef, String id);

    @Override
    public void observeMessageListChanges(String id, String assetId, boolean isListenerNotifiedImmediately,
                                          ObservableUseCaseJsonCallback observer) {
      // Removal through unsubscribeMessageListChangesObservers takes both id and assetId, so keep
      // the assetId used here as well.
      native_observeMessageListChanges(this.nativeRef, id, assetId, isListenerNotifiedImmediately, observer);
    }

    private native void native_observeMessageListChanges(long _nativeRef, String id, String assetId,
                                                         boolean isListenerNotifiedImmediately, ObservableUseCaseJsonCallback observer);

    @Override
    public void unsubscribeMessageListChangesObservers(String id, String assetId) {
      native_unsubscribeMessageListChangesObservers(this.nativeRef, id, assetId);
    }

    private native void native_unsubscribeMessageListChangesObservers(long ref, String id, String assetId);

    @Override
    public void observeNotificationCenterEnabled(String id, ObservableUseCaseJsonCallback observer) {
      // Keep the id; unsubscribeNotificationCenterEnabledObservers takes the same string to remove
      // this observer.
      native_observeNotificationCenterEnabled(this.nativeRef, id, observer);
    }

    private native void native_observeNotificationCenterEnabled(long ref, String id, ObservableUseCaseJsonCallback observer);

    @Override
    public void unsubscribeNotificationCenterEnabledObservers(String id) {
      native_unsubscribeNotificationCenterEnabledObservers(this.nativeRef, id);
    }

    private native void native_unsubscribeNotificationCenterEnabledObservers(long ref, String id);

    @Override
    public Future<HashMap<String, ArrayList<NotificationCenterDataItem>>> fetchAllNotificationsF(
            ArrayList<String> assetIds, String locale, boolean isInternal) {
      // Returns a Future right away, and the result, or its failure, arrives through it. The doc
      // ties the fetch to every asset ID in assetIds.
      return native_fetchAllNotificationsF(this.nativeRef, assetIds, locale, isInternal);
    }
    private native Future<HashMap<String, ArrayList<NotificationCenterDataItem>>> native_fetchAllNotificationsF(
            long ref, ArrayList<String> assetIds, String locale, boolean isInternal);

    @Override
    public Future<ArrayList<NotificationCenterDataItem>> fetchNotificationsListF(String assetId, String locale) {
      return native_fetchNotificationsListF(this.nativeRef, assetId, locale);
    }

    private native Future<ArrayList<NotificationCenterDataItem>> native_fetchNotificationsListF(long ref, String assetId, String locale);

    @Override
    public Future<NotificationCenterDataItem> fetchNotificationF(String assetId, String eventId) {
      return native_fetchNotificationF(this.nativeRef, assetId, eventId);
    }

    private native Future<NotificationCenterDataItem> native_fetchNotificationF(long ref, String assetId, String eventId);

    @Override
    public Future<Boolean> markPushNotificationAsSeenF(String assetId, String eventId) {
      // This addresses the notification by asset and event ID, unlike markNotificationAsReadF and
      // deleteNotificationF, which take the whole item.
      return native_markPushNotificationAsSeenF(this.nativeRef, assetId, eventId );
    }

    private native Future<Boolean> native_markPushNotificationAsSeenF(long ref, String assetId, String eventId);

    @Override
    public Future<Boolean> markNotificationAsReadF(NotificationCenterDataItem notification) {
      // Takes a NotificationCenterDataItem, such as one returned by the fetch methods, rather than
      // its IDs.
      return native_markNotificationAsReadF(this.nativeRef, notification );
    }

    private native Future<Boolean> native_markNotificationAsReadF(long ref, NotificationCenterDataItem notification);

    @Override
    public Future<Boolean> deleteNotificationF(NotificationCenterDataItem notification) {
      return native_deleteNotificationF(this.nativeRef, notification);
    }

    private native Future<Boolean> native_deleteNotificationF(long ref, NotificationCenterDataItem notification);

    @Override
    public Future<ArrayList<NotificationCenterDataItem>> fetchPersonalizedOffersF(ArrayList<String> locales) {
      // This is the only method here that takes a list of locales; the others take a single locale
      // string.
      return native_fetchPersonalizedOffersF(this.nativeRef, locales);
    }
    private native Future<ArrayList<NotificationCenterDataItem>> native_fetchPersonalizedOffersF(long ref, ArrayList<String> locales);
  }
}

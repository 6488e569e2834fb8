package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Encapsulates the data of a notification shown in the notification center.
 */
public abstract class NotificationCenterDataItem {
  /**
   * Event-state bit: the event has been deleted.
   */
  public static final int EVENT_STATE_BIT_MASK_DELETED = 1;

  /**
   * Event-state bit: the event has been read.
   */
  public static final int EVENT_STATE_BIT_MASK_BEEN_READ = 2;

  /**
   * Event-state bit: the event has been accepted.
   */
  public static final int EVENT_STATE_BIT_MASK_ACCEPTED = 4;

  /**
   * Event-state bit: feedback for the event has been submitted.
   */
  public static final int EVENT_STATE_BIT_MASK_FEEDBACK_SUBMITTED = 8;

  /**
   * Event-state bit: a recommendation has been submitted.
   */
  public static final int EVENT_STATE_BIT_MASK_RECOMMENDATION_SUBMITTED = 16;

  /**
   * Event-state bit: the notification is high-priority.
   */
  public static final int EVENT_STATE_BIT_MASK_HIGH_PRIORITY = 128;

  /**
   * Event-state bit: the push notification has been seen.
   */
  public static final int EVENT_STATE_BIT_MASK_PUSH_NOTIFICATION_SEEN = 512;

  /**
   * Event-state bit: the contextual message has been seen.
   */
  public static final int EVENT_STATE_BIT_MASK_CONTEXTUAL_MESSAGE_SEEN = 256;

  /**
   * Timestamp of this notification's event state.
   */
  public abstract int getTimestamp();
  /**
   * Together with getAssetId, this is the pair that fetchNotificationF and
   * markPushNotificationAsSeenF take to address one notification.
   */
  public abstract String getEventId();

  /**
   * Bitmask representing the notification's event state.
   */
  public abstract int getEventState();

  /**
   * The ID of the asset for which this notification is intended
   */
  public abstract String getAssetId();

  /**
   * Indicates whether the message has been read.
   */
  public abstract boolean getReadStatus();

  /**
   * ID of the details content of this notification
   */
  public abstract int getDetailsContentId();

  /**
   * Version of the details content of this notification
   */
  public abstract int getDetailsContentVersion();

  /**
   * The notification type
   */
  public abstract String getNotificationType();

  /**
   * The name of the resource representing the notification category's icon
   */
  public abstract String getCategoryIconId();

  /**
   * The notification category's title text
   */
  public abstract String getCategoryTitleText();

  /**
   * The name of the string resource representing the notification category's title text
   */
  public abstract String getCategoryTitleTextId();

  /**
   * The notification's headline text
   */
  public abstract String getHeadlineText();

  /**
   * The name of the string resource representing the notification's headline text
   */
  public abstract String getHeadlineTextId();

  /**
   * How the notification's details are displayed
   */
  public abstract String getDisplayType();

  /**
   * The type of action associated with this notification
   */
  public abstract String getActionType();

  /**
   * Payload passed along with the notification's action
   */
  public abstract ArrayList<HashMap<String, String>> getActionPayload();

  /**
   * The action buttons to be shown in the detail view
   */
  public abstract ArrayList<NotificationCenterDataItemActionButton> getActionButtons();

  /**
   * The responses associated with this notification
   */
  public abstract ArrayList<NotificationDetailsResponseItem> getResponses();

  /**
   * Maps days of the week to their schedule
   */
  public abstract HashMap<DayOfTheWeek, ScheduleDay> getV1ScheduleDayMap();

  /**
   * The version of the scheduling structure used by the notification
   */
  public abstract String getSchedulingVersion();

  /**
   * The resolved event state of this notification
   */
  public abstract ResolvedNotificationEventState getResolvedEventState();

  /**
   * Recommendation JSON of this notification
   */
  public abstract String getRecommendationJson();

  /**
   * SKU of the asset intended to receive this notification
   */
  public abstract String getAssetSku();

  /**
   * Serial number of the asset intended to receive this notification
   */
  public abstract String getAssetSerialNumber();

  /**
   * Registration date of the asset intended to receive this notification
   */
  public abstract String getAssetRegistrationDate();

  /**
   * Style sheet included before the html content
   */
  public abstract String getHtmlStyleSheetHeader();

  /**
   * Style sheet included after the html content
   */
  public abstract String getHtmlStyleSheetFooter();

  /**
   * The location type of the notification
   */
  public abstract ScheduleLocationType getLocationType();

  /**
   * Identifiers of the regions the notification pertains to
   */
  public abstract ArrayList<String> getRegionIds();

  /**
   * Maps region identifiers to their day-of-week schedules
   */
  public abstract HashMap<String, HashMap<DayOfTheWeek, ScheduleDay>> getV2ScheduleDayMap();

  /**
   * ID of the parent of this notification
   */
  public abstract String getActiveParentUriId();

  /**
   * Indicates whether the notification should be hidden in the message center
   */
  public abstract boolean shouldBeAbsentInMessageCenter();

  /**
   * Indicates whether the notification can be dismissed
   */
  public abstract boolean isDismissible();

  /**
   * CppProxy produces this string in native code, like every other accessor.
   */
  public abstract String toJsonString();

  /**
   * Creates a native-backed notification item from the given fields.
   */
  public static native NotificationCenterDataItem create(
      int timestamp,
      String eventId,
      int eventState,
      String assetId,
      int detailsContentId,
      int detailsContentVersion,
      String notificationType,
      String categoryIconId,
      String categoryTitleText,
      String categoryTitleTextId,
      String headlineText,
      String headlineTextId,
      String displayType,
      String actionType,
      ArrayList<HashMap<String, String>> actionPayload,
      ArrayList<NotificationCenterDataItemActionButton> actionButtons,
      ArrayList<NotificationDetailsResponseItem> responses,
      String schedulingVersion,
      String recommendationJson,
      HashMap<DayOfTheWeek, ScheduleDay> v1ScheduleDayMap,
      HashMap<String, HashMap<DayOfTheWeek, ScheduleDay>> v2ScheduleDayMap,
      ScheduleLocationType locationType,
      ArrayList<String> regionIds,
      String activeParentUriId,
      String assetSku,
      String assetSerialNumber,
      String assetRegistrationDate,
      String htmlStyleSheetHeader,
      String htmlStyleSheetFooter
  ) ;


  /**
   * This is the Java-side face of a native object. It holds only a handle, and every accessor
   * forwards to a native method with that handle, so values come from native code on each call.
   */
  public static final class CppProxy extends NotificationCenterDataItem
  {
    /**
     * Handle to the native object. It is set once and is never zero after construction.
     */
    private final long nativeRef;
    private final AtomicBoolean destroyed = new AtomicBoolean(false);

    private CppProxy(long nativeRef)
    {
      // A zero handle cannot refer to a native object. Construction therefore fails here instead
      // of producing a proxy whose every call would pass zero.
      if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
      this.nativeRef = nativeRef;
      // Registration happens only after the field is set. NativeObjectManager ties release of the
      // native object to this proxy becoming unreachable.
      NativeObjectManager.register(this, nativeRef);
    }

    /**
     * This is static so release can run without this proxy instance, which is unreachable by then.
     */
    public static native void nativeDestroy(long nativeRef);

    @Override
    public int getTimestamp()
    {
      // Nothing is cached on the Java side, and each getter crosses into native code per call.
      // Read a value once into a local when it is used repeatedly.
      return native_getTimestamp(this.nativeRef);
    }
    private native int native_getTimestamp(long _nativeRef);

    @Override
    public String getEventId()
    {
      return native_getEventId(this.nativeRef);
    }
    private native String native_getEventId(long _nativeRef);

    @Override
    public int getEventState()
    {
      // The value is a bitmask of the EVENT_STATE_BIT_MASK_* flags; test one with (state & FLAG)
      // != 0. For example, 130 = HIGH_PRIORITY (128) | BEEN_READ (2). No constant here covers 32
      // or 64, and CONTEXTUAL_MESSAGE_SEEN is 256 while PUSH_NOTIFICATION_SEEN is 512.
      return native_getEventState(this.nativeRef);
    }
    private native int native_getEventState(long _nativeRef);

    @Override
    public String getAssetId()
    {
      return native_getAssetId(this.nativeRef);
    }
    private native String native_getAssetId(long _nativeRef);

    @Override
    public boolean getReadStatus()
    {
      return native_getReadStatus(this.nativeRef);
    }
    private native boolean native_getReadStatus(long _nativeRef);

    @Override
    public int getDetailsContentId()
    {
      return native_getDetailsContentId(this.nativeRef);
    }
    private native int native_getDetailsContentId(long _nativeRef);

    @Override
    public int getDetailsContentVersion()
    {
      return native_getDetailsContentVersion(this.nativeRef);
    }
    private native int native_getDetailsContentVersion(long _nativeRef);

    @Override
    public String getNotificationType()
    {
      return native_getNotificationType(this.nativeRef);
    }
    private native String native_getNotificationType(long _nativeRef);

    @Override
    public String getCategoryIconId()
    {
      return native_getCategoryIconId(this.nativeRef);
    }
    private native String native_getCategoryIconId(long _nativeRef);

    @Override
    public String getCategoryTitleText()
    {
      return native_getCategoryTitleText(this.nativeRef);
    }
    private native String native_getCategoryTitleText(long _nativeRef);

    @Override
    public String getCategoryTitleTextId()
    {
      return native_getCategoryTitleTextId(this.nativeRef);
    }
    private native String native_getCategoryTitleTextId(long _nativeRef);

    @Override
    public String getHeadlineText()
    {
      return native_getHeadlineText(this.nativeRef);
    }
    private native String native_getHeadlineText(long _nativeRef);

    @Override
    public String getHeadlineTextId()
    {
      return native_getHeadlineTextId(this.nativeRef);
    }
    private native String native_getHeadlineTextId(long _nativeRef);

    @Override
    public String getDisplayType()
    {
      return native_getDisplayType(this.nativeRef);
    }
    private native String native_getDisplayType(long _nativeRef);

    @Override
    public String getActionType()
    {
      return native_getActionType(this.nativeRef);
    }
    private native String native_getActionType(long _nativeRef);

    @Override
    public ArrayList<HashMap<String, String>> getActionPayload()
    {
      // Each list element is one string-to-string map, and the list keeps element order.
      return native_getActionPayload(this.nativeRef);
    }
    private native ArrayList<HashMap<String, String>> native_getActionPayload(long _nativeRef);

    @Override
    public ArrayList<NotificationCenterDataItemActionButton> getActionButtons()
    {
      return native_getActionButtons(this.nativeRef);
    }
    private native ArrayList<NotificationCenterDataItemActionButton> native_getActionButtons(long _nativeRef);

    @Override
    public ArrayList<NotificationDetailsResponseItem> getResponses()
    {
      return native_getResponses(this.nativeRef);
    }
    private native ArrayList<NotificationDetailsResponseItem> native_getResponses(long _nativeRef);

    @Override
    public HashMap<DayOfTheWeek, ScheduleDay> getV1ScheduleDayMap()
    {
      // The V1 map is keyed by day only, while getV2ScheduleDayMap adds an outer region-ID key.
      // getSchedulingVersion names the structure in use.
      return native_getV1ScheduleDayMap(this.nativeRef);
    }
    private native HashMap<DayOfTheWeek, ScheduleDay> native_getV1ScheduleDayMap(long _nativeRef);

    @Override
    public String getSchedulingVersion()
    {
      return native_getSchedulingVersion(this.nativeRef);
    }
    private native String native_getSchedulingVersion(long _nativeRef);

    @Override
    public ResolvedNotificationEventState getResolvedEventState()
    {
      return native_getResolvedEventState(this.nativeRef);
    }
    private native ResolvedNotificationEventState native_getResolvedEventState(long _nativeRef);

    @Override
    public String getRecommendationJson()
    {
      return native_getRecommendationJson(this.nativeRef);
    }
    private native String native_getRecommendationJson(long _nativeRef);

    @Override
    public String getAssetSku()
    {
      return native_getAssetSku(this.nativeRef);
    }
    private native String native_getAssetSku(long _nativeRef);

    @Override
    public String getAssetSerialNumber()
    {
      return native_getAssetSerialNumber(this.nativeRef);
    }
    private native String native_getAssetSerialNumber(long _nativeRef);

    @Override
    public String getAssetRegistrationDate()
    {
      return native_getAssetRegistrationDate(this.nativeRef);
    }
    private native String native_getAssetRegistrationDate(long _nativeRef);

    @Override
    public String getHtmlStyleSheetHeader()
    {
      return native_getHtmlStyleSheetHeader(this.nativeRef);
    }
    private native String native_getHtmlStyleSheetHeader(long _nativeRef);

    @Override
    public String getHtmlStyleSheetFooter()
    {
      return native_getHtmlStyleSheetFooter(this.nativeRef);
    }
    private native String native_getHtmlStyleSheetFooter(long _nativeRef);

    @Override
    public ScheduleLocationType getLocationType()
    {
      return native_getLocationType(this.nativeRef);
    }
    private native ScheduleLocationType native_getLocationType(long _nativeRef);

    @Override
    public ArrayList<String> getRegionIds()
    {
      return native_getRegionIds(this.nativeRef);
    }
    private native ArrayList<String> native_getRegionIds(long _nativeRef);

    @Override
    public HashMap<String, HashMap<DayOfTheWeek, ScheduleDay>> getV2ScheduleDayMap()
    {
      return native_getV2ScheduleDayMap(this.nativeRef);
    }
    private native HashMap<String, HashMap<DayOfTheWeek, ScheduleDay>> native_getV2ScheduleDayMap(long _nativeRef);

    @Override
    public String getActiveParentUriId()
    {
      return native_getActiveParentUriId(this.nativeRef);
    }
    private native String native_getActiveParentUriId(long _nativeRef);

    @Override
    public boolean shouldBeAbsentInMessageCenter()
    {
      return native_shouldBeAbsentInMessageCenter(this.nativeRef);
    }
    private native boolean native_shouldBeAbsentInMessageCenter(long _nativeRef);

    @Override
    public boolean isDismissible()
    {
      return native_isDismissible(this.nativeRef);
    }
    private native boolean native_isDismissible(long _nativeRef);

    @Override
    public String toJsonString()
    {
      return native_toJsonString(this.nativeRef);
    }
    private native String native_toJsonString(long _nativeRef);
  }
}

/*
 * Turns incoming push payloads into Android system notifications. The public JSON entry point
 * sendNotification(String, String, Context) localizes the title and body from the alert JSON and
 * parses the payload through PushNotificationFactory. It then dispatches by type, and by whether
 * the notification is asset-specific, to a process method. Each process method builds an Intent to
 * SplashActivity that carries a screen key and type-specific extras. Every such path ends in the
 * private sendNotification, which wraps the intent in a PendingIntent, picks a channel from the
 * type, posts the notification and, for groupable asset notifications, also posts a per-asset
 * group summary. setupNotificationChannels is expected to run before posting so that the channel
 * IDs used here exist, and a static field holds the last tapped notification intent.
 */
package com.ixvetix.home.util;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.media.AudioAttributes;
import android.media.RingtoneManager;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.ixvetix.common.logging.Log;
import com.ixvetix.common.logging.LogUtils;
import com.ixvetix.core.AnalyticsSubsystem;
import com.ixvetix.core.FeatureType;
import com.ixvetix.core.OnDemandOTAPathType;
import com.ixvetix.core.PropertyBuilder;
import com.ixvetix.core.PushNotification;
import com.ixvetix.core.PushNotificationActionItem;
import com.ixvetix.core.PushNotificationFactory;
import com.ixvetix.core.PushNotificationPayloadUtils;
import com.ixvetix.core.PushNotificationType;
import com.ixvetix.core.RegistryService;
import com.ixvetix.core.UpdateUIService;
import com.ixvetix.core.platform.application.AppUtils;
import com.ixvetix.core.platform.locale.LocaleUtils;
import com.ixvetix.core.platform.resources.DynamicResourcesUtils;
import com.ixvetix.core.platform.utils.PlatformUtils;
import com.ixvetix.home.BetaFeaturesActivity;
import com.ixvetix.home.BetaIntroductionActivity;
import com.ixvetix.home.ComposeHostActivity;
import com.ixvetix.home.IRobotApplication;
import com.ixvetix.home.R;
import com.ixvetix.home.RobotSoftwareUpdateActivity_;
import com.ixvetix.home.appstartup.SplashActivity;
import com.ixvetix.home.model.rest.HelpInfo;
import com.ixvetix.home.model.rest.RobotErrorHelpContent;
import com.ixvetix.home.notifications.AutoDismissPushNotificationReceiver;
import com.ixvetix.home.notifications.PushNotificationActionReceiverFactory;
import com.ixvetix.home.rest.CustomerCareRestClient;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.IllegalFormatException;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static; the only shared state is the asset-agnostic key set, filled once in the
 * static block, and the cached notification intent.
 */
public class PushNotificationUtils {
    /**
     * Screen keys stored under INTENT_EXTRA_PUSH_NOTIFICATION_SCREEN_ID. Product details, product
     * health, space details and floor plan have no case in getPushNotificationActivityForKey, so
     * passing them there logs an error and yields the main activity.
     */
    public static final String PRODUCT_DETAILS_KEY = "product_details";
    public static final String PRODUCT_HEALTH_KEY = "product_health";
    public static final String SPACE_DETAILS_KEY = "space_details";
    public static final String MISSION_DETAILS_ACTIVITY_KEY = "mission_details_activity";
    public static final String ROBOT_CLEAN_ACTIVITY_KEY = "robot_clean_activity";
    public static final String ROBOT_SOFTWARE_UPDATE_ACTIVITY_KEY = "robot_software_update_activity";
    public static final String BETA_INTRO_ACTIVITY_KEY = "beta_intro_activity";
    public static final String BETA_FEATURES_ACTIVITY_KEY = "beta_features_activity";
    public static final String ERROR_NOTIFICATION_ACTIVITY_KEY = "error_notification_activity";
    public static final String LOCATION_SERVICE_MODAL_KEY = "location_service_modal";
    public static final String FLOOR_PLAN_ACTIVITY_KEY = "floor_plan_activity";
    /**
     * Passed as the state code for cleaning reports whose payload state code is not read.
     */
    private static final int STATE_CODE_UNKNOWN = -1;
    private static final String LOG_TAG = "PushNotificationUtils";
    /**
     * Channel IDs handed to getChannelIdForType and setupNotificationChannels; the bin full ID is
     * only ever deleted there, never created.
     */
    private static final String CHANNEL_ID_DEFAULT = "irbt_ch_0";
    private static final String CHANNEL_ID_CLEANING_ERRORS = "irbt_ch_cleaning_errors";
    private static final String CHANNEL_ID_BIN_FULL = "irbt_ch_bin_full";
    private static final String CHANNEL_ID_JOB_STATUS = "irbt_ch_job_status";
    private static final String CHANNEL_ID_ROBOT_SW_UPDATES = "irbt_ch_robot_sw_updates";
    private static final String CHANNEL_ID_LOCATION_SERVICES = "irbt_ch_location_services";
    private static final String CHANNEL_ID_PAUSED_JOBS = "irbt_ch_paused_jobs";
    /**
     * Screen keys that are not tied to one robot; isAssetSpecificNotification treats every other
     * key as asset-specific.
     */
    private static final HashSet<String> ASSET_AGNOSTIC_NOTIFICATIONS = new HashSet<>();
    private static final String INTENT_EXTRA_HELP_URL = "url";
    private static final String INTENT_EXTRA_TEAM_ID = "team_id";
    private static final String INTENT_EXTRA_PRIMARY_ASSET_ID = "primary_robot_id";
    private static final String INTENT_EXTRA_SECONDARY_ASSET_ID = "secondary_robot_id";
    private static final String INTENT_EXTRA_STATE_CODE = "stateCode";
    /**
     * Help content IDs looked up in HelpInfo: cleaning errors use this prefix plus the numeric
     * code, while bin full and tank empty use fixed IDs.
     */
    private static final String HELP_CONTENT_ERROR_PREFIX = "Error ";
    private static final String HELP_CONTENT_BIN_FULL_ID = "Start-Refuse 16";
    private static final String HELP_CONTENT_TANK_EMPTY_ID = "Start-Refuse 31";
    /**
     * Prefixed to the asset ID to form the group key, so all groupable notifications of one robot
     * share a group and a summary.
     */
    private static final String GROUP_KEY_PREFIX = "Group_";
    public static final String DATA_ALERT = "alert";
    /**
     * Alert JSON keys read by getLocalizableStringFromJson: the loc-key entries name a string
     * resource and the loc-args entries hold its format arguments.
     */
    private static final String DATA_ALERT_TITLE_LOC_KEY = "title-loc-key";
    private static final String DATA_ALERT_TITLE_LOC_ARGS = "title-loc-args";
    private static final String DATA_ALERT_BODY_LOC_KEY = "loc-key";
    private static final String DATA_ALERT_BODY_LOC_ARGS = "loc-args";
    private static final String ID_TYPE_STRING = "string";

    public static final String INTENT_EXTRA_PUSH_NOTIFICATION_SCREEN_ID = "push_notification_screen_id";
    public static final String INTENT_EXTRA_NOTIFICATION_TYPE = "notificationType";
    public static final String DATA_IROBOT = "irbt";
    private static final String DATA_ALERT_TITLE = "title";
    private static final String DATA_ALERT_BODY = "body";
    /**
     * 5 * 60 * 1000 = 300000 ms, five minutes, applied only to SmartHomeCleaningPause
     * notifications through setTimeoutAfter.
     */
    private static final long SHCP_AUTO_DISMISS_TIMEOUT = 5 * 60 * 1000;
    /**
     * Process-wide and null until cacheNotificationIntent stores one or after
     * resetCachedNotificationIntent.
     */
    private static Intent mCachedNotificationIntent = null;

    static {
        ASSET_AGNOSTIC_NOTIFICATIONS.add(BETA_INTRO_ACTIVITY_KEY);
        ASSET_AGNOSTIC_NOTIFICATIONS.add(BETA_FEATURES_ACTIVITY_KEY);
        ASSET_AGNOSTIC_NOTIFICATIONS.add(LOCATION_SERVICE_MODAL_KEY);
    }

    /**
     * Any key outside the three asset-agnostic ones counts as asset-specific, including unknown
     * keys and null, because HashSet.contains returns false for them.
     */
    public static boolean isAssetSpecificNotification(String aScreenId) {
        return !ASSET_AGNOSTIC_NOTIFICATIONS.contains(aScreenId);
    }

    /**
     * A Java switch on a String throws NullPointerException for a null key. Keys without a case
     * fall to the default, which reports to Crashlytics and returns the main activity.
     */
    public static Class<? extends Activity> getPushNotificationActivityForKey(String aKey) {
        switch (aKey) {
            case MISSION_DETAILS_ACTIVITY_KEY:
                return ComposeHostActivity.class;
            case ROBOT_SOFTWARE_UPDATE_ACTIVITY_KEY:
                return RobotSoftwareUpdateActivity_.class;
            case ROBOT_CLEAN_ACTIVITY_KEY:
            case ERROR_NOTIFICATION_ACTIVITY_KEY:
            case LOCATION_SERVICE_MODAL_KEY:
                return IRUtils.getMainActivityClass();
            case BETA_INTRO_ACTIVITY_KEY:
                return BetaIntroductionActivity.class;
            case BETA_FEATURES_ACTIVITY_KEY:
                return BetaFeaturesActivity.class;
            default:
                LogUtils.logToCrashlytics(android.util.Log.ERROR, "Wrong key in getPushNotificationActivityForKey: " + aKey);
                return IRUtils.getMainActivityClass();
        }
    }

    /**
     * The mission ID, mission UID and state code are put as extras for the mission details screen;
     * the Unknown state code is passed when the payload value is not used.
     */
    public static void processCleaningReport(Context aContext, PushNotificationType aType, String aTitle, String aBody, String aPayloadAssetId, int aMissionId, String aMissionUid, int aStateCode) {
        Intent intent = new Intent(aContext, SplashActivity.class);
        intent.putExtra("MISSION_ID", aMissionId);
        intent.putExtra("MISSION_UID", aMissionUid);
        intent.putExtra(INTENT_EXTRA_STATE_CODE, aStateCode);
        intent.putExtra(INTENT_EXTRA_PUSH_NOTIFICATION_SCREEN_ID, MISSION_DETAILS_ACTIVITY_KEY);

        // Not heads-up and groupable, so a valid asset ID also adds this notification to the
        // robot's group summary.
        sendNotification(aContext, aType, aTitle, aBody, aPayloadAssetId, false, true, intent);
    }

    /**
     * Tank empty uses a fixed help content ID rather than an error code.
     */
    public static void processTankEmpty(Context aContext, PushNotificationType aType, String aTitle, String aBody, String aAssetId, String aSku) {
        sendHelpContentNotification(aContext, aType, aTitle, aBody, aAssetId, aSku, HELP_CONTENT_TANK_EMPTY_ID);
    }

    /**
     * Carries the team, primary and secondary robot IDs along with the mission and state code to
     * the mission details screen.
     */
    public static void processTeamingNotification(Context aContext, PushNotificationType aType, String aTitle, String aBody,
                                                  String aPayloadAssetScreenId, String aPayloadTeamId, String aPayloadPrimaryId,
                                                  String aPayloadSecondaryId, int aMissionId, int aStateCode) {
        Intent intent = new Intent(aContext, SplashActivity.class);
        // sendNotification overwrites this ASSET_ID with the same value when
        // PlatformUtils.isValidString accepts it, so this put only remains on its own when the ID
        // is rejected there.
        intent.putExtra("ASSET_ID", aPayloadAssetScreenId);
        intent.putExtra(INTENT_EXTRA_TEAM_ID, aPayloadTeamId);
        intent.putExtra(INTENT_EXTRA_PRIMARY_ASSET_ID, aPayloadPrimaryId);
        intent.putExtra(INTENT_EXTRA_SECONDARY_ASSET_ID, aPayloadSecondaryId);
        intent.putExtra("MISSION_ID", aMissionId);
        intent.putExtra(INTENT_EXTRA_STATE_CODE, aStateCode);
        intent.putExtra(INTENT_EXTRA_PUSH_NOTIFICATION_SCREEN_ID, MISSION_DETAILS_ACTIVITY_KEY);

        sendNotification(aContext, aType, aTitle, aBody, aPayloadAssetScreenId, false, true, intent);
    }

    /**
     * Heads-up and groupable; the push type and event ID are passed so the robot clean screen can
     * show the message center entry.
     */
    public static void processMessageCenterAlertNotification(Context aContext, PushNotificationType aType, String aPushType, String aTitle,
                                                             String aBody, String aAssetId, String aEventId) {
        Intent intent = new Intent(aContext, SplashActivity.class);
        intent.putExtra("push_type", aPushType);
        intent.putExtra("event_id", aEventId);
        intent.putExtra(INTENT_EXTRA_PUSH_NOTIFICATION_SCREEN_ID, ROBOT_CLEAN_ACTIVITY_KEY);
        sendNotification(aContext, aType, aTitle, aBody, aAssetId, true, true, intent);
    }

    /**
     * Tags the intent with the notification type "mca_pn_hd" and opens the product health screen
     * for the asset.
     */
    public static void processProductHealthNotification(Context aContext, PushNotificationType aType, String aPushType, String aTitle,
                                                        String aBody, String aAssetId) {
        Intent intent = new Intent(aContext, SplashActivity.class);
        intent.putExtra("push_type", aPushType);
        intent.putExtra(INTENT_EXTRA_NOTIFICATION_TYPE, "mca_pn_hd");
        intent.putExtra("ASSET_ID", aAssetId);
        intent.putExtra(INTENT_EXTRA_PUSH_NOTIFICATION_SCREEN_ID, PRODUCT_HEALTH_KEY);
        sendNotification(aContext, aType, aTitle, aBody, aAssetId, true, true, intent);
    }

    /**
     * The payload's persistent map ID travels as P2MAP_ID to the space details screen.
     */
    public static void processMapDirtyNotification(Context aContext, PushNotificationType aType, String aPushType, String aTitle, String aBody, String aAssetId, String aPayloadId) {
        Intent intent = new Intent(aContext, SplashActivity.class);
        intent.putExtra("push_type", aPushType);
        intent.putExtra(INTENT_EXTRA_NOTIFICATION_TYPE, "map_dirty");
        intent.putExtra("ASSET_ID", aAssetId);
        intent.putExtra("P2MAP_ID", aPayloadId);
        intent.putExtra(INTENT_EXTRA_PUSH_NOTIFICATION_SCREEN_ID, SPACE_DETAILS_KEY);
        sendNotification(aContext, aType, aTitle, aBody, aAssetId, true, true, intent);
    }

    /**
     * The help ID is the prefix plus the code, for example error 15 becomes "Error 15".
     */
    public static void processCleaningError(Context aContext, PushNotificationType aType, String aTitle, String aBody, String aAssetId, String aSku, int aErrorId) {
        sendHelpContentNotification(aContext, aType, aTitle, aBody, aAssetId, aSku, HELP_CONTENT_ERROR_PREFIX + String.valueOf(aErrorId));
    }

    public static void processBinFull(Context aContext, PushNotificationType aType, String aTitle, String aBody, String aAssetId, String aSku) {
        sendHelpContentNotification(aContext, aType, aTitle, aBody, aAssetId, aSku, HELP_CONTENT_BIN_FULL_ID);
    }

    /**
     * Fetches help info for the device language tag, the stored country and the SKU. On success it
     * posts a notification that opens the help URL on the error screen, and otherwise it falls
     * back to sendDefaultNotification. The fallback posts with PushNotificationType.Unknown, so
     * its channel is the one mapped for Unknown rather than for aType.
     */
    private static void sendHelpContentNotification(Context aContext, PushNotificationType aType, String aTitle, String aBody, String aPayloadAssetScreenId, String aSku, String aHelpId) {
        String languageTag = LocaleUtils.getLanguageTag(Locale.getDefault());
        String country = LocaleUtils.getStoredCountry(aContext);
        CustomerCareRestClient customerCareRestClient = IRUtils.getUpdatedCustomerCareRestClient(AppUtils.getApp());

        String errorHelpUrl = null;
        HelpInfo helpInfo = null;
        // Any exception from the REST call is only logged, leaving helpInfo null so the default
        // notification is sent instead.
        try {
            helpInfo = customerCareRestClient.getHelpInfo(languageTag, country, aSku);
        } catch (Exception ex) {
            Log.e(LOG_TAG, "processCleaningError: " + ex.getMessage());
        }

        // Fallback when the service gave nothing usable at all.
        if ((helpInfo == null) || (helpInfo.otherContent == null)) {
            Log.e(LOG_TAG, "processCleaningError: Cannot load help content from SiteCore");
            sendDefaultNotification(aContext, aTitle, aBody, aPayloadAssetScreenId);
        } else {
            RobotErrorHelpContent helpContent = helpInfo.getContentById(aHelpId);
            if (helpContent == null) {
                // A missing entry for this SKU is reported but not treated as fatal; errorHelpUrl
                // stays null and the check below sends the default notification.
                LogUtils.logToCrashlytics(android.util.Log.ERROR, String.format("Got corrupted help content from SiteCore for %s-%s, sku: %s", languageTag, country, aSku));
            } else {
                errorHelpUrl = helpContent.content;
            }

            if (errorHelpUrl == null) {
                Log.e(LOG_TAG, "processCleaningError: No help content for error ID: " + aHelpId);
                sendDefaultNotification(aContext, aTitle, aBody, aPayloadAssetScreenId);
            } else {
                // Success path: the help URL travels as the "url" extra with the error screen key,
                // posted heads-up and groupable with the original type.
                Intent intent = new Intent(aContext, SplashActivity.class);
                intent.putExtra(INTENT_EXTRA_HELP_URL, errorHelpUrl);
                intent.putExtra(INTENT_EXTRA_PUSH_NOTIFICATION_SCREEN_ID, ERROR_NOTIFICATION_ACTIVITY_KEY);
                sendNotification(aContext, aType, aTitle, aBody, aPayloadAssetScreenId, true, true, intent);
            }
        }
    }

    /**
     * An account enrolled in the beta program opens the beta features screen, and any other
     * account opens the beta introduction screen.
     */
    public static void processBetaNotification(Context aContext, PushNotificationType aType, String aTitle, String aBody) {
        boolean isAppEnrolledToBeta = RegistryService.getInstance().getAccountService().isFeatureEnabled(FeatureType.BetaProgram);
        Intent intent = new Intent(aContext, SplashActivity.class);
        if (isAppEnrolledToBeta) {
            intent.putExtra(PushNotificationUtils.INTENT_EXTRA_PUSH_NOTIFICATION_SCREEN_ID, PushNotificationUtils.BETA_FEATURES_ACTIVITY_KEY);
        } else {
            intent.putExtra(PushNotificationUtils.INTENT_EXTRA_PUSH_NOTIFICATION_SCREEN_ID, PushNotificationUtils.BETA_INTRO_ACTIVITY_KEY);
        }
        // The null asset ID means no ASSET_ID extra and no grouping.
        sendNotification(aContext, aType, aTitle, aBody, null, false, true, intent);
    }

    /**
     * The robot serial doubles as the asset ID. When the robot has an UpdateUIService whose
     * on-demand OTA flag is anything but None, the robot clean screen opens. When the service is
     * missing or the flag is None, the software update screen opens.
     */
    private static void processOtaNotification(Context aContext, PushNotificationType aType, String aTitle, String aBody, String aRobotSN) {
        Intent intent = new Intent(aContext, SplashActivity.class);
        intent.putExtra(INTENT_EXTRA_NOTIFICATION_TYPE, "uota");
        UpdateUIService updateUIService = RegistryService.getInstance().getUpdateUIService(aRobotSN);
        String activityKey = (updateUIService != null && OnDemandOTAPathType.None != updateUIService.getOnDemandOTAFlagState()) ? ROBOT_CLEAN_ACTIVITY_KEY : ROBOT_SOFTWARE_UPDATE_ACTIVITY_KEY;
        intent.putExtra(INTENT_EXTRA_PUSH_NOTIFICATION_SCREEN_ID, activityKey);
        sendNotification(aContext, aType, aTitle, aBody, aRobotSN, false, true, intent);
    }

    /**
     * Shared by PersistentMaps and Training notifications, which read the map ID and version from
     * different payload fields.
     */
    private static void processPMapNotification(Context aContext, PushNotificationType aType, String aTitle, String aBody,
                                                String aAssetId, String aMapId, String aVersionId) {
        Intent intent = new Intent(aContext, SplashActivity.class);
        intent.putExtra("PMAP_ID", aMapId);
        intent.putExtra("PMAP_VERSION", aVersionId);
        intent.putExtra(PushNotificationUtils.INTENT_EXTRA_PUSH_NOTIFICATION_SCREEN_ID, PushNotificationUtils.FLOOR_PLAN_ACTIVITY_KEY);
        sendNotification(aContext, aType, aTitle, aBody, aAssetId, false, true, intent);
    }

    /**
     * The clear-task and new-task flags make the tap start a fresh task. aPausedRobots must be
     * non-null; its first entry becomes the asset ID, and an empty list leaves the asset ID null.
     */
    private static void processSmartHomeCleaningPauseNotification(Context aContext,
                                                                  PushNotificationType aType,
                                                                  String aTitle,
                                                                  String aBody,
                                                                  ArrayList<String> aPausedRobots,
                                                                  int aPausedTimestamp,
                                                                  int aTimeElapsed,
                                                                  int aTimeRemaining,
                                                                  ArrayList<String> aRegionsRemaining,
                                                                  ArrayList<PushNotificationActionItem> aActionItems) {
        Intent intent = new Intent(aContext, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(INTENT_EXTRA_NOTIFICATION_TYPE, "shcp");
        intent.putStringArrayListExtra("PAUSED_ROBOTS", aPausedRobots);
        intent.putExtra("PAUSED_TIMESTAMP", aPausedTimestamp);
        intent.putExtra("TIME_ELAPSED", aTimeElapsed);
        intent.putExtra("TIME_REMAINING", aTimeRemaining);
        intent.putStringArrayListExtra("REGIONS_REMAINING", aRegionsRemaining);
        intent.putExtra(INTENT_EXTRA_PUSH_NOTIFICATION_SCREEN_ID, PushNotificationUtils.ROBOT_CLEAN_ACTIVITY_KEY);
        String assetId = null;
        if (!aPausedRobots.isEmpty()) {
            assetId = aPausedRobots.get(0);
        }
        // Heads-up and not groupable, with the payload's action items turned into buttons. The
        // SmartHomeCleaningPause type also makes the notification time out after five minutes.
        sendNotification(aContext, aType, aTitle, aBody, assetId, true, false, intent, aActionItems);
    }

    /**
     * Like the pause notification, the first affected robot is the asset ID and aAffectedRobots
     * must be non-null, but there are no action buttons and no heads-up.
     */
    private static void processSmartHomeAutomationNotification(Context aContext,
                                                               PushNotificationType aType,
                                                               String aTitle,
                                                               String aBody,
                                                               ArrayList<String> aAffectedRobots) {
        Intent intent = new Intent(aContext, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(INTENT_EXTRA_PUSH_NOTIFICATION_SCREEN_ID, PushNotificationUtils.ROBOT_CLEAN_ACTIVITY_KEY);
        String assetId = null;
        if (!aAffectedRobots.isEmpty()) {
            assetId = aAffectedRobots.get(0);
        }
        sendNotification(aContext, aType, aTitle, aBody, assetId, false, false, intent);
    }

    private static void processChargingErrorNotification(Context aContext, PushNotificationType aType, String aTitle, String aBody, String aAssetId, int aErrorCode) {
        // The integer code is sent as a string both as the error_id extra and as the analytics
        // property, for example 42 becomes "42".
        String errorCode = String.valueOf(aErrorCode);
        Intent intent = new Intent(aContext, SplashActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(INTENT_EXTRA_PUSH_NOTIFICATION_SCREEN_ID, PushNotificationUtils.PRODUCT_DETAILS_KEY)
                .putExtra("ASSET_ID", aAssetId)
                .putExtra("push_type", "ce")
                .putExtra("error_id", errorCode);
        PropertyBuilder params = PropertyBuilder.create()
                .addString("error_id", errorCode);
        // The analytics event is recorded before the notification is posted, so it is counted even
        // if posting later fails.
        AnalyticsSubsystem.getInstance().trackAssetPropertyEvent("charging error push notification received", aAssetId, params);
        sendNotification(aContext, aType, aTitle, aBody, aAssetId, false, false, intent);
    }

    /**
     * No screen key is set, so the tap only launches the splash screen; the type is Unknown, it is
     * not heads-up, and it is groupable.
     */
    public static void sendDefaultNotification(Context aContext, String aTitle, String aBody, String aAssetId) {
        Intent intent = new Intent(aContext, SplashActivity.class);
        sendNotification(aContext, PushNotificationType.Unknown, aTitle, aBody, aAssetId, false, true, intent);
    }

    /**
     * Overload without action buttons; the null actions list skips setupPushNotificationActions.
     */
    private static void sendNotification(Context aContext, PushNotificationType aType, String aTitle, String aBody, String aAssetId, boolean isHeadsUp, boolean aGroupable, Intent aIntent) {
        sendNotification(aContext, aType, aTitle, aBody, aAssetId, isHeadsUp, aGroupable, aIntent, null);
    }

    private static void sendNotification(
            Context aContext,
            PushNotificationType aType,
            String aTitle,
            String aBody,
            String aAssetId,
            boolean isHeadsUp,
            boolean aGroupable,
            Intent aIntent,
            ArrayList<PushNotificationActionItem> aPushNotificationActions) {
        // The time-based ID names the posted notification and also serves as the PendingIntent
        // request code, so each notification's tap intent stays separate from the others.
        int notificationId = getNotificationId();
        // A valid asset ID controls both the ASSET_ID extra and whether the notification is
        // grouped.
        boolean isValidAssetId = PlatformUtils.isValidString(aAssetId);
        if (isValidAssetId) {
            aIntent.putExtra("ASSET_ID", aAssetId);
        }
        // delegate deep linking to splash screen to handle
        aIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Set on every intent posted through here, so the splash screen can tell a push launch
        // from a normal one.
        aIntent.putExtra("IS_LAUNCHED_FROM_PUSH", true);
        // FLAG_ONE_SHOT lets the tap intent fire once. FLAG_IMMUTABLE gives the explicit
        // mutability that newer Android versions require for PendingIntents.
        int flags = PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE;
        PendingIntent contentIntent = PendingIntent.getActivity(aContext, notificationId, aIntent, flags);
        RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // The channel depends only on the type's ordinal; see getChannelIdForType.
        String channelId = getChannelIdForType(aType);

        // BigTextStyle lets a long body expand. The priority sets heads-up behavior only on
        // devices without channels, because on Android 8 and later the channel importance decides
        // it. setAutoCancel removes the notification when it is tapped.
        NotificationCompat.Builder builderForRobot = new NotificationCompat.Builder(aContext)
                .setSmallIcon(R.drawable.push_icon_default)
                .setColor(aContext.getResources().getColor(R.color.brand_primary))
                .setContentTitle(aTitle)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(aBody))
                .setContentText(aBody)
                .setAutoCancel(true)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setPriority(isHeadsUp ? Notification.PRIORITY_HIGH : Notification.PRIORITY_DEFAULT)
                .setChannelId(channelId)
                .setDefaults(Notification.DEFAULT_ALL)
                .setContentIntent(contentIntent);
        // Runs for every type, but only SmartHomeCleaningPause gets a timeout.
        setupAutoDismissPushNotification(aType, aContext, builderForRobot, notificationId, SHCP_AUTO_DISMISS_TIMEOUT);

        // Ungroupable or asset-less notifications stay standalone and get no summary below.
        if (isValidAssetId && aGroupable) {
            builderForRobot.setGroup(GROUP_KEY_PREFIX + aAssetId);
        }

        if (aPushNotificationActions != null) {
            setupPushNotificationActions(aContext, aType, builderForRobot, notificationId, aPushNotificationActions);
        }

        // The child is posted before the summary, so the group has a member when the summary
        // appears.
        Notification notificationForRobot = builderForRobot.build();
        NotificationManagerCompat.from(aContext).notify(notificationId, notificationForRobot);

        // Group summary notification that bundles the notifications of the same robot
        if (isValidAssetId && aGroupable) {
            // GROUP_ALERT_CHILDREN keeps the summary silent so that only the child notifications
            // sound or vibrate. It uses the same channel and group key as the child.
            NotificationCompat.Builder builderForGroup = new NotificationCompat.Builder(aContext)
                    .setSmallIcon(R.drawable.push_icon_default)
                    .setColor(aContext.getResources().getColor(R.color.brand_primary))
                    .setAutoCancel(true)
                    .setChannelId(channelId)
                    .setGroup(GROUP_KEY_PREFIX + aAssetId)
                    .setGroupSummary(true)
                    .setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_CHILDREN);
            Notification notificationForGroup = builderForGroup.build();
            // The summary ID comes from the asset ID's hash, so each robot has one stable summary
            // that is replaced, not duplicated, on every new notification for that robot.
            int summaryId = aAssetId.hashCode();
            NotificationManagerCompat.from(aContext).notify(summaryId, notificationForGroup);
        }
    }

    /**
     * The type must be non-null because equals is called on it. setTimeoutAfter makes the system
     * dismiss the notification once the timeout passes.
     */
    private static void setupAutoDismissPushNotification(PushNotificationType pushNotificationType,
                                                         Context context,
                                                         NotificationCompat.Builder builderForRobot,
                                                         int notificationId,
                                                         long timeoutMillis) {
        // Handling auto-dismiss for SHCP specific notifications
        if (pushNotificationType.equals(PushNotificationType.SmartHomeCleaningPause)) {
            // Use setTimeoutAfter to dismiss on the UI
            builderForRobot.setTimeoutAfter(timeoutMillis);
        }
    }

    /**
     * Adds one button per action item in list order. Each button's PendingIntent comes from the
     * receiver factory keyed by the notification ID, so the receiver can act on this notification.
     */
    private static void setupPushNotificationActions(final Context aContext, PushNotificationType pushNotificationType, NotificationCompat.Builder builderForRobot, int notificationId, ArrayList<PushNotificationActionItem> pushNotificationActions) {
        for (PushNotificationActionItem actionItem: pushNotificationActions) {
            // Construct a pending intent
            PendingIntent pendingIntent = PushNotificationActionReceiverFactory.INSTANCE.getPendingIntentForAction(aContext, actionItem, notificationId);

            String resourceId = actionItem.getActionTextDescriptor().getId();
            Object[] resourceArgs = new Object[]{actionItem.getActionTextDescriptor().getArgs()};
            // The label is looked up as a dynamic string resource formatted with the descriptor's
            // args.
            String actionButtonText = DynamicResourcesUtils.getFormattedString(aContext, resourceId, resourceArgs);
            // When no formatted resource is found, the item's plain action text becomes the label.
            if (actionButtonText == null) {
                actionButtonText = actionItem.getActionText();
            }
            // Icon 0 means the action button has no icon.
            NotificationCompat.Action action = new NotificationCompat.Action.Builder(0, actionButtonText, pendingIntent).build();
            builderForRobot.addAction(action);
        }
    }

    /**
     * Sets up the auto-dismiss alarm
     * @param context        the context
     * @param notificationId id of the notification to dismiss
     * @param alarmtime      timeout after which notification will be dismissed,
     *                       measured from the current wall clock time
     */
    private static void setupAutoDismissAlarm(Context context, int notificationId, long alarmtime) {
        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        // The receiver gets the notification ID to cancel as an extra.
        Intent intentToFire = new Intent(context, AutoDismissPushNotificationReceiver.class);
        intentToFire.putExtra("notification_id", notificationId);
        // The notification ID is also the request code, so alarms for different notifications do
        // not replace each other.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notificationId, intentToFire, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        // RTC is a wall-clock alarm that does not wake the device; set() may be delivered
        // inexactly on newer Android versions.
        alarmManager.set(AlarmManager.RTC, (System.currentTimeMillis() + alarmtime), pendingIntent);
    }

    /**
     * Looks for a key inside the provided JSON Object which represents a localizable string
     * resource. Tries to get the localized string from the resources based on the given keys
     *
     * @param jsonObject    A JSON object containing the alert payload
     * @param locKey        The localized resource Id
     * @param locArgsKey    The arguments to be applied onto the localized string
     * @return The localized string
     */
    public static String getLocalizableStringFromJson(JSONObject jsonObject, Context context,
                                                      String textKey, String locKey, String locArgsKey) {
        // The literal text under textKey is read first and kept as the result unless a loc key
        // resolves. For example, a missing resource name makes getIdentifier return 0,
        // getString(0) throws Resources.NotFoundException, and the literal text is returned.
        String textValue = "";
        try {
            if (jsonObject.has(textKey)) {
                textValue = jsonObject.getString(textKey);
            }
        } catch (JSONException e) {
            Log.w(LOG_TAG, "getLocalizableStringFromJson: JSONException: " + e.getMessage());
        }

        try {
            if (jsonObject.has(locKey)) {
                String locKeyValue = jsonObject.getString(locKey);
                //Get the resource id
                int resourceId = context.getResources().getIdentifier(locKeyValue,
                        ID_TYPE_STRING, context.getPackageName());
                //Try to get the format parameters from the JSON Object
                if (jsonObject.has(locArgsKey)) {
                    // Each array element keeps its JSON type (String, Integer, and so on), so the
                    // resource's format specifiers must match. ["Kitchen", 3] with "%1$s: %2$d"
                    // gives "Kitchen: 3", while a string against %d throws an
                    // IllegalFormatException and the literal text is kept.
                    List<Object> formatList = new ArrayList<>();
                    JSONArray locArgs = jsonObject.getJSONArray(locArgsKey);
                    for (int i=0; i < locArgs.length(); i++) {
                        formatList.add(locArgs.get(i));
                    }
                    //Format the resource string with the locArgs values
                    textValue = context.getString(resourceId, formatList.toArray());

                } else {
                    textValue = context.getString(resourceId);
                }
            }
        }
        catch (Resources.NotFoundException e) {
            Log.w(LOG_TAG, "getLocalizableStringFromJson: Resources.NotFoundException: " + e.getMessage());
        } catch (IllegalFormatException e) {
            Log.w(LOG_TAG, "getLocalizableStringFromJson: IllegalFormatException: " + e.getMessage());
        } catch (JSONException e) {
            Log.w(LOG_TAG, "getLocalizableStringFromJson: JSONException: " + e.getMessage());
        }
        return textValue;
    }

    /**
     * Parses the alert data into a title and body, then routes by the payload's type. A null
     * payload posts nothing. Malformed alert or payload JSON is only logged, and nothing is
     * posted.
     */
    public static void sendNotification(String jsonPayload, String jsonAlertData, Context context) {
        //Payload parsing
        try {
            JSONObject alertData = new JSONObject(jsonAlertData);
            String title = getLocalizableStringFromJson(alertData, context.getApplicationContext(), DATA_ALERT_TITLE, DATA_ALERT_TITLE_LOC_KEY, DATA_ALERT_TITLE_LOC_ARGS);
            String body = getLocalizableStringFromJson(alertData, context.getApplicationContext(), DATA_ALERT_BODY, DATA_ALERT_BODY_LOC_KEY, DATA_ALERT_BODY_LOC_ARGS);
            //The irbt payload is needed to find out about the notification type and to include that into the intent
            if (jsonPayload != null) {
                JSONObject irbtObj = new JSONObject(jsonPayload);
                // The payload is re-serialized before the factory parses it; a null result means
                // the factory did not recognize it, and no notification is posted.
                PushNotification pushNotification = PushNotificationFactory.createNotification(irbtObj.toString());
                Context appContext = context.getApplicationContext();
                if (pushNotification != null) {
                    String payload = pushNotification.payload();
                    PushNotificationType type = pushNotification.type();
                    // Asset-specific types read the asset ID and SKU from the payload before the
                    // type switch; asset-agnostic types never read them.
                    if (pushNotification.assetSpecific()) {
                        String assetId = PushNotificationPayloadUtils.assetId(payload);
                        String sku = PushNotificationPayloadUtils.sku(payload);
                        switch (type) {
                            // These three types open a cleaning report with the Unknown state
                            // code.
                            case CleaningReport: // FALLTHROUGH
                            case CleaningReportBinFullError: // FALLTHROUGH
                            case ImageReview:
                                processCleaningReport(appContext,
                                        type,
                                        title,
                                        body,
                                        assetId,
                                        PushNotificationPayloadUtils.missionId(payload),
                                        PushNotificationPayloadUtils.missionUid(payload),
                                        STATE_CODE_UNKNOWN);
                                break;
                            case CleaningReportAutoEvacError: // AutoEvac error is shown as cleaning report instead of error
                                // Unlike the cases above, this one forwards the payload's state
                                // code with the mission.
                                int missionId = PushNotificationPayloadUtils.missionId(payload);
                                int stateCode = PushNotificationPayloadUtils.stateCode(payload);
                                processCleaningReport(appContext, type, title, body, assetId, missionId,
                                        PushNotificationPayloadUtils.missionUid(payload), stateCode);
                                break;
                            // Both error types become help content notifications keyed by the
                            // payload's error code.
                            case CleaningStopError:
                            case AutoEvacError:
                                processCleaningError(appContext, type, title, body, assetId, sku, PushNotificationPayloadUtils.errorCode(payload));
                                break;
                            case PersistentMaps:
                                processPMapNotification(appContext, type, title, body, assetId,
                                        PushNotificationPayloadUtils.persistentMapId(payload),
                                        PushNotificationPayloadUtils.persistentMapVersionId(payload));
                                break;
                            case Training:
                                // Training reads the mission's persistent map ID and version, not
                                // the top-level map fields used above.
                                processPMapNotification(appContext, type, title, body, assetId,
                                        PushNotificationPayloadUtils.missionPersistentMapId(payload),
                                        PushNotificationPayloadUtils.missionPersistentMapVersionId(payload));
                                break;
                            case BinFull:
                                processBinFull(appContext, type, title, body, assetId, sku);
                                break;
                            case MapDirty:
                                String aPushType = PushNotificationPayloadUtils.pushType(payload);
                                String aPayloadId = PushNotificationPayloadUtils.persistentMapId(payload);
                                processMapDirtyNotification(appContext, type, aPushType, title, body, assetId, aPayloadId);
                                break;
                            case TankEmpty:
                                processTankEmpty(appContext, type, title, body, assetId, sku);
                                break;
                            case Ota:
                                // The title is never null here because
                                // getLocalizableStringFromJson starts from an empty string; an
                                // empty title gets the localized software update title.
                                if (title.isEmpty()) {
                                    title = context.getString(R.string.robot_software_update);
                                }
                                processOtaNotification(appContext, type, title, body, assetId);
                                break;
                            case ProductHealth:
                                processProductHealthNotification(appContext, type, PushNotificationPayloadUtils.pushType(payload), title, body, assetId);
                                break;
                            case MessageCenterAlert:
                                String eventId = PushNotificationPayloadUtils.eventId(payload);
                                processMessageCenterAlertNotification(appContext, type, PushNotificationPayloadUtils.pushType(payload), title, body, assetId, eventId);
                                break;
                            case Teaming:
                                int aMissionId = PushNotificationPayloadUtils.missionId(payload);
                                String aTeamId = PushNotificationPayloadUtils.teamId(payload);
                                String aPrimaryId = PushNotificationPayloadUtils.primaryAssetId(payload);
                                String aSecondaryId = PushNotificationPayloadUtils.secondaryAssetId(payload);
                                int aStateCode = PushNotificationPayloadUtils.stateCode(payload);
                                processTeamingNotification(appContext, type, title, body, assetId, aTeamId, aPrimaryId, aSecondaryId, aMissionId, aStateCode);
                                break;
                            case ChargingError:
                                processChargingErrorNotification(appContext, type, title, body, assetId, PushNotificationPayloadUtils.errorCode(payload));
                                break;
                            // Any other asset-specific type gets a plain notification that only
                            // opens the splash screen.
                            default:
                                sendDefaultNotification(appContext, title, body, assetId);
                                break;
                        }
                    } else { // Asset-agnostic notifications
                        // An asset-agnostic type without a case here is logged and posts nothing.
                        switch (type) {
                            case BetaProgram:
                                processBetaNotification(appContext, type, title, body);
                                break;
                            case SmartHomeCleaningPause:
                                processSmartHomeCleaningPauseNotification(appContext, type, title, body,
                                        PushNotificationPayloadUtils.pausedRobots(payload),
                                        PushNotificationPayloadUtils.pausedTimestamp(payload),
                                        PushNotificationPayloadUtils.timeElapsed(payload),
                                        PushNotificationPayloadUtils.timeRemaining(payload),
                                        PushNotificationPayloadUtils.regionsRemaining(payload),
                                        PushNotificationPayloadUtils.actionItems(payload));
                                break;
                            case SmartHomeAutomationRun:
                            case SmartHomeAutomationSkipped:
                                processSmartHomeAutomationNotification(appContext, type, title, body, PushNotificationPayloadUtils.affectedRobots(payload));
                                break;
                            default:
                                Log.e(LOG_TAG, "sendNotification: Asset-agnostic notification expected");
                                break;
                        }
                    }
                } else {
                    Log.w(LOG_TAG, "sendNotification: Failed to parse alert data: " + irbtObj.toString());
                }
            }
        } catch (JSONException e) {
            Log.w(LOG_TAG, "sendNotification: JSONException: " + e.getMessage());
        }
    }

    /**
     * Builds the literal {"title": ..., "body": ...} form read by getLocalizableStringFromJson.
     * org.json drops a key whose value is null, so a null title later reads back as an empty
     * string.
     */
    public static String createAlertData(String aTitle, String aBody) {
        JSONObject root = new JSONObject();
        try {
            root.put(DATA_ALERT_TITLE, aTitle);
            root.put(DATA_ALERT_BODY, aBody);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return root.toString();
    }

    /**
     * createNotificationChannel leaves settings the user changed on an existing channel untouched,
     * so repeated calls keep them. The location channel is low importance, and the cleaning errors
     * and paused jobs channels are high importance.
     */
    public static void setupNotificationChannels(Context context) {
        createNotificationChannel(context, CHANNEL_ID_JOB_STATUS, context.getString(R.string.notification_settings_cleaning_report_title), NotificationManager.IMPORTANCE_DEFAULT);
        createNotificationChannel(context, CHANNEL_ID_CLEANING_ERRORS, context.getString(R.string.notification_settings_job_errors_title), NotificationManager.IMPORTANCE_HIGH);
        createNotificationChannel(context, CHANNEL_ID_ROBOT_SW_UPDATES, context.getString(R.string.notification_settings_ota_title), NotificationManager.IMPORTANCE_DEFAULT);
        createNotificationChannel(context, CHANNEL_ID_DEFAULT, context.getString(R.string.default_notification_channel_name), NotificationManager.IMPORTANCE_DEFAULT);
        createNotificationChannel(context, CHANNEL_ID_LOCATION_SERVICES, context.getString(R.string.ifttt_location_title), NotificationManager.IMPORTANCE_LOW);
        createNotificationChannel(context, CHANNEL_ID_PAUSED_JOBS, context.getString(R.string.notification_channel_paused_jobs), NotificationManager.IMPORTANCE_HIGH);
        // Delete the bin full channel if it still exists
        deleteNotificationChannel(context, CHANNEL_ID_BIN_FULL);
    }

    /**
     * A backgrounded app always shows the notification, and a foregrounded app shows only
     * SmartHomeCleaningPause. An unrecognized payload yields a null type and is shown only in the
     * background.
     */
    public static boolean shouldShowNotification(String jsonPayload) {
        boolean showNotification = false;

        IRobotApplication irApp = IRUtils.getIRobotApp();
        try {
            JSONObject irbtObj = new JSONObject(jsonPayload);
            PushNotification pushNotification = PushNotificationFactory.createNotification(irbtObj.toString());
            PushNotificationType type = (pushNotification != null) ? pushNotification.type() : null;
            // While the app is in the foreground only SHCP notifications are shown
            if (!irApp.isAppForegrounded() || (type == PushNotificationType.SmartHomeCleaningPause)) {
                showNotification = true;
            }
        } catch (JSONException e) {
            Log.w(LOG_TAG, "shouldShowNotification: JSONException: " + e.getMessage());
            // A JSON parse failure falls back to the same background-only rule.
            showNotification = !irApp.isAppForegrounded(); // On exception, show notification only when the app is backgrounded
        }

        return showNotification;
    }

    /**
     * Sound and importance are fixed when the channel is first created and later calls cannot
     * change them. Every channel here gets the default notification sound with notification usage.
     */
    private static void createNotificationChannel(Context context, final String channelId, String channelName, int importance) {
        NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
        if (importance == NotificationManager.IMPORTANCE_LOW) {
            // Low importance channels show no badge
            notificationChannel.setShowBadge(false);
        }
        notificationChannel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build());
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(notificationChannel);
    }

    /**
     * Looks the channel up first and deletes only one that exists.
     */
    private static void deleteNotificationChannel(Context context, String channelId) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel channelToDelete = notificationManager.getNotificationChannel(channelId);
        if (channelToDelete != null) {
            notificationManager.deleteNotificationChannel(channelId);
        }
    }

    /**
     * The mapping depends on the declaration order of PushNotificationType, so reordering or
     * inserting enum constants silently moves types to other channels. Ordinals not listed go to
     * the default channel.
     */
    private static String getChannelIdForType(PushNotificationType type) {
        String channelId;
        // Cases are PushNotificationType ordinals
        switch (type.ordinal()) {
            case 2:
            case 3:
            case 7:
            case 10:
            case 20:
                channelId = CHANNEL_ID_CLEANING_ERRORS;
                break;
            case 1:
            case 6:
            case 9:
            case 15:
            case 25:
                channelId = CHANNEL_ID_JOB_STATUS;
                break;
            case 4:
                channelId = CHANNEL_ID_ROBOT_SW_UPDATES;
                break;
            case 17:
                channelId = CHANNEL_ID_PAUSED_JOBS;
                break;
            default:
                channelId = CHANNEL_ID_DEFAULT;
                break;
        }
        return channelId;
    }

    public static Notification getLocationServicesNotification(Context context) {
        // Setting intent to open location services modal
        Intent intent = new Intent(context, SplashActivity.class);
        // This intent does not pass through sendNotification, so it sets the launch-from-push
        // extra and flags itself.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("IS_LAUNCHED_FROM_PUSH", true);
        intent.putExtra(INTENT_EXTRA_NOTIFICATION_TYPE, "shls");
        intent.putExtra(PushNotificationUtils.INTENT_EXTRA_PUSH_NOTIFICATION_SCREEN_ID, PushNotificationUtils.LOCATION_SERVICE_MODAL_KEY);
        int foregroundPendingIntentFlags = PendingIntent.FLAG_IMMUTABLE;
        // Request code 0 without FLAG_ONE_SHOT, so every call returns a matching PendingIntent
        // that can be fired repeatedly.
        PendingIntent foregroundPendingIntent = PendingIntent.getActivity(context, 0, intent, foregroundPendingIntentFlags);
        // Returned unposted for the caller. It uses the low-importance location channel, and
        // VISIBILITY_SECRET hides it on a secure lock screen.
        return new NotificationCompat.Builder(context, CHANNEL_ID_LOCATION_SERVICES)
                .setContentTitle(context.getString(R.string.location_foreground_service_notification_title))
                .setContentText(context.getString(R.string.location_foreground_service_notification_desc))
                .setSmallIcon(R.drawable.push_icon_default)
                .setContentIntent(foregroundPendingIntent)
                .setVisibility(NotificationCompat.VISIBILITY_SECRET)
                .build();
    }

    public static int getNotificationId() {
        // The modulo keeps the value within a non-negative int, for example 2,147,483,650 ms maps
        // to 3. Two calls within the same millisecond return the same ID, so a later post replaces
        // the earlier notification.
        return (int) (System.currentTimeMillis() % Integer.MAX_VALUE);
    }

    // Keeps the intent of the last tapped notification for later retrieval
    public static void cacheNotificationIntent(Intent lastNotificationIntent) {
        mCachedNotificationIntent = lastNotificationIntent;
    }

    /**
     * Callers clear the cache once the stored intent has been handled, so the getter returns null
     * again.
     */
    public static void resetCachedNotificationIntent() {
        mCachedNotificationIntent = null;
    }

    /**
     * Returns null when nothing has been cached or after a reset.
     */
    public static Intent getCachedNotificationIntent() {
        return mCachedNotificationIntent;
    }
}

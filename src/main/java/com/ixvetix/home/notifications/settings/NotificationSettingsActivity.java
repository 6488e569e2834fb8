/*
 * Shows and edits the user's notification preferences: per-type push notification switches, an
 * email opt-in, a notification center switch with three dependent opt-ins (commercial messages,
 * smart home recommendations, seasonal recommendations), and a pre-job readiness alert. A click
 * never flips a switch directly. It sends a command to the account, notification center, settings
 * or push notification service, and the switch is redrawn when that service reports back through
 * one of the three subscriber callbacks registered in onStart and removed in onStop. The user's
 * choices for the three dependent opt-ins are mirrored in a private preferences file so they can
 * be replayed when the notification center is turned back on. Turning seasonal recommendations on
 * first needs a device location, reached through permission checks, system settings screens and
 * fused location requests, before the coordinates are sent with the account settings.
 */
package com.ixvetix.home.notifications.settings;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;
import com.ixvetix.common.logging.Log;
import com.ixvetix.common.logging.LogUtils;
import com.ixvetix.common.ui.view.SelectableRowComponent;
import com.ixvetix.core.AccountLoadingState;
import com.ixvetix.core.AccountService;
import com.ixvetix.core.AccountServiceState;
import com.ixvetix.core.AccountSettings;
import com.ixvetix.core.AccountUIServiceCommand;
import com.ixvetix.core.AccountUIServiceData;
import com.ixvetix.core.AccountUIServiceDataCallback;
import com.ixvetix.core.AnalyticsSubsystem;
import com.ixvetix.core.Assembler;
import com.ixvetix.core.BooleanSetting;
import com.ixvetix.core.NetworkState;
import com.ixvetix.core.NotificationCenterServiceCommand;
import com.ixvetix.core.NotificationCenterServiceState;
import com.ixvetix.core.NotificationCenterUIService;
import com.ixvetix.core.NotificationCenterUIServiceData;
import com.ixvetix.core.NotificationCenterUIServiceDataCallback;
import com.ixvetix.core.PushNotificationSetting;
import com.ixvetix.core.PushNotificationType;
import com.ixvetix.core.PushNotificationsGetSettingsFailedStatus;
import com.ixvetix.core.RegistryService;
import com.ixvetix.core.SettingsServiceState;
import com.ixvetix.core.SettingsUIService;
import com.ixvetix.core.SettingsUIServiceCommand;
import com.ixvetix.core.SettingsUIServiceData;
import com.ixvetix.core.SettingsUIServiceDataCallback;
import com.ixvetix.core.platform.network.utils.AssetConnectionUtils;
import com.ixvetix.home.BaseFragmentActivity;
import com.ixvetix.home.R;
import com.ixvetix.home.permission.PermissionHelper;
import com.ixvetix.home.permission.PermissionHelperImpl;
import com.ixvetix.home.util.IRUtils;

import java.util.ArrayList;

/**
 * The notification center and settings services are looked up in initViews and stay null when
 * there is no active asset id, which is why they are checked for null before use; the account
 * service is always looked up there.
 */
public class NotificationSettingsActivity extends BaseFragmentActivity {

    /**
     * Key of the boolean result extra set each time the notification center state is reported,
     * carrying the switch's new value back to whoever started this screen for a result.
     */
    public static final String INTENT_EXTRA_NOTIFICATION_CENTER_ENABLED = "notificationCenterEnabled";
    private static final String LOG_TAG = LogUtils.generateLogTagName("NotificationSettingsActivity");
    /**
     * Request codes that tag the runtime permission request and the system settings screens
     * launched below, so their results can be told apart in onRequestPermissionsResult and
     * onActivityResult.
     */
    private static final int ACCESS_COARSE_LOCATION_PERMISSIONS_REQUEST_CODE = 1050;
    private static final int LOCATION_SETTINGS_REQUEST_CODE = 2005;
    private static final int LOCATION_PERMISSION_FORCE = 2006;
    private static final int LOCATION_PERMISSION_DENIED_FORCE = 2007;


    /**
     * Section containers: the notification center section is made visible only when an asset id
     * exists, and the push section only once the account service reports push settings.
     */
    private LinearLayout mNotificationCenterSection;
    private LinearLayout mPushNotificationSettingsSection;

    /**
     * Each row pairs a heading and body text with a switch; the click listener is set on the whole
     * row, and the switch's checked state is what click handlers invert to get the requested
     * value.
     */
    private SelectableRowComponent mCleaningReportToggleContainer;
    private SelectableRowComponent mJobErrorsToggleContainer;
    private SelectableRowComponent mOtaToggleContainer;
    private SelectableRowComponent mMapDirtyToggleContainer;
    private SelectableRowComponent mAdvertisingPromotionalToggleContainer;
    private SelectableRowComponent mMarketToggleContainer;
    private SelectableRowComponent mCommercialMessagesToggleContainer;
    private SelectableRowComponent mSmartHomeRecommendationsToggleContainer;
    private SelectableRowComponent mMessageCenterToggleContainer;
    private SelectableRowComponent mPreJobAlertToggleContainer;
    private SelectableRowComponent mSeasonalRecsToggleContainer;

    private ProgressBar mLoading;
    private ScrollView mScrollView;

    private AccountService mAccountUIService;
    /**
     * Single reused error dialog, created on first error so later errors only swap its message.
     */
    private AlertDialog mErrorDialog = null;

    private NotificationCenterUIService mNotificationUIService;
    private SettingsUIService mSettingsUIService;
    private PermissionHelper mPermissionHelper;
    /**
     * Pending fused-location callback kept so onDestroy can cancel updates that never delivered a
     * result.
     */
    private LocationCallback mLocationCallback = null;

    /**
     * Last readiness precheck setting reported by the settings service; it is null until the first
     * report arrives, and while null the pre-job alert row stays hidden.
     */
    private BooleanSetting mReadinesPrecheckEnabled = null;

    /**
     * Notification center state last applied to its switch; every dependent row is enabled or
     * disabled from this flag when it is redrawn.
     */
    private boolean mPersonalizedTipsEnabled = false;

    /**
     * For each dependent opt-in, the Enabled field keeps the value the service last reported,
     * while the Checked field keeps the user's choice, which is what the switch shows and the
     * preferences file caches. The Checked fields are loaded from that file in onCreate.
     */
    private boolean mSeasonalRecommendationsEnabled = false;
    private boolean mSeasonalRecommendationsChecked = false;

    private boolean mCommercialMessagesEnabled = false;
    private boolean mCommercialMessagesChecked = false;
    private boolean mSmartHomeRecommendationsEnabled = false;
    private boolean mSmartHomeRecommendationsChecked = false;

    /**
     * The same callback instances are passed to register and unregister, so onStop removes exactly
     * what onStart added.
     */
    private final AccountUIServiceDataCallback mUIServiceDataCallback = new AccountUIServiceDataCallbackImpl();
    private final NotificationCenterUIServiceDataCallback mNotificationUIServiceCallback = new NotificationCenterUIServiceDataCallbackImpl();
    private final SettingsUIServiceDataCallback mSettingsUIServiceCallback = new SettingsUIServiceDataCallbackImpl();

    /**
     * Launches this screen from the given context with a plain explicit intent and no result
     * expected.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, NotificationSettingsActivity.class);
        context.startActivity(intent);
    }

    /**
     * Ends the loading spinner and explains why push settings could not be fetched; a status other
     * than the two handled cases falls through the switch and changes nothing.
     */
    private void onLoadingPushNotificationSettingsFailed(PushNotificationsGetSettingsFailedStatus status) {
        switch (status) {
            case Disabled:
                showLoadingSpinner(false);
                showNotificationSettingsErrorDialog(R.string.notification_settings_loading_disabled_error);
                break;
            case Default:
                showLoadingSpinner(false);
                showNotificationSettingsErrorDialog(R.string.notification_settings_loading_error);
                break;
        }
    }

    /**
     * Rebuilt each time the account service reports PushNotificationEmailOptInEnabled, so heading,
     * switch state and click listener all follow the latest account info.
     */
    private void initMarketEmailOptIn() {
        mMarketToggleContainer.setHeadingText(R.string.notification_settings_opt_in_emails);
        mMarketToggleContainer.setLongBodyText(R.string.notification_settings_opt_in_emails_desc);

        // The lambda captures this value, so a click sends the opposite of what the account info
        // held when the row was last rebuilt, not the switch's current state; the next report
        // rebuilds the row with a fresh value.
        boolean promoOptIn = RegistryService.getInstance().getAccountService().getAccountInfo().promoOptIn();
        mMarketToggleContainer.setSwitchChecked(promoOptIn);
        mMarketToggleContainer.setOnClickListener(v -> {
            final AccountUIServiceData accountUIServiceData = RegistryService.getInstance().createAccountUIServiceData();
            accountUIServiceData.setEmailOptInEnabled(!promoOptIn);
            mAccountUIService.sendCommand(AccountUIServiceCommand.UpdateEmailOptIn, accountUIServiceData);
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before anything else so every later permission query and request goes through
        // the same helper, which also receives the permission results.
        mPermissionHelper = new PermissionHelperImpl(this);
        setContentView(R.layout.activity_notification_settings);

        // Cached user choices for the three dependent opt-ins; each defaults to false when it has
        // never been written.
        SharedPreferences sharedPref = getSharedPreferences("NOTIFICATIONS", Context.MODE_PRIVATE);
        this.mSmartHomeRecommendationsChecked = sharedPref.getBoolean("smart_home_rec", false);
        this.mCommercialMessagesChecked = sharedPref.getBoolean("commercial_messages", false);
        this.mSeasonalRecommendationsChecked = sharedPref.getBoolean("seasonal_rec", false);

        // Load Account Data to enable/disable seasonal rec toggle
        AccountUIServiceData accountData = RegistryService.getInstance().createAccountUIServiceData();
        RegistryService.getInstance().getAccountService().sendCommand(AccountUIServiceCommand.GetAccountSettings, accountData);

        // When isAssetDataMissing reports true, the screen stops here with no rows, inset handling
        // or analytics event set up.
        if (isAssetDataMissing()) {
            return;
        }

        initViews();

        // Top, left and right insets pad the whole content, while the bottom inset pads only the
        // scroll view so the last rows can scroll clear of the navigation bar. Returning CONSUMED
        // keeps child views from applying the same insets a second time.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(android.R.id.content), (v, insets) -> {
            Insets inset = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
            v.setPadding(inset.left, inset.top, inset.right, 0);
            mScrollView.setPadding(0, 0, 0, inset.bottom);
            return WindowInsetsCompat.CONSUMED;
        });

        // Tracked once per creation of the screen, so a configuration change that recreates the
        // activity tracks the event again.
        AnalyticsSubsystem.getInstance().trackEvent("notification settings viewed");
    }

    private void initViews() {

        if (isAssetDataMissing()) {
            return;
        }

        mCleaningReportToggleContainer = findViewById(R.id.cleaningReportToggleContainer);
        mJobErrorsToggleContainer = findViewById(R.id.jobErrorsToggleContainer);
        mOtaToggleContainer = findViewById(R.id.otaToggleContainer);
        mMessageCenterToggleContainer = findViewById(R.id.messageCenterToggleContainer);
        mMarketToggleContainer = findViewById(R.id.marketToggleContainer);
        mCommercialMessagesToggleContainer = findViewById(R.id.commercialMessagesToggleContainer);
        mSmartHomeRecommendationsToggleContainer = findViewById(R.id.smartHomeRecommendationsToggleContainer);
        mPreJobAlertToggleContainer = findViewById(R.id.preJobAlertToggleContainer);

        mNotificationCenterSection = findViewById(R.id.notificationCenterSection);
        mPushNotificationSettingsSection = findViewById(R.id.pushNotificationSettingsSection);
        mSeasonalRecsToggleContainer = findViewById(R.id.seasonalRecsToggleContainer);
        mAdvertisingPromotionalToggleContainer = findViewById(R.id.advertisingAndPromotionalToggleContainer);
        mMapDirtyToggleContainer = findViewById(R.id.mapDirtyToggleContainer);

        mLoading = findViewById(R.id.loading);
        mScrollView = findViewById(R.id.scrollView);

        setHeaderTitle(R.string.notifications);

        // For some user flows there will be no active asset id for these settings
        boolean shouldEnableAccountSettings = false;
        // Without an active asset id, the notification center and settings services stay null, the
        // four notification center rows are never set up, and the pre-job alert row is hidden.
        String assetId = IRUtils.getCurrentActiveAssetId();
        if (assetId != null) {
            shouldEnableAccountSettings = true;

            // Both services are fetched per asset, so the settings shown belong to the currently
            // active asset.
            mSettingsUIService = RegistryService.getInstance().getSettingsUIService(assetId);
            mNotificationUIService = RegistryService.getInstance().getNotificationCenterUIService(assetId);

            initMessageCenterSettingOption();
            initCommercialMessagesSettingOption();
            initSmartHomeRecommendationsSettingOption();
            initSeasonalRecommendationsSettingOption();
        }

        // The five push rows are set up whether or not an asset id exists; each starts hidden and
        // unchecked until the account service reports its type in updateNotificationSettings.
        initNotificationSettingRow(mCleaningReportToggleContainer, getString(R.string.notification_settings_cleaning_report_title), getString(R.string.notification_settings_cleaning_report_desc), PushNotificationType.CleaningReport);
        initNotificationSettingRow(mJobErrorsToggleContainer, getString(R.string.notification_settings_job_errors_title), getString(R.string.notification_settings_job_errors_desc), PushNotificationType.CleaningStopError);
        initNotificationSettingRow(mMapDirtyToggleContainer, getString(R.string.notification_settings_map_dirty_title), getString(R.string.notification_settings_map_dirty_desc), PushNotificationType.MapDirty);
        initNotificationSettingRow(mOtaToggleContainer, getString(R.string.notification_settings_ota_title), getString(R.string.notification_settings_ota_desc), PushNotificationType.Ota);
        initNotificationSettingRow(mAdvertisingPromotionalToggleContainer, getString(R.string.notification_settings_advertising_and_promotional_title), getString(R.string.notification_settings_advertising_and_promotional_desc), PushNotificationType.AdvertisingAndPromotional);
        initPreJobAlertSettingOption(shouldEnableAccountSettings);

        // Stored last, but onStart and onStop use it unconditionally, so it must be set before the
        // activity starts.
        mAccountUIService = RegistryService.getInstance().getAccountService();
    }

    /**
     * At this point mPersonalizedTipsEnabled still holds its default false, so the initial update
     * leaves the row disabled and not clickable, with its switch set to the cached choice; it
     * becomes usable once the service reports the notification center as on.
     */
    private void initCommercialMessagesSettingOption() {
        mCommercialMessagesToggleContainer.setHeadingText(getString(R.string.notification_commercial_messages_setting_title));
        mCommercialMessagesToggleContainer.setLongBodyText(getString(R.string.notification_commercial_messages_setting_desc));

        // The click requests the inverse of the switch; the switch only changes when the service
        // reports CommercialMessagesEnabled and the update method redraws it from the stored
        // choice.
        mCommercialMessagesToggleContainer.setOnClickListener(v -> {
            handleCommercialMessagesStateChanged(!mCommercialMessagesToggleContainer.isSwitchToggleChecked());
        });

        updateCommercialMessagesToggle(mPersonalizedTipsEnabled, mCommercialMessagesEnabled);
    }

    /**
     * Shared sender for the dependent opt-ins; when there is no notification center service, the
     * request is dropped and only an error is logged.
     */
    private void sendNotificationCenterServiceCommand(NotificationCenterServiceCommand command, NotificationCenterUIServiceData data) {
        if (mNotificationUIService != null) {
            mNotificationUIService.sendCommand(command, data);
        } else {
            Log.e(LOG_TAG, "Trying to toggle notification setting on invalid data for command %d!", command);
        }
    }

    /**
     * Same guard for the settings service, used by the pre-job alert row.
     */
    private void sendSettingsServiceCommand(SettingsUIServiceCommand command, SettingsUIServiceData data) {
        if (mSettingsUIService != null) {
            mSettingsUIService.sendCommand(command, data);
        } else {
            Log.e(LOG_TAG, "Trying to toggle settings service setting on invalid data for command %d!", command);
        }
    }

    /**
     * Mirrors the commercial messages row: it starts disabled with the cached choice, and clicks
     * request the inverse of the switch.
     */
    private void initSmartHomeRecommendationsSettingOption() {
        mSmartHomeRecommendationsToggleContainer.setHeadingText(getString(R.string.smart_home_recommendations_title));
        mSmartHomeRecommendationsToggleContainer.setLongBodyText(getString(R.string.smart_home_recommendations_description));

        mSmartHomeRecommendationsToggleContainer.setOnClickListener(v -> {
            handleSmartHomeRecommendationStateChanged(!mSmartHomeRecommendationsToggleContainer.isSwitchToggleChecked());
        });

        updateSmartHomeToggle(mPersonalizedTipsEnabled, mSmartHomeRecommendationsEnabled);
    }

    /**
     * The click passes isFromCache as false, so turning the row on goes through the location flow
     * in handleSeasonalRecommendationStateChanged rather than just redrawing the switch.
     */
    private void initSeasonalRecommendationsSettingOption() {
        mSeasonalRecsToggleContainer.setHeadingText(getString(R.string.season_recommendation_setting_title));
        mSeasonalRecsToggleContainer.setLongBodyText(getString(R.string.season_recommendation_setting_desc));

        mSeasonalRecsToggleContainer.setOnClickListener(v -> {
            handleSeasonalRecommendationStateChanged(!mSeasonalRecsToggleContainer.isSwitchToggleChecked(), false);
        });

        updateSeasonalRecsToggle(mPersonalizedTipsEnabled, mSeasonalRecommendationsEnabled);
    }

    /**
     * The notification center section is made visible only here, that is, only when an asset id
     * exists; the switch starts unchecked because mPersonalizedTipsEnabled is still false.
     */
    private void initMessageCenterSettingOption() {
        mMessageCenterToggleContainer.setHeadingText(getString(R.string.notification_hkc_setting_title));
        mMessageCenterToggleContainer.setLongBodyText(getString(R.string.notification_hkc_setting_desc));

        mMessageCenterToggleContainer.setOnClickListener(v -> {
            handleMessageCenterStateChanged(!mMessageCenterToggleContainer.isSwitchToggleChecked());
        });

        mNotificationCenterSection.setVisibility(View.VISIBLE);
        updatePersonalizedTipsToggle(mPersonalizedTipsEnabled);
    }

    /**
     * Without an asset id there is no settings service to report or change the precheck, so the
     * row is hidden and gets no listener.
     */
    private void initPreJobAlertSettingOption(boolean isAssetIdSet) {
        if (!isAssetIdSet) {
            mPreJobAlertToggleContainer.setVisibility(View.GONE);
            return;
        }

        mPreJobAlertToggleContainer.setHeadingText(getString(R.string.notification_settings_precheck_readiness_title));
        mPreJobAlertToggleContainer.setLongBodyText(R.string.notification_settings_precheck_readiness_desc);

        mPreJobAlertToggleContainer.setOnClickListener(v -> {
            // Sends the inverse of the switch as the new precheck value; the switch is redrawn
            // only after the settings service reports ReadinessPrecheckChanged.
            boolean isReadinessPrecheckEnabled = !mPreJobAlertToggleContainer.isSwitchToggleChecked();
            final SettingsUIServiceData settingsData = RegistryService.getInstance().createSettingsUIServiceData();
            settingsData.setReadinessPrecheckEnabled(isReadinessPrecheckEnabled);
            sendSettingsServiceCommand(SettingsUIServiceCommand.UpdateSetting, settingsData);
        });

        // Called from onCreate, before the settings callback is registered in onStart, so
        // mReadinesPrecheckEnabled is still null and the row starts hidden.
        updatePreJobAlertSettingOption();
    }

    private void updatePreJobAlertSettingOption() {

        // The row is shown only for a reported setting that the asset supports, and its switch
        // then copies the reported value.
        if (mReadinesPrecheckEnabled == null || !mReadinesPrecheckEnabled.getIsSupported()) {
            mPreJobAlertToggleContainer.setVisibility(View.GONE);
            return;
        }

        mPreJobAlertToggleContainer.setVisibility(View.VISIBLE);
        mPreJobAlertToggleContainer.setSwitchChecked(mReadinesPrecheckEnabled.getValue());
    }

    /**
     * Mirrors the opt-in request's progress on the spinner. On Failure, the service's current
     * values are stored into the Enabled fields, but no switch is redrawn here.
     */
    private void onOptInLoadingState(@NonNull NotificationCenterUIServiceData state) {
        switch (state.getOptInLoadingState()) {
            case InProgress:
                showLoadingSpinner(true);
                break;
            case Success:
                showLoadingSpinner(false);
                break;
            case Failure:
                showLoadingSpinner(false);

                this.mCommercialMessagesEnabled = state.getCommercialMessagesEnabled();
                this.mSmartHomeRecommendationsEnabled = state.getSmartHomeRecommendationsEnabled();
                break;
        }
    }

    /**
     * Records the notification center state and sets its switch; the dependent rows read
     * mPersonalizedTipsEnabled when they are redrawn afterwards.
     */
    private void updatePersonalizedTipsToggle(boolean notificationCenterEnabled) {
        mPersonalizedTipsEnabled = notificationCenterEnabled;
        mMessageCenterToggleContainer.setSwitchChecked(notificationCenterEnabled);
    }

    /**
     * The second argument is only stored; the switch follows mSeasonalRecommendationsChecked.
     * Example: with a cached choice of true and the switch off, the cache is rewritten with true
     * and the switch is checked. When both already agree, nothing is written.
     */
    private void updateSeasonalRecsToggle(boolean notificationCenterEnabled, boolean seasonalRecsEnabled) {
        mSeasonalRecommendationsEnabled = seasonalRecsEnabled;

        // Enabled state, clickability and the switch's enabled flag all follow the notification
        // center, so a dependent row cannot be toggled while the center is off.
        mSeasonalRecsToggleContainer.setSwitchEnabled(notificationCenterEnabled);
        mSeasonalRecsToggleContainer.setClickable(notificationCenterEnabled);
        mSeasonalRecsToggleContainer.setEnabled(notificationCenterEnabled);

        if (mSeasonalRecommendationsChecked != mSeasonalRecsToggleContainer.isSwitchToggleChecked()) {
            cacheSeasonalRecsSetting(mSeasonalRecommendationsChecked);
            mSeasonalRecsToggleContainer.setSwitchChecked(mSeasonalRecommendationsChecked);
        }
    }

    /**
     * Same rule as the seasonal row: the argument is stored in mSmartHomeRecommendationsEnabled,
     * while the switch and cache follow mSmartHomeRecommendationsChecked.
     */
    private void updateSmartHomeToggle(boolean notificationCenterEnabled, boolean enabled) {
        mSmartHomeRecommendationsEnabled = enabled;

        mSmartHomeRecommendationsToggleContainer.setSwitchEnabled(notificationCenterEnabled);
        mSmartHomeRecommendationsToggleContainer.setClickable(notificationCenterEnabled);
        mSmartHomeRecommendationsToggleContainer.setEnabled(notificationCenterEnabled);

        if (mSmartHomeRecommendationsChecked != mSmartHomeRecommendationsToggleContainer.isSwitchToggleChecked()) {
            cacheSmartHomeSetting(mSmartHomeRecommendationsChecked);
            mSmartHomeRecommendationsToggleContainer.setSwitchChecked(mSmartHomeRecommendationsChecked);
        }
    }

    /**
     * Same rule for commercial messages: the service value is stored, while the switch and cache
     * follow mCommercialMessagesChecked.
     */
    private void updateCommercialMessagesToggle(boolean notificationCenterEnabled, boolean enabled) {
        mCommercialMessagesEnabled = enabled;

        mCommercialMessagesToggleContainer.setSwitchEnabled(notificationCenterEnabled);
        mCommercialMessagesToggleContainer.setClickable(notificationCenterEnabled);
        mCommercialMessagesToggleContainer.setEnabled(notificationCenterEnabled);

        if (mCommercialMessagesChecked != mCommercialMessagesToggleContainer.isSwitchToggleChecked()) {
            cacheCommercialMessageSetting(mCommercialMessagesChecked);
            mCommercialMessagesToggleContainer.setSwitchChecked(mCommercialMessagesChecked);
        }
    }

    /**
     * Writes to the same NOTIFICATIONS file and key that onCreate reads; apply commits in memory
     * at once and writes to disk in the background.
     */
    private void cacheCommercialMessageSetting(boolean isChecked) {

        SharedPreferences prefs = getSharedPreferences("NOTIFICATIONS", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("commercial_messages", isChecked);
        editor.apply();
    }

    /**
     * Caches the seasonal choice under the key onCreate reads back.
     */
    private void cacheSeasonalRecsSetting(boolean isChecked) {
        SharedPreferences prefs = getSharedPreferences("NOTIFICATIONS", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("seasonal_rec", isChecked);
        editor.apply();
    }

    /**
     * Caches the smart home choice under the key onCreate reads back.
     */
    private void cacheSmartHomeSetting(boolean isChecked) {
        SharedPreferences prefs = getSharedPreferences("NOTIFICATIONS", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("smart_home_rec", isChecked);
        editor.apply();
    }

    /**
     * Called only on an off-to-on change of the notification center.
     */
    private void optInAppMessageSettings() {
        // Apply the cached opt-in choices, falling back to the current service values
        SharedPreferences prefs = getSharedPreferences("NOTIFICATIONS", Context.MODE_PRIVATE);
        boolean smartHome = prefs.getBoolean("smart_home_rec", mSmartHomeRecommendationsEnabled);
        boolean commerce = prefs.getBoolean("commercial_messages", mCommercialMessagesEnabled);
        boolean seasonal = prefs.getBoolean("seasonal_rec", mSeasonalRecommendationsEnabled);

        // Seasonal goes through the cache path, which only redraws its switch and sends nothing,
        // while the next two calls send opt-in commands to the notification center service with
        // the replayed values.
        handleSeasonalRecommendationStateChanged(seasonal, true);
        handleCommercialMessagesStateChanged(commerce);
        handleSmartHomeRecommendationStateChanged(smartHome);
    }


    @Override
    protected void onStart() {
        super.onStart();

        // Subscribes before starting the flow, so reports caused by
        // StartPushNotificationSettingsFlow reach this screen.
        mAccountUIService.registerUISubscriber(mUIServiceDataCallback);
        mAccountUIService.sendCommand(AccountUIServiceCommand.StartPushNotificationSettingsFlow, null);

        // Present only when an asset id was found in initViews.
        if (mNotificationUIService != null) {
            mNotificationUIService.registerUISubscriber(mNotificationUIServiceCallback);
        }

        if (mSettingsUIService != null) {
            mSettingsUIService.registerUISubscriber(mSettingsUIServiceCallback);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // The end command is sent while the subscriber is still registered, then the subscriber is
        // removed.
        mAccountUIService.sendCommand(AccountUIServiceCommand.EndPushNotificationSettingsFlow, null);
        mAccountUIService.unregisterSubscriber(mUIServiceDataCallback);

        if (mNotificationUIService != null) {
            mNotificationUIService.unregisterSubscriber(mNotificationUIServiceCallback);
        }

        if (mSettingsUIService != null) {
            mSettingsUIService.unregisterSubscriber(mSettingsUIServiceCallback);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels a location request from forceLocationUpdate that has not yet delivered a result;
        // a delivered result already removed its own callback.
        if (mLocationCallback != null) {
            LocationServices.getFusedLocationProviderClient(this).removeLocationUpdates(mLocationCallback);
            mLocationCallback = null;
        }
        super.onDestroy();
    }

    /**
     * Makes the push section visible and shows and sets each reported row. Rows whose type is not
     * in the list keep their current state, so a type never reported stays hidden, and an empty
     * list shows the section with no new rows. Types without a row are only logged.
     */
    protected void updateNotificationSettings(ArrayList<PushNotificationSetting> settingList) {
        mPushNotificationSettingsSection.setVisibility(View.VISIBLE);
        for (final PushNotificationSetting setting : settingList) {
            PushNotificationType type = setting.type();
            boolean enabled = setting.enabled();

            switch (type) {
                case CleaningReport:
                    updateNotificationSettingRow(mCleaningReportToggleContainer, enabled);
                    break;
                case Ota:
                    updateNotificationSettingRow(mOtaToggleContainer, enabled);
                    break;
                case CleaningStopError:
                    updateNotificationSettingRow(mJobErrorsToggleContainer, enabled);
                    break;
                case AdvertisingAndPromotional:
                    updateNotificationSettingRow(mAdvertisingPromotionalToggleContainer, enabled);
                    break;
                case MapDirty:
                    updateNotificationSettingRow(mMapDirtyToggleContainer, enabled);
                    break;
                default:
                    Log.w(LOG_TAG, "Unsupported PushNotificationType: " + setting.type().name());
            }
        }
    }

    /**
     * Each row starts hidden and unchecked. A click asks the push notification service for the
     * inverse of the switch, and the switch moves only when a PushNotificationSettingsUpdated
     * report comes back.
     */
    private void initNotificationSettingRow(SelectableRowComponent settingContainer, String heading, String description, PushNotificationType type) {
        settingContainer.setVisibility(View.GONE);
        settingContainer.setHeadingText(heading);
        settingContainer.setLongBodyText(description);
        settingContainer.setSwitchChecked(false);
        settingContainer.setOnClickListener(v -> {
            boolean newSwitchState = !settingContainer.isSwitchToggleChecked();
            Assembler.getInstance().getPushNotificationService().updatePushNotificationSetting(type, newSwitchState);
        });
    }

    /**
     * Showing the row here is what reveals it the first time its type is reported.
     */
    private void updateNotificationSettingRow(SelectableRowComponent settingsContainer, boolean switchCheckedState) {
        settingsContainer.setVisibility(View.VISIBLE);
        settingsContainer.setSwitchChecked(switchCheckedState);
    }

    protected void showLoadingSpinner(boolean shouldShow) {
        // Skips UI work once the activity is finishing or destroyed, since service callbacks can
        // still arrive then.
        if (isFinishing() || isDestroyed())
            return;

        // INVISIBLE rather than GONE keeps the spinner's space in the layout, so the rows do not
        // shift when it toggles.
        mLoading.setVisibility(shouldShow ? View.VISIBLE : View.INVISIBLE);
        if (shouldShow) {
            // FLAG_NOT_TOUCHABLE makes the whole window ignore touches while loading, so no second
            // command can be sent until the spinner is hidden.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    /**
     * One dialog is reused for all errors. A new error while it is showing is dropped, not queued,
     * and a hidden dialog is reshown with the new message.
     */
    protected void showNotificationSettingsErrorDialog(int errorTextResId) {
        if (mErrorDialog == null) {
            mErrorDialog = new AlertDialog.Builder(this)
                    .setMessage(errorTextResId)
                    .setPositiveButton(R.string.ok, null)
                    .create();
            mErrorDialog.show();
        } else if (!mErrorDialog.isShowing()) {
            mErrorDialog.setMessage(getString(errorTextResId));
            mErrorDialog.show();
        }
    }

    /**
     * Drives the spinner from the account service's loading state; only Failure also shows the
     * generic update error.
     */
    private void handleLoadingState(AccountLoadingState loadingState) {
        switch (loadingState) {
            case InProgress:
                showLoadingSpinner(true);
                break;
            case Success:
                showLoadingSpinner(false);
                break;
            case Failure:
                showLoadingSpinner(false);
                showNotificationSettingsErrorDialog(R.string.notification_settings_update_error);
                break;
        }
    }

    /**
     * Turning the center off first caches the current choices of the three dependent opt-ins, so
     * they can be replayed when the center is turned back on. The switch itself is redrawn only
     * from the service report.
     */
    private void handleMessageCenterStateChanged(boolean newState) {
        if (mNotificationUIService != null) {
            mPersonalizedTipsEnabled = newState;
            if (!newState) {
                cacheSeasonalRecsSetting(mSeasonalRecommendationsChecked);
                cacheCommercialMessageSetting(mCommercialMessagesChecked);
                cacheSmartHomeSetting(mSmartHomeRecommendationsChecked);
            }

            final NotificationCenterUIServiceData data = RegistryService.getInstance().createNotificationCenterUIServiceData();
            data.setNotificationCenterEnabled(newState);
            mNotificationUIService.sendCommand(NotificationCenterServiceCommand.UpdateNotificationCenterOptIn, data);
        } else {
            Log.e(LOG_TAG, "Trying to toggle notification setting on invalid data!");
        }
    }

    /**
     * The choice is recorded before the command is sent, so the report that follows redraws the
     * switch, and caches the choice, with this value.
     */
    private void handleCommercialMessagesStateChanged(boolean newState) {
        mCommercialMessagesChecked = newState;

        final NotificationCenterUIServiceData data = RegistryService.getInstance().createNotificationCenterUIServiceData();
        data.setCommercialMessagesEnabled(newState);
        sendNotificationCenterServiceCommand(NotificationCenterServiceCommand.UpdateCommercialMessagesOptIn, data);
    }

    /**
     * Same sequence for smart home recommendations: record the choice, then send the opt-in
     * command.
     */
    private void handleSmartHomeRecommendationStateChanged(boolean newState) {
        mSmartHomeRecommendationsChecked = newState;

        final NotificationCenterUIServiceData notificationCenterData = RegistryService.getInstance().createNotificationCenterUIServiceData();
        notificationCenterData.setSmartHomeRecommendationsEnabled(newState);
        sendNotificationCenterServiceCommand(NotificationCenterServiceCommand.UpdateSmartHomeRecommendationsOptIn, notificationCenterData);
    }

    /**
     * A turn-off, or a value replayed from the cache, is recorded as the choice immediately. A
     * turn-on from a click is recorded only in requestLastLocation, after a location has been
     * found, so the switch stays off while the location is being obtained.
     */
    private void handleSeasonalRecommendationStateChanged(boolean newState, boolean isFromCache) {

        if (!newState || isFromCache) {
            mSeasonalRecommendationsChecked = newState;
        }

        // The cache path only redraws the switch and never reaches the services or the location
        // flow.
        if (isFromCache) {
            Log.d(LOG_TAG, "Retrieving seasonal recommendations from cache");
            updateSeasonalRecsToggle(mPersonalizedTipsEnabled, newState);
            return;
        }

        if (mNotificationUIService == null) {
            Log.getGlobalLogger().e(LOG_TAG, "Trying to toggle seasonal notification setting on invalid data!");
            return;
        }

        // Turning off needs no location, so the account setting is cleared straight away.
        if (!newState) {
            disableSeasonalRecommendation();
            return;
        }

        // With no active asset there is nothing to check the network state against, so the request
        // ends silently.
        String assetId = IRUtils.getCurrentActiveAssetId();
        if (assetId == null) {
            return;
        }

        // Robot reachable on the local network
        final boolean isLocal = AssetConnectionUtils.getAssetConnectionState(assetId).getLocalNetworkState() == NetworkState.Connected;

        // When the asset is reachable on the local network, the device is taken to be at home and
        // the permission flow starts at once; otherwise the user is first asked whether they are
        // at home.
        if (isLocal) {
            handleLocationPermission();
        } else {
            showYourAtHomeDialog();
        }
    }

    /**
     * Only a successful availability check continues the flow: an available location is read
     * directly, otherwise a fresh update is requested. A failed check ends the flow with nothing
     * logged.
     */
    private void isLocationAvailable() {
        // Checks if a location is currently available
        FusedLocationProviderClient fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        fusedLocationClient.getLocationAvailability()
                .addOnSuccessListener(this, locationAvailability -> {
                    if (locationAvailability.isLocationAvailable()) {
                        requestLastLocation();
                    } else {
                        forceLocationUpdate();
                    }
                });
    }

    /**
     * Latitude and longitude are narrowed to float for the service data, which keeps about seven
     * significant digits. The spinner shown after sending stays until AccountSettingsChanged or a
     * failed loading state hides it.
     */
    private void enableSeasonalRecommendation(double coordX, double coordY) {
        Log.d(LOG_TAG, "Enabling seasonal recommendations with: Lat: " + coordX + "  Lon: " + coordY);

        AccountService service = RegistryService.getInstance().getAccountService();
        AccountSettings settings = RegistryService.getInstance().createAccountSettings();
        AccountUIServiceData uiServiceData = RegistryService.getInstance().createAccountUIServiceData();

        uiServiceData.setGPSCoordinates((float) coordX, (float) coordY);

        settings.setSeasonalRecommendations(true);
        uiServiceData.setAccountSettings(settings);
        service.sendCommand(AccountUIServiceCommand.UpdateAccountSettings, uiServiceData);

        showLoadingSpinner(true);
    }

    /**
     * Sends seasonal recommendations as false with no coordinates; the spinner stays until
     * AccountSettingsChanged or a failed loading state hides it.
     */
    private void disableSeasonalRecommendation() {
        Log.d(LOG_TAG, "Disabling seasonal recommendations....");

        AccountService service = RegistryService.getInstance().getAccountService();
        AccountSettings settings = RegistryService.getInstance().createAccountSettings();
        AccountUIServiceData uiServiceData = RegistryService.getInstance().createAccountUIServiceData();

        settings.setSeasonalRecommendations(false);
        uiServiceData.setAccountSettings(settings);
        service.sendCommand(AccountUIServiceCommand.UpdateAccountSettings, uiServiceData);

        showLoadingSpinner(true);
    }

    /**
     * Enables seasonal recommendations only when a location exists and the service has not already
     * reported them as on. In every other case, including the already-on one, the flow ends with
     * the same warning.
     */
    private void requestLastLocation() {
        FusedLocationProviderClient fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

        //noinspection MissingPermission
        fusedLocationClient.getLastLocation()
                .addOnSuccessListener(this, location -> {
                    if (location != null && !mSeasonalRecommendationsEnabled) {
                        mSeasonalRecommendationsChecked = true;
                        enableSeasonalRecommendation(location.getLatitude(), location.getLongitude());
                    } else {
                        Log.w(LOG_TAG, "Last location is null");
                    }
                })
                .addOnFailureListener(this, error -> Log.e(LOG_TAG, "Could not get last location", error));
    }

    /**
     * Requires at least one location permission and otherwise only logs. It then asks for high
     * accuracy updates every 10000 ms, no faster than every 2000 ms.
     */
    private void forceLocationUpdate() {
        if (!mPermissionHelper.isPermissionGranted(Manifest.permission.ACCESS_COARSE_LOCATION) &&
                !mPermissionHelper.isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            Log.w(LOG_TAG, "Location permission not granted, no location update requested");
            return;
        }
        LocationRequest locationRequest = new LocationRequest.Builder(LocationRequest.PRIORITY_HIGH_ACCURACY, 10000)
                .setMinUpdateIntervalMillis(2000)
                .build();
        LocationSettingsRequest.Builder locationSettingsRequestBuilder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        LocationSettingsRequest settingsRequest = locationSettingsRequestBuilder.build();
        SettingsClient settingsClient = LocationServices.getSettingsClient(this);
        settingsClient.checkLocationSettings(settingsRequest);

        FusedLocationProviderClient fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        // Uses only the first result as a signal: it rereads the last known location through
        // requestLastLocation, then unregisters itself so no further updates arrive.
        LocationCallback locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(@NonNull LocationResult locationResult) {
                requestLastLocation();
                fusedLocationClient.removeLocationUpdates(this);
            }
        };

        // Kept so onDestroy can cancel the request if no result has arrived; updates are delivered
        // on the calling thread's looper, which is the UI thread for every caller here.
        mLocationCallback = locationCallback;
        //noinspection MissingPermission
        fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
    }

    /**
     * Used after the user says they are at home: with either permission and location services on,
     * the flow continues; otherwise a dialog offers to take them to settings.
     */
    private void checkLocationPermission() {
        boolean coarsePermission = mPermissionHelper.isPermissionGranted(Manifest.permission.ACCESS_COARSE_LOCATION);
        boolean finePermission = mPermissionHelper.isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION);
        boolean locationEnable = IRUtils.isLocationEnabled(this);
        if ((coarsePermission || finePermission) && locationEnable) {
            Log.d(LOG_TAG, "permission already granted and GPS enabled");
            isLocationAvailable();
        } else {
            Log.d(LOG_TAG, "asking for permission and GPS");
            showGoToSettingsDialog();
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        Log.d(LOG_TAG, "onRequestPermissionsResult called!");
        // Forwarded first so the helper has recorded the result before the permission checks below
        // query it.
        mPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Either permission granted is enough to continue. When both were declined,
        // forceLocationUpdate runs its own permission check.
        if (requestCode == ACCESS_COARSE_LOCATION_PERMISSIONS_REQUEST_CODE) {
            boolean coarsePermission = mPermissionHelper.isPermissionGranted(Manifest.permission.ACCESS_COARSE_LOCATION);
            boolean finePermission = mPermissionHelper.isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION);
            if (coarsePermission || finePermission) {
                isLocationAvailable();
            } else if (mPermissionHelper.isPermissionDeclined(Manifest.permission.ACCESS_COARSE_LOCATION) &&
                    mPermissionHelper.isPermissionDeclined(Manifest.permission.ACCESS_FINE_LOCATION)) {
                // Location permission declined, forcing update now...
                forceLocationUpdate();
            }
        }
    }

    /**
     * Location services come first. When they are off, the system location settings open and
     * onActivityResult picks the flow back up. Example: location on, coarse granted and fine not
     * granted (and not denied forever) gives permissionsGranted false, so both permissions are
     * requested again.
     */
    private void handleLocationPermission() {
        boolean coarsePermissionDeniedForever = mPermissionHelper.isPermissionDeniedForever(Manifest.permission.ACCESS_COARSE_LOCATION);
        boolean finePermissionDeniedForever = mPermissionHelper.isPermissionDeniedForever(Manifest.permission.ACCESS_FINE_LOCATION);
        // A permanent denial of either permission counts, since the runtime dialog would not
        // appear again and only the app's system settings page can change it.
        boolean permissionForeverDenied = coarsePermissionDeniedForever || finePermissionDeniedForever;
        boolean locationEnabled = IRUtils.isLocationEnabled(this);

        if (!locationEnabled) {
            Intent enableLocationIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(enableLocationIntent, LOCATION_SETTINGS_REQUEST_CODE);
            return;
        }

        boolean coarsePermissionGranted = mPermissionHelper.isPermissionGranted(Manifest.permission.ACCESS_COARSE_LOCATION);
        boolean finePermissionGranted = mPermissionHelper.isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION);
        // Both permissions are required here to skip the request, while other steps of the flow
        // accept either one.
        boolean permissionsGranted = coarsePermissionGranted && finePermissionGranted;

        if (permissionForeverDenied || !permissionsGranted) {
            if (permissionForeverDenied) {
                Intent appSettingsIntent = new Intent();
                appSettingsIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The package URI opens this app's own details page in system settings.
                appSettingsIntent.setData(Uri.parse("package:" + getPackageName()));
                startActivityForResult(appSettingsIntent, LOCATION_PERMISSION_DENIED_FORCE);
            } else {
                mPermissionHelper.requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,}, ACCESS_COARSE_LOCATION_PERMISSIONS_REQUEST_CODE);
            }
        } else {
            isLocationAvailable();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning from location settings with location still off ends the flow. With it on, both
        // permissions go straight to a fresh location update, and anything less goes back through
        // handleLocationPermission.
        if (requestCode == LOCATION_SETTINGS_REQUEST_CODE) {
            boolean locationEnable = IRUtils.isLocationEnabled(this);
            if (locationEnable) {
                boolean coarsePermission = mPermissionHelper.isPermissionGranted(Manifest.permission.ACCESS_COARSE_LOCATION);
                boolean finePermission = mPermissionHelper.isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION);
                if (coarsePermission && finePermission) {
                    forceLocationUpdate();
                } else {
                    handleLocationPermission();
                }
            }
        } else if (requestCode == LOCATION_PERMISSION_DENIED_FORCE) {
            // After the app details page, either granted permission is enough to read the last
            // known location directly.
            boolean coarsePermission = mPermissionHelper.isPermissionGranted(Manifest.permission.ACCESS_COARSE_LOCATION);
            boolean finePermission = mPermissionHelper.isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION);
            if (coarsePermission || finePermission) {
                requestLastLocation();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void showYourAtHomeDialog() {
        // Hides any spinner before the dialog so it can be answered; answering no ends the
        // seasonal flow.
        showLoadingSpinner(false);

        new AlertDialog.Builder(this)
                .setTitle(R.string.query_at_home)
                .setMessage(R.string.query_at_home_desc)
                .setPositiveButton(R.string.query_at_home_yes, (dialog1, which) -> {
                    // Yes continues with the permission and location-services check.
                    checkLocationPermission();
                })
                .setNegativeButton(R.string.query_at_home_no, null)
                .show();
    }

    private void showGoToSettingsDialog() {
        // Hides the spinner before asking; choosing later ends the flow, and the settings button
        // reruns handleLocationPermission, which opens whichever system screen is still needed.
        showLoadingSpinner(false);

        new AlertDialog.Builder(this)
                .setTitle(R.string.turn_on_location_services_title)
                .setMessage(R.string.turn_on_location_services_desc)
                .setPositiveButton(R.string.take_me_to_settings, (dialog1, which) -> {
                    handleLocationPermission();
                })
                .setNegativeButton(R.string.do_later, null)
                .show();
    }

    /**
     * Handles every change in the reported list in order, so one report can, for example, end
     * loading and refresh push rows together.
     */
    private class AccountUIServiceDataCallbackImpl extends AccountUIServiceDataCallback {
        @Override
        public void onAccountUIServiceDataChanged(final AccountUIServiceData accountUIServiceData) {
            if (accountUIServiceData == null) {
                Log.e(LOG_TAG, "service data is null");
                return;
            }

            final ArrayList<AccountServiceState> changeList = accountUIServiceData.getStateChangelist();
            Log.d(LOG_TAG, "Account change list: " + changeList.toString());

            // Each state picks its own getter from the same data object, so only the fields named
            // in the change list are read.
            for (AccountServiceState change : changeList) {
                if (change == AccountServiceState.PushNotificationsLoadingState) {
                    handleLoadingState(accountUIServiceData.getPushNotificationsLoadingState());
                } else if (change == AccountServiceState.PushNotificationEmailOptInEnabled) {
                    initMarketEmailOptIn();
                } else if (change == AccountServiceState.PushNotificationSettingsInitialFetchFailed) {
                    onLoadingPushNotificationSettingsFailed(accountUIServiceData.getFailedPushNotificationSettingStatus());
                } else if (change == AccountServiceState.PushNotificationSettingsUpdated) {
                    updateNotificationSettings(accountUIServiceData.getUpdatedPushNotificationSetting());
                } else if (change == AccountServiceState.AccountSettingsChanged) {
                    // This report both redraws the seasonal row from the reported setting and ends
                    // the spinner started by enableSeasonalRecommendation or
                    // disableSeasonalRecommendation.
                    final AccountSettings settings = accountUIServiceData.getAccountSettings();
                    updateSeasonalRecsToggle(mPersonalizedTipsEnabled, settings.getSeasonalRecommendations());
                    showLoadingSpinner(false);
                }
            }
        }
    }

    /**
     * Routes notification center reports either to a single all-off redraw or to per-change
     * updates.
     */
    private class NotificationCenterUIServiceDataCallbackImpl extends NotificationCenterUIServiceDataCallback {
        @Override
        public void onNotificationCenterUIServiceDataChanged(final NotificationCenterUIServiceData state) {
            if (state == null) {
                Log.e(LOG_TAG, "Notification Center service data is null");
                return;
            }

            final ArrayList<NotificationCenterServiceState> changeList = state.getStateChangelist();
            // Checked before the loop so that an off report can disable every dependent row in one
            // step, whatever other changes arrived with it.
            final boolean notificationCenterChanged = changeList.contains(NotificationCenterServiceState.NotificationCenterEnabled);

            // We just got notificationCenter Data, and it's off
            // Disable all children toggles to prevent illegal states from happening (child toggles ON, notification center OFF)
            if (notificationCenterChanged && !state.getNotificationCenterEnabled()) {
                // The dependent rows keep their stored choices but become disabled and not
                // clickable; the other changes in this report are not processed.
                updatePersonalizedTipsToggle(false);
                updateCommercialMessagesToggle(false, mCommercialMessagesEnabled);
                updateSmartHomeToggle(false, mSmartHomeRecommendationsEnabled);
                updateSeasonalRecsToggle(false, mSeasonalRecommendationsEnabled);
                showLoadingSpinner(false);
            } else {
                for (NotificationCenterServiceState change : changeList) {
                    switch (change) {
                        case NotificationCenterEnabled:
                            // True only on an off-to-on change of the notification center, since
                            // the center switch still holds the previously reported state here. Only
                            // that change replays the cached child choices.
                            boolean isFirstEnable = !mMessageCenterToggleContainer.isSwitchToggleChecked() && state.getNotificationCenterEnabled();

                            // Must run after isFirstEnable is computed, because it overwrites the
                            // switch the check reads.
                            updatePersonalizedTipsToggle(state.getNotificationCenterEnabled());

                            if (isFirstEnable) {
                                optInAppMessageSettings();
                            } else {
                                updateCommercialMessagesToggle(mPersonalizedTipsEnabled, mCommercialMessagesEnabled);
                                updateSmartHomeToggle(mPersonalizedTipsEnabled, mSmartHomeRecommendationsEnabled);
                                updateSeasonalRecsToggle(mPersonalizedTipsEnabled, mSeasonalRecommendationsEnabled);
                            }

                            // Every notification center report ends loading and records its state
                            // as the activity result for the caller.
                            showLoadingSpinner(false);
                            Intent intent = new Intent();
                            intent.putExtra(INTENT_EXTRA_NOTIFICATION_CENTER_ENABLED, mPersonalizedTipsEnabled);
                            setResult(RESULT_OK, intent);
                            break;
                        case SmartHomeRecommendationsEnabled:
                            // The reported value is stored as the Enabled value; the switch
                            // follows the stored user choice and is disabled while the
                            // notification center is off.
                            updateSmartHomeToggle(mPersonalizedTipsEnabled, state.getSmartHomeRecommendationsEnabled());
                            break;
                        case CommercialMessagesEnabled:
                            updateCommercialMessagesToggle(mPersonalizedTipsEnabled, state.getCommercialMessagesEnabled());
                            break;
                        // Loading progress for opt-in commands drives the spinner; see
                        // onOptInLoadingState for the failure case.
                        case OptInLoadingState:
                            onOptInLoadingState(state);
                            break;
                    }
                }
            }
        }
    }

    /**
     * Stores the latest readiness precheck setting and redraws the pre-job row.
     */
    private class SettingsUIServiceDataCallbackImpl extends SettingsUIServiceDataCallback {
        @Override
        public void onSettingsUIServiceDataChanged(final SettingsUIServiceData state) {
            if (state == null) {
                Log.e(LOG_TAG, "Notification Center service data is null");
                return;
            }

            final ArrayList<SettingsServiceState> changeList = state.getStateChangelist();
            for (SettingsServiceState change : changeList) {
                switch (change) {
                    case ReadinessPrecheckChanged:
                        mReadinesPrecheckEnabled = state.getReadinessPrecheckEnabled();
                        break;
                }
            }

            // Runs after every report, even one without ReadinessPrecheckChanged, so the row
            // always reflects the last stored setting.
            updatePreJobAlertSettingOption();
        }
    }
}

/*
 * Acts as the process-wide Android Application: onCreate wires logging, locale, preferences,
 * shared account data, view delegates, UI component creators, crash handling and network
 * monitoring in a fixed order, then leaves this object registered for activity lifecycle and
 * standby events. Counting started and stopped activities, it decides when the app enters the
 * foreground or background and sends matching commands to the application UI service. Standby or a
 * UI-hidden trim marks protocols for pausing, which pauseAllProtocolsIfBackgrounded later acts on,
 * and the next resumed activity clears that mark. It also keeps per-asset state (one
 * RobotUpdateManager per BLID, invalid-password dialog flags), persists language and country
 * choices, and adds a small top-left tap overlay to each activity that opens the bug report
 * screen.
 */
package com.ixvetix.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityOptions;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.strictmode.Violation;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.airbnb.lottie.Lottie;
import com.airbnb.lottie.LottieConfig;
import com.gigya.android.sdk.GigyaLogger;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.ifttt.location.ConnectLocation;
import com.ixvetix.common.logging.IRobotLogger;
import com.ixvetix.common.logging.Log;
import com.ixvetix.common.logging.LogConfig;
import com.ixvetix.common.logging.LogUtils;
import com.ixvetix.common.ui.bridge.CommonViewConfigurations;
import com.ixvetix.core.AccountLoginState;
import com.ixvetix.core.AccountServiceState;
import com.ixvetix.core.AccountUIServiceData;
import com.ixvetix.core.AccountUIServiceDataCallback;
import com.ixvetix.core.AnalyticsSubsystem;
import com.ixvetix.core.ApplicationUIService;
import com.ixvetix.core.ApplicationUIServiceCommand;
import com.ixvetix.core.ApplicationUIServiceData;
import com.ixvetix.core.Assembler;
import com.ixvetix.core.AssetInfo;
import com.ixvetix.core.PMIAssetInfo;
import com.ixvetix.core.EuropeanUnionCountries;
import com.ixvetix.core.FeatureType;
import com.ixvetix.core.NetworkManager;
import com.ixvetix.core.PMIApplicationService;
import com.ixvetix.core.PMIAssetService;
import com.ixvetix.core.RegistryService;
import com.ixvetix.core.platform.account.SharedDataManager;
import com.ixvetix.core.platform.application.AppUtils;
import com.ixvetix.core.platform.authentication.AuthenticationUtils;
import com.ixvetix.core.platform.discovery.Discovery;
import com.ixvetix.core.platform.filesystem.FileUtils;
import com.ixvetix.core.platform.locale.LocaleConstants;
import com.ixvetix.core.platform.locale.LocaleHelper;
import com.ixvetix.core.platform.locale.LocaleUtils;
import com.ixvetix.core.platform.network.utils.NetworkCallbackWrapper;
import com.ixvetix.core.platform.network.webcache.PlatformWebCache;
import com.ixvetix.core.platform.threading.NamedThreadFactory;
import com.ixvetix.core.platform.utils.PlatformUtils;
import com.ixvetix.data.foundation.util.FoundationLogger;
import com.ixvetix.home.about.AboutThisAppComponentCreator;
import com.ixvetix.home.accounts.terms.UserTermsManager;
import com.ixvetix.home.animation.GraphicLoader;
import com.ixvetix.home.appmain.AppMainUIComponentCreator;
import com.ixvetix.home.appmain.globalmessaging.GlobalMessageUIComponentCreator;
import com.ixvetix.home.automations.AutomationsUIComponentCreator;
import com.ixvetix.home.bridge.CommonViewResourceDelegate;
import com.ixvetix.home.childlock.ChildLockSettingUIComponentCreator;
import com.ixvetix.home.coaching.contextualmessage.ContextualMessageUIComponentCreator;
import com.ixvetix.home.coaching.devoptions.CoachingDevOptionsComponentCreator;
import com.ixvetix.home.coaching.messagecenter.MessageCenterTemplateUIComponentCreator;
import com.ixvetix.home.coaching.scriptednavigation.day1onboarding.Day1OnboardingComponentCreator;
import com.ixvetix.home.coaching.scriptednavigation.troubleshooting.TroubleshootingUIComponentCreator;
import com.ixvetix.home.component.CommonUIComponentRegistry;
import com.ixvetix.home.component.beta.BetaFeaturesUIComponentCreator;
import com.ixvetix.home.component.binFullSettings.BinFullSettingsUIComponentCreator;
import com.ixvetix.home.component.blocking.BlockingUIComponentCreator;
import com.ixvetix.home.component.blocking.ChangeEmailUIComponentCreator;
import com.ixvetix.home.component.blocking.EmailVerificationUIComponentCreator;
import com.ixvetix.home.component.help.online.OnlineHelpUIComponentCreator;
import com.ixvetix.home.component.manageaccount.AccountUIComponentCreator;
import com.ixvetix.home.component.manageaccount.ManageAccountUIComponentCreator;
import com.ixvetix.home.component.personalproductfeed.ExploreProductsUIComponentCreator;
import com.ixvetix.home.component.personalproductfeed.PPFMainUIComponentCreator;
import com.ixvetix.home.component.personalproductfeed.PPFPicksUIComponentCreator;
import com.ixvetix.home.component.personalproductfeed.ProductDetailUIComponentCreator;
import com.ixvetix.home.component.personalproductfeed.ProductFeedUIComponentCreator;
import com.ixvetix.home.component.personalproductfeed.PromotionCarouselUIComponentCreator;
import com.ixvetix.home.component.settings.SettingsUIComponentCreator;
import com.ixvetix.home.component.settings.notifications.NotificationSettingsUIComponentCreator;
import com.ixvetix.home.component.smartHome.ConnectedServicesUIComponentCreator;
import com.ixvetix.home.component.smartHome.ReturnHomeSetupUIComponentCreator;
import com.ixvetix.home.component.smartHome.SelectAutomationConnectionUIComponentCreator;
import com.ixvetix.home.component.smartHome.SelectAutomatonTypeUIComponentCreator;
import com.ixvetix.home.component.smartHome.SmartHomePartnerUIComponentCreator;
import com.ixvetix.home.component.smartHome.VoiceAssistantInterstitialUIComponentCreator;
import com.ixvetix.home.component.webview.WebViewUIComponentCreator;
import com.ixvetix.home.core.CoreSetup;
import com.ixvetix.home.developerMenuNew.DeveloperMenuUIComponentCreator;
import com.ixvetix.home.discovery.WifiDiscoveryScannerFactoryImpl;
import com.ixvetix.home.docksettings.DockSettingsComponentCreator;
import com.ixvetix.home.drb.DrbUpdateOptionsComponentCreator;
import com.ixvetix.home.dynamicErrors.JsonDynamicErrorsContentProvider;
import com.ixvetix.home.furniture.JsonFurnitureContentProvider;
import com.ixvetix.home.generics.GenericComponentCreator;
import com.ixvetix.home.legals.LegalInfoUIComponentCreator;
import com.ixvetix.home.lingver.Lingver;
import com.ixvetix.home.mapEdit.JsonRoomNameProvider;
import com.ixvetix.home.model.LegacyModelReader;
import com.ixvetix.home.network.ota.RobotOtaClient;
import com.ixvetix.home.padwasharea.PadWashAreaComponentCreator;
import com.ixvetix.home.privacysettings.MapPrivacySettingsUIComponentCreator;
import com.ixvetix.home.privacysettings.PrivacySettingsUIComponentCreator;
import com.ixvetix.home.protocol.ProtocolHandler;
import com.ixvetix.home.robotstatus.JsonRobotStatusProvider;
import com.ixvetix.home.service.RobotUploadService;
import com.ixvetix.home.settings.AssetSettingsUIComponentCreator;
import com.ixvetix.home.smarthome.UserHomeComponentCreator;
import com.ixvetix.home.smarthome.location.LocationEventListener;
import com.ixvetix.home.smarthome.voiceassistants.VoiceAssistantsUIComponentCreator;
import com.ixvetix.home.sojourn.componentCreator.AppMainContentUIComponentCreator;
import com.ixvetix.home.sojourn.componentCreator.ProvisioningUIComponentCreator;
import com.ixvetix.home.sojourn.messMaker.MessMakerSurveyUIComponentCreator;
import com.ixvetix.home.spaceoverview.SpaceOverviewUIComponentCreator;
import com.ixvetix.home.ui.provisioning.ProvisioningFlowActivity;
import com.ixvetix.home.util.IRUtils;
import com.ixvetix.home.util.IRobotPrefs_;
import com.ixvetix.home.util.PushNotificationUtils;
import com.ixvetix.home.util.RendererUtils;
import com.ixvetix.home.util.ShortcutsManagerKt;
import com.ixvetix.home.util.StandbyModeDetector;
import com.ixvetix.home.view.LoadingUIComponentCreator;
import com.ixvetix.home.view.scripted.ScriptedNavigationFactory;
import com.ixvetix.maprenderkit.MapRenderKit;
import com.ixvetix.scriptednavigation.ScriptedNavigationConfiguration;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BiConsumer;

import kotlin.Unit;

import net.danlew.android.joda.JodaTimeAndroid;

import org.androidannotations.annotations.EApplication;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.androidannotations.api.BackgroundExecutor;
import org.xmlpull.v1.XmlPullParser;

@EApplication
public class IRobotApplication extends Application implements Application.ActivityLifecycleCallbacks, StandbyModeDetector.OnStandbyModeChanged {

    /**
     * Shared log tag for every log call in this class, including the static StrictMode violation
     * logger.
     */
    private static final String TAG = "iRobotApp";
    /**
     * Typed preference accessor filled in by AndroidAnnotations. It is read in onCreate,
     * cacheVersionNumber, sendAppLaunchedUIServiceCommand and setAppCountry, and written by
     * prepareFirstTimeInstall.
     */
    @Pref
    IRobotPrefs_ appPreferences;
    /**
     * Created anew by each initModelFromPrefs call, which uses it to migrate data kept in the
     * legacy model format.
     */
    private LegacyModelReader model;
    /**
     * Null until initModelFromPrefs runs and replaced on every later call to it;
     * pauseAllProtocolsIfBackgrounded dereferences it without a check.
     */
    private ProtocolHandler mProtocolHandler;
    /**
     * Asset id recorded when an invalid-password error arrives while the account is logged out;
     * isInvalidPassword compares against it and invalidPasswordHandled clears it.
     */
    private String mAssetWithInvalidPassword = null;
    /**
     * Set only after the password activity intent was sent successfully, and blocks further
     * launches until invalidPasswordHandled resets it.
     */
    private boolean mInvalidPasswordDialogShown;

    /**
     * Update managers keyed by BLID, created lazily by getUpdateManager; nothing in this class
     * removes an entry once it has been added.
     */
    HashMap<String, RobotUpdateManager> mUpdateManagers = new HashMap<>();

    /**
     * Set on LoggedIn so that a later LoggedOut only sends the user to the login screen if a login
     * happened during this process.
     */
    private boolean mWasLoggedInThisSession = false;
    /**
     * Net number of started minus stopped activities; the foreground and background transitions
     * are derived from it.
     */
    private int mActivityCount = 0;
    private boolean mAppForegrounded = false;
    /**
     * Raised by pauseProtocolsAndPersistData and lowered by the next onActivityResumed; it makes
     * standbyModeActivated run only once per background period and gates
     * pauseAllProtocolsIfBackgrounded.
     */
    private boolean mAllProtocolFinishTriggered;
    /**
     * True unless the stored country equals the "country_not_set" sentinel; recomputed by
     * setAppCountry.
     */
    private boolean mIsCountrySet;

    /**
     * Fixed request code, so with FLAG_UPDATE_CURRENT every invalid-password launch reuses the
     * same PendingIntent and only its ASSET_ID extra is updated.
     */
    private static final int ACTIVITY_REQUEST_CODE = 22;
    /**
     * Three touches on the overlay, each within 500 ms of the previous one, open the bug report
     * screen.
     */
    private static final int FEEDBACK_NUM_TAPS_TO_ACTIVATE = 3;
    private static final int FEEDBACK_NUM_MS_BEFORE_RESET = 500;
    /**
     * Static, so the count is shared by the overlays of all activities; it is reset by the timer
     * or when the bug report opens.
     */
    private static int mFeedbackTapCount;
    private Timer mFeedbackResetTimer;
    /**
     * Overlay size in dp; setupFeedbackLayout converts it to pixels using the display density.
     */
    private static final int FEEDBACK_TOUCH_AREA_WIDTH = 100;
    private static final int FEEDBACK_TOUCH_AREA_HEIGHT = 100;
    /**
     * Handler that was installed before onCreate replaced it, kept so crashes are still passed on
     * after our own logging.
     */
    private Thread.UncaughtExceptionHandler mDefaultExceptionHandler;

    /**
     * Together with the next field this lets callers suppress invalid-password handling; a null or
     * empty asset id means suppress it for every asset.
     */
    private boolean mShouldSkipHandlingOfInvalidPasswordError = false;
    private String mAssetIdToSkipInvalidPasswordErrorFor = null;
    /**
     * Opaque URL held for other components through setDynamicURL and getDynamicURL; this class
     * never reads it itself.
     */
    private String mDynamicURL = null;

    /**
     * Default-network callback that only logs; registerNetworkMonitor hands it to
     * ConnectivityManager.
     */
    private final ConnectivityManager.NetworkCallback networkCallback = NetworkCallbackWrapper.create(new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(@NonNull Network network) {
            Log.d(TAG, "NetworkCallback.onAvailable: " + network.toString());
        }

        @Override
        public void onLosing(@NonNull Network network, int maxMsToLive) {
            Log.d(TAG, "NetworkCallback.onLosing: " + network.toString());
        }

        @Override
        public void onLost(@NonNull Network network) {
            Log.d(TAG, "NetworkCallback.onLost: " + network.toString());
        }

        @Override
        public void onUnavailable() {
            Log.d(TAG, "NetworkCallback.onUnavailable");
        }

        @Override
        public void onCapabilitiesChanged(@NonNull Network network, @NonNull NetworkCapabilities networkCapabilities) {
            // The capabilities text can contain addresses, so it is logged through Log.pii with a
            // second variant in which LogUtils.hideIpAddress has masked them.
            String message = "NetworkCallback.onCapabilitiesChanged: " + network + " cap: " + networkCapabilities;
            Log.pii(TAG, message, LogUtils.hideIpAddress(message));
        }

        @Override
        public void onLinkPropertiesChanged(@NonNull Network network, @NonNull LinkProperties linkProperties) {
            // Here the redacted variant drops the link properties entirely, because they carry
            // addresses and routes, and keeps only the network id.
            String message = "NetworkCallback.onLinkPropertiesChanged: " + network.toString();
            Log.pii(TAG, message + ", linkProperties: " + linkProperties.toString(),
                    message
            );
        }

        @Override
        public void onBlockedStatusChanged(@NonNull Network network, boolean blocked) {
            // Logged at error level, unlike the other callbacks, because a blocked default network
            // stops the app's traffic.
            Log.e(TAG, "NetworkCallback.onBlockedStatusChanged: " + network.toString() + ", blocked: " + blocked);
        }
    });

    @Override
    protected void attachBaseContext(Context base) {
        // The application's base context becomes whatever context LocaleHelper builds from the
        // system one, before super stores it, so application-level resources follow that helper
        // from the first lookup.
        super.attachBaseContext(LocaleHelper.onAttachApplicationContext(base));
    }

    private void initLottie() {
        // Configures Lottie once for the process with systrace markers enabled; onCreate calls it
        // before the views library and component creators are set up.
        Lottie.initialize(
            new LottieConfig.Builder()
                .setEnableSystraceMarkers(true)
                .build()
        );
    }

    @SuppressLint({"AuthLeak", "DefaultLocale"})
    @Override
    public void onCreate() {
        // Order below matters: several later steps read preferences or singletons that earlier
        // steps prepare.
        super.onCreate();
        MapRenderKit.Companion.setStrictModeEnabled(false);
        setupStrictMode();
        // Static helpers get the application reference before any of the setup below runs;
        // onActivityCreated refreshes them again for each new activity.
        setAppWeakReferences();
        // Logging is configured with the package name and files directory before the first Log
        // call in this method.
        IRobotLogger.enableLogging(new LogConfig(getPackageName(), getFilesDir().getAbsolutePath()));

        // Exceptions reported by the foundation layer go to the global logger, with the
        // throwable's message passed as the second argument; the lambda returns Unit because the
        // setter takes a Kotlin function.
        FoundationLogger.INSTANCE.setExceptionLogger((message, throwable) -> {
            Log.getGlobalLogger().e(message, throwable.getMessage(), throwable);
            return Unit.INSTANCE;
        });

        ShortcutsManagerKt.registerShortcuts(this);

        // Core components are set up before the first RegistryService use in
        // sendAppLaunchedUIServiceCommand below.
        CoreSetup.initializeComponents();

        IRUtils.initializeServiceEnvironmentNames();

        initLottie();

        initializeViewsLibrary();
        initCommonUIComponentCreators();

        // This must run before cacheVersionNumber and prepareFirstTimeInstall. All three read
        // firstTimeInstall or storedVersionCode, and the latter two overwrite them, so a later
        // call would never see the install or upgrade case.
        sendAppLaunchedUIServiceCommand();
        // The account type comes from the authenticator XML resource and may be null if the
        // element or attribute is missing or parsing failed.
        SharedDataManager.initialize(this, readSharedAccountType());

        Log.d(TAG, "\n\n--start-- IRobotApp create.");
        // Lingver is initialised with the stored locale before restoreAppLanguageFromPreferences,
        // which calls Lingver.getInstance().
        Lingver.init(this, LocaleUtils.getLocaleFromStoredLanguageTag(getBaseContext()));

        restoreAppLanguageFromPreferences();

        restoreCapabilityOverridesFromPreferences();

        // Joda-Time needs its Android time zone data initialised before any DateTime use.
        JodaTimeAndroid.init(this);

        // application version history
        cacheVersionNumber();

        // AndroidAnnotations background tasks run on a scheduled pool with one thread per
        // available processor and named threads.
        BackgroundExecutor.setExecutor(
                Executors.newScheduledThreadPool(
                        Runtime.getRuntime().availableProcessors(),
                        new NamedThreadFactory("AndroidAnnotation", false)
                )
        );


        // From here on, lifecycle events of every activity reach the callbacks of this class.
        registerActivityLifecycleCallbacks(this);
        StandbyModeDetector.getInstance().registerListener(this);

        // The metric flag is read from the developer preferences file and defaults to false when
        // the key is absent.
        LocaleConstants.USING_METRIC_UNITS = getSharedPreferences("DEVEL", Context.MODE_PRIVATE).getBoolean("metric_units_key", false);

        // A stored value equal to the sentinel (compared case-insensitively) means the user has
        // not picked a country yet.
        mIsCountrySet = !LocaleUtils.getStoredCountry(getBaseContext(), false).equalsIgnoreCase("country_not_set");

        // On first install the flag is cleared and an installation id is stored, after
        // cacheVersionNumber and sendAppLaunchedUIServiceCommand have already seen the flag as
        // true.
        if (appPreferences.firstTimeInstall().get()){
            // Initialize here if first time install
            Log.d("Bootstrap", "Initializing app for the first time.");
            prepareFirstTimeInstall();
        }

        initModelFromPrefs();

        //disable Gigya's default logging
        GigyaLogger.setDebugMode(false);

        // Login state changes arrive through mAccountServiceCallback and are handled in
        // onLoginStateChanged.
        RegistryService.getInstance().getAccountService().registerUISubscriber(mAccountServiceCallback);

        PushNotificationUtils.setupNotificationChannels(this);

        ConnectLocation.init(this);
        // Location events from the IFTTT location SDK are delivered to LocationEventListener.
        ConnectLocation.getInstance().setLocationEventListener(new LocationEventListener());

        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        // Records the device ABIs, joined with semicolons, as a custom key on crash reports.
        FirebaseCrashlytics.getInstance().setCustomKey("Device ABIs", String.join(";", Build.SUPPORTED_ABIS));

        // The previous handler is captured before it is replaced, so the chain below can still
        // hand the crash to it.
        mDefaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Every uncaught exception is logged first and then passed to the previous handler; if
        // there was none, nothing happens after the log.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
            final String TAG = "iRobotApp";

            Log.getGlobalLogger().e(TAG, "Fatal exception", e);

            if (mDefaultExceptionHandler != null) {
                mDefaultExceptionHandler.uncaughtException(t, e);
            }
        });

        UserTermsManager.Companion.initialize(this);

        registerNetworkMonitor();
    }

    /**
     * Walks the authenticator XML until the first account-authenticator start tag or the end of
     * the document, then returns its accountType attribute. It returns null when the element or
     * attribute is missing or any exception occurs; the exception is logged as a warning.
     */
    @Nullable
    private String readSharedAccountType () {
        String accountType = null;
        // try-with-resources closes the resource parser on every path, including the early return.
        try (XmlResourceParser parser = getResources().getXml(R.xml.authenticator)) {
            int eventType = parser.getEventType();
            // getName is null for events that are not tags, and the null-safe equals on the
            // literal handles that.
            String elementName = parser.getName();
            while (eventType != XmlPullParser.END_DOCUMENT &&
                    !"account-authenticator".equals(elementName)) {
                eventType = parser.next();
                elementName = parser.getName();
            }
            // After the loop the parser is either on the element or at END_DOCUMENT; the check
            // separates the two cases.
            if ("account-authenticator".equals(parser.getName())) {
                for (int i = 0; i < parser.getAttributeCount(); i++) {
                    // The first attribute named accountType wins and the scan stops there.
                    if (parser.getAttributeName(i).equals("accountType")) {
                        accountType = parser.getAttributeValue(i);
                        break;
                    }
                }
            }
            return accountType;
        } catch (Exception e) {
            Log.getGlobalLogger().w(TAG, "Failed to read shared account type from xml resource, exception: " +
                    e.getMessage());
        }
        return accountType;
    }

    /**
     * Registers for changes of the system default network; every callback only logs.
     */
    private void registerNetworkMonitor() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        connectivityManager.registerDefaultNetworkCallback(NetworkCallbackWrapper.create(networkCallback));
    }

    /**
     * Writes a random UUID as the installation id and clears the first-install flag in one apply,
     * which updates the in-memory values at once and writes them to disk in the background.
     */
    private void prepareFirstTimeInstall() {
        String uuid = UUID.randomUUID().toString();
        appPreferences.edit()
                .firstTimeInstall().put(false)
                .installationId().put(uuid)
                .apply();
    }

    /**
     * Builds the robot subsystems for an asset through the Assembler, but only if
     * PMIApplicationService does not already hold that BLID, so repeated calls for the same asset
     * do nothing. A null asset is logged and raises an AssertionError.
     */
    public void initRobotWithAssembler(AssetInfo assetInfo) {
        if (assetInfo == null) {
            Log.e(TAG, "Model asset was null when trying to initialize.");
            throw new AssertionError("Model asset was null when trying to initialize.");
        }
        String blid = assetInfo.getAssetId().getId();
        Assembler assembler = Assembler.getInstance();
        PMIAssetService existingAsset = PMIApplicationService.getInstance().getAsset(blid);
        if (existingAsset == null) {
            Log.d(TAG, "Assembling robot subsystems for BLID: " + blid);
            assembler.initializeAsset(assetInfo);
        }
    }

    /**
     * Points the OTA client, discovery and upload service at this application, installs the Wi-Fi
     * scanner factory, then builds a fresh model reader and protocol handler. The legacy model is
     * migrated before the asset list is checked, so migrated assets count toward the MODEL_CHANGED
     * broadcast.
     */
    public void initModelFromPrefs() {
        Log.d(TAG, "Loading model from preferences");
        RobotOtaClient.setApp(this);
        Discovery.setApp(this);
        RobotUploadService.setApp(this);
        Discovery.setWifiDiscoveryScannerFactory(new WifiDiscoveryScannerFactoryImpl());

        model = new LegacyModelReader(this);
        mProtocolHandler = new ProtocolHandler(this);

        model.migrateLegacyModel();

        // With no assets the broadcast is skipped, so listeners only hear about a model that has
        // at least one asset.
        if (!PMIApplicationService.getInstance().getAssets().isEmpty()) {
            triggerUpdateModel();
        }
    }

    public ProtocolHandler getProtocolHandler() {
        return mProtocolHandler;
    }

    public void stopHandlingInvalidPasswordError() {
        // The empty id means every asset, following the rule in
        // shouldSkipInvalidPasswordErrorForAssetId.
        stopHandlingInvalidPasswordErrorForAsset("");
    }

    /**
     * Suppression stays active until continueHandlingInvalidPasswordError is called.
     */
    public void stopHandlingInvalidPasswordErrorForAsset(String assetId) {
        mShouldSkipHandlingOfInvalidPasswordError = true;
        mAssetIdToSkipInvalidPasswordErrorFor = assetId;
    }

    /**
     * The id is reset to an empty string rather than null; both values mean "all assets", but the
     * first flag being false makes the id irrelevant anyway.
     */
    public void continueHandlingInvalidPasswordError() {
        mShouldSkipHandlingOfInvalidPasswordError = false;
        mAssetIdToSkipInvalidPasswordErrorFor = "";
    }

    /**
     * Example: after stopHandlingInvalidPasswordErrorForAsset("A"), asset "A" is skipped and asset
     * "B" is not; after stopHandlingInvalidPasswordError both are skipped; after
     * continueHandlingInvalidPasswordError neither is.
     */
    public boolean shouldSkipInvalidPasswordErrorForAssetId(String assetId) {
        if (!mShouldSkipHandlingOfInvalidPasswordError) {
            return false;
        }
        if (mAssetIdToSkipInvalidPasswordErrorFor == null || mAssetIdToSkipInvalidPasswordErrorFor.isEmpty()) {
            return true;
        }
        return mAssetIdToSkipInvalidPasswordErrorFor.equals(assetId);
    }

    /**
     * Checks run in this order: the suppression rules, then login state, then the once-only dialog
     * flag. A logged-out user gets no dialog, but the asset is remembered so isInvalidPassword can
     * report it later.
     */
    public void handleInvalidPassword(String assetId) {
        if (shouldSkipInvalidPasswordErrorForAssetId(assetId)) {
            Log.w(TAG, "Skipping BadAssetPasswordError for asset id: " + assetId);
            return;
        }
        if (!RegistryService.getInstance().getAccountService().isLoggedIn()) {
            mAssetWithInvalidPassword = assetId;
            Log.w(TAG, "Will skip showing the dialog, because user is not logged in the gigya account");
            return;
        }
        if (!mInvalidPasswordDialogShown) {
            Context context = getApplicationContext();
            // The action string plus setPackage keeps the intent inside this app; ASSET_ID tells
            // the activity which robot's password failed.
            Intent intent = new Intent("com.ixvetix.home.InvalidRobotPasswordActivity_");
            intent.putExtra("ASSET_ID", assetId);
            intent.setPackage(context.getPackageName());
            PendingIntent pendingIntent = PendingIntent.getActivity(context, ACTIVITY_REQUEST_CODE, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            try {
                ActivityOptions options = ActivityOptions.makeBasic();
                // On Android 14 and later the sender must explicitly allow a background activity
                // start, because this can run while no activity of the app is in front.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    options.setPendingIntentBackgroundActivityStartMode(ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED);
                    pendingIntent.send(options.toBundle());
                } else {
                    pendingIntent.send();
                }
                // The flag is set only after a successful send; after a CanceledException it stays
                // false, so the next error tries again.
                mInvalidPasswordDialogShown = true;
            } catch (PendingIntent.CanceledException e) {
                Log.getGlobalLogger().e(TAG, "Pending intent exception", e);
            }
        } else {
            Log.w(TAG, "Skipping the add/remove dialog, because we've already shown it once");
        }
    }

    /**
     * Called once the password flow has finished, so that a later error can show the dialog again
     * and the remembered asset is forgotten.
     */
    public void invalidPasswordHandled() {
        mInvalidPasswordDialogShown = false;
        mAssetWithInvalidPassword = null;
    }

    public boolean isInvalidPassword(String assetId) {
        // The argument must be non-null; a null stored id simply yields false, and the match
        // ignores case.
        return assetId.equalsIgnoreCase(mAssetWithInvalidPassword);
    }

    public void triggerUpdateModel() {
        // Sent through LocalBroadcastManager, so only receivers registered inside this process
        // hear about the model change.
        Intent intent = new Intent("com.ixvetix.home.MODEL_CHANGED");
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Returns the same manager for a BLID on every call and creates it on first request; a null
     * BLID is a valid HashMap key and gets its own manager.
     */
    public RobotUpdateManager getUpdateManager(String blid) {
        RobotUpdateManager mgr = mUpdateManagers.get(blid);
        if (mgr == null) {
            mgr = new RobotUpdateManager(this, blid);
            mUpdateManagers.put(blid, mgr);
        }
        return mgr;
    }

    /**
     * Saves the country and derives the region flags from it. The sentinel is matched ignoring
     * case and only a real country is pushed to the application UI and time services; the
     * SharedDataManager, the default preferences and the country-specific settings are updated in
     * every case. The argument must be non-null.
     */
    public void setAppCountry(String country) {
        mIsCountrySet = !country.equalsIgnoreCase("country_not_set");

        if (mIsCountrySet) {
            ApplicationUIService applicationUIService =
                    RegistryService.getInstance().getApplicationUIService();
            ApplicationUIServiceData applicationUIServiceData =
                    RegistryService.getInstance().createApplicationUIServiceData();
            applicationUIServiceData.setCountryCode(country);
            applicationUIService.sendCommand(
                    ApplicationUIServiceCommand.UpdateApplicationData,
                    applicationUIServiceData);
            RegistryService.getInstance().getTimeService().setCountryCode(country);
        }

        SharedDataManager.getInstance().setSelectedCountry(country);
        SharedPreferences.Editor editor =
                PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
        editor.putString("user_preferred_country_tag_key", country);
        editor.apply();

        IRUtils.setCountrySpecificSettings();

        // The US check is case-sensitive against "US": "US" sets isCountryUS, "us" falls through
        // to the EU lookup.
        if (country.equals(Locale.US.getCountry())) {
            appPreferences.edit()
                    .isCountryUS().put(true)
                    .isCountryEU().put(false)
                    .apply();
        } else {
            List<String> europeanEconomicAreaCountries =
                    EuropeanUnionCountries.getList();

            boolean appCountryIsEU = false;
            // Works like a contains check; the loop keeps going after a match, but the result is
            // the same.
            for (String countryCode : europeanEconomicAreaCountries) {
                if (country.equals(countryCode)) appCountryIsEU = true;
            }
            // Example: a code found in the EU list sets isCountryEU and clears isCountryUS; the
            // sentinel or any code found in neither place clears both flags.
            if (appCountryIsEU) {
                appPreferences.edit()
                        .isCountryEU().put(true)
                        .isCountryUS().put(false)
                        .apply();
            } else {
                appPreferences.edit().isCountryEU().put(false)
                        .isCountryUS().put(false).apply();
            }
        }
    }

    /**
     * The language takes effect at once on this thread (preference, Lingver, optional restart),
     * while the copy in shared account data is written on a background thread.
     */
    public void setAppLanguage(Locale locale, Boolean trigRestart) {

        applyAppLanguage(locale, trigRestart);
        saveLanguageInSharedData(locale);
    }

    /**
     * An undetermined locale is logged and replaced by the automatic-language locale, so the
     * callers never store an undetermined tag.
     */
    private Locale validateSelectedLocale(Locale selectedLoc) {
        if (LocaleUtils.isLocaleLanguageUndetermined(selectedLoc)) {
            Log.e(TAG, "Attempted to set app language using an undetermined locale.");
            selectedLoc = LocaleConstants.AUTOMATIC_LANGUAGE_LOCALE;
        }
        return selectedLoc;
    }

    /**
     * Stores the language tag in the default preferences, updates Lingver, and optionally restarts
     * the UI. trigRestart is unboxed, so it must not be null.
     */
    private void applyAppLanguage(Locale locale, Boolean trigRestart) {

        Locale selectedLoc = validateSelectedLocale(locale);

        SharedPreferences.Editor editor =
                PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
        editor.putString("user_preferred_language_tag_key", LocaleUtils.getLanguageTag(selectedLoc));
        editor.apply();

        Lingver.getInstance().updateLocale(this, selectedLoc);

        // The restart target is the main activity when the current asset id resolves to an asset,
        // otherwise the provisioning flow; the flags clear the existing task so the new activity
        // becomes its only root.
        if (trigRestart) {
            String currAssetId = IRUtils.getCurrentActiveAssetId();
            PMIAssetInfo asset = null;
            if (currAssetId != null && !currAssetId.isEmpty()) {
                asset = IRUtils.getPMIAssetInfo(currAssetId);
            }

            Intent intent;
            if (asset != null) {
                intent = new Intent(this, IRUtils.getMainActivityClass());
            } else {
                intent = new Intent(this, ProvisioningFlowActivity.class);
            }

            intent.addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    /**
     * Each call creates its own single-thread executor; shutdown lets the submitted task finish
     * and then ends the thread. The SharedDataManager instance may be null, in which case nothing
     * is written.
     */
    private void saveLanguageInSharedData(Locale locale) {

        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            Locale selectedLoc = validateSelectedLocale(locale);

            SharedDataManager sharedDataManager = SharedDataManager.getInstance();
            if (sharedDataManager != null) {
                sharedDataManager.setSelectedLanguage(LocaleUtils.getLanguageTag(selectedLoc));
            }
        });
        executor.shutdown();
    }

    /**
     * Runs on a one-off background thread. If shared data has no language it adopts the app's tag;
     * if the tags differ, shared data wins and applyAppLaunguage is called with a restart from
     * this worker thread. Example: app "en-US" with shared "fr-FR" restarts the UI in French.
     */
    private void compareLanguageWithSharedData(Locale appLocale) {

        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {

            SharedDataManager sharedDataManager = SharedDataManager.getInstance();
            if (sharedDataManager != null) {

                String selectedLanguageTag = sharedDataManager.getSelectedLanguage();
                boolean sharedDataHasLocale = selectedLanguageTag != null &&
                        !selectedLanguageTag.isEmpty();
                String appLanguageTag = LocaleUtils.getLanguageTag(appLocale);
                if (!sharedDataHasLocale) {
                    sharedDataManager.setSelectedLanguage(appLanguageTag);
                } else {
                    if (!selectedLanguageTag.equals(appLanguageTag)) {

                        applyAppLanguage(LocaleUtils.getLocale(selectedLanguageTag), true);
                    }
                }
            }
        });
        executor.shutdown();
    }

    public void setDynamicURL(String dynamicURL) {
        mDynamicURL = dynamicURL;
    }

    public String getDynamicURL(){ return mDynamicURL; }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // Refreshes the static application references for each new activity.
        setAppWeakReferences();
    }

    /**
     * Only the transition from no started activities to one triggers the foreground work. Example:
     * A starts (count 1) and the command is sent; B starts (count 2) and nothing is sent; A stops
     * (count 1) and the app stays in the foreground.
     */
    @Override
    public void onActivityStarted(Activity activity) {
        if (++mActivityCount > 0) {
            if (!mAppForegrounded) {
                mAppForegrounded = true;
                // Counterpart of ignoreFailures in pauseProtocolsAndPersistData: failures count
                // again while the app is in the foreground.
                NetworkManager.defaultManager().networkStatistics().countFailures();
                RegistryService registryService = RegistryService.getInstance();
                registryService.getApplicationUIService().sendCommand(ApplicationUIServiceCommand.ApplicationForegrounded, null);
            }
        }

        // Every started activity gets the overlay except the bug report screen itself, where any
        // existing overlay is removed so a report cannot be opened from inside a report.
        if (!(activity instanceof BugReportActivity)) {
            setupFeedbackLayout(activity);
        } else {
            removeFeedbackLayout();
        }
    }

    /**
     * Detaches the current overlay, if the weak reference still holds one, and clears the
     * reference; it assumes the overlay is still attached to a parent.
     */
    private void removeFeedbackLayout() {
        RelativeLayout layout = mFeedbackTouchLayout.get();
        if (layout != null) {
            layout.setOnTouchListener(null);
            ViewGroup parentView = (ViewGroup) layout.getParent();
            parentView.removeView(layout);
            mFeedbackTouchLayout.clear();
        }
    }

    /**
     * At most one overlay exists at a time because the previous one is removed first. Activities
     * without a content view get none.
     */
    private void setupFeedbackLayout(Activity activity) {
        removeFeedbackLayout();

        ViewGroup parent = activity.findViewById(android.R.id.content);
        if (parent == null) {
            return;
        }

        Resources r = activity.getResources();
        DisplayMetrics dm = r.getDisplayMetrics();
        RelativeLayout touchView = new RelativeLayout(activity);
        // dp are converted to pixels with rounding: at density 2.75, 100 × 2.75 + 0.5 = 275.5,
        // truncated to 275 px.
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(
                        (int)(FEEDBACK_TOUCH_AREA_WIDTH*dm.density + 0.5),
                        (int)(FEEDBACK_TOUCH_AREA_HEIGHT*dm.density + 0.5));
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        touchView.setLayoutParams(params);

        touchView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Each event cancels the pending reset, so the count only survives while touches
                // keep arriving within the window.
                if (mFeedbackResetTimer != null) {
                    mFeedbackResetTimer.cancel();
                }
                // Example: three touches 300 ms apart reach counts 1, 2 and 3; the third opens the
                // report and sets the count back to 0.
                if (FEEDBACK_NUM_TAPS_TO_ACTIVATE <= ++mFeedbackTapCount) {
                    mFeedbackTapCount = 0;
                    BugReportActivity_.IntentBuilder_ builder =
                        BugReportActivity_.intent(IRobotApplication.this)
                            .flags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // A screenshot is attached unless the activity is a BaseFragmentActivity that
                    // opts out through attachScreenshotToBugReport.
                    if (!(activity instanceof BaseFragmentActivity) || ((BaseFragmentActivity)activity).attachScreenshotToBugReport()) {
                        View rootView = activity.getWindow().getDecorView().getRootView();
                        String screenShotPath = FileUtils.takeWindowScreenshot(rootView, "screenshot", activity);
                        builder.imagePath(screenShotPath);
                    }
                    String assetId = IRUtils.getCurrentActiveAssetId();
                    if (assetId != null) {
                        builder.assetId(assetId);
                    }
                    builder.start();

                } else {
                    // Otherwise a new Timer resets the count after 500 ms unless another touch
                    // cancels it first; each Timer runs on its own thread.
                    mFeedbackResetTimer = new Timer();
                    mFeedbackResetTimer.schedule(
                            new TimerTask() {
                                @Override
                                public void run() {
                                    mFeedbackTapCount = 0;
                                }
                            }, FEEDBACK_NUM_MS_BEFORE_RESET);
                }
                // Returning false leaves the event unconsumed, so the overlay only receives the
                // down event of each gesture and the touch still reaches the views underneath.
                return false;
            }
        });
        parent.addView(touchView);
        // bringToFront keeps the overlay above content views added earlier to the same parent.
        touchView.bringToFront();
        // Held weakly so the overlay does not keep a finished activity's views alive.
        mFeedbackTouchLayout = new WeakReference<>(touchView);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // A resumed activity ends the background period, so the next standby or UI-hidden trim can
        // mark protocols again and pauseAllProtocolsIfBackgrounded does nothing meanwhile.
        if (mAllProtocolFinishTriggered) {
            mAllProtocolFinishTriggered = false;
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);

        // the app's UI is no longer visible
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            pauseProtocolsAndPersistData();
            return;
        }
        // At every other trim level the memory usage is logged, then the graphic and web caches
        // are cleared.
        logCurrentMemoryUsageInfo();

        GraphicLoader.INSTANCE.clear();
        PlatformWebCache.INSTANCE.clear();
    }

    private void logCurrentMemoryUsageInfo() {
        // Integer division truncates to whole megabytes: a total heap of 268,435,456 bytes becomes
        // 256, and 1,000,000 bytes becomes 0.
        long mbFactor = 1024 * 1024;
        long mbJvmHeapTotal = Runtime.getRuntime().totalMemory() / mbFactor;
        long mbJvmHeapUsed = (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / mbFactor;
        long mbNativeHeapTotal = Debug.getNativeHeapSize()/ mbFactor;
        long mbNativeHeapUsed = Debug.getNativeHeapAllocatedSize() / mbFactor;
        Log.getGlobalLogger().w(TAG, "JVM memory usage:\n\tHeap: %dMb from %dMb\n\tNative: %dMb from %dMb\n\tTotal: %dMb from %dMb\n",
                mbJvmHeapUsed, mbJvmHeapTotal,
                mbNativeHeapUsed, mbNativeHeapTotal,
                mbJvmHeapUsed + mbNativeHeapUsed, mbJvmHeapTotal + mbNativeHeapTotal);
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Reaching zero or less marks the app as backgrounded and sends the backgrounded command
        // each time that happens.
        if (--mActivityCount <= 0) {
            mAppForegrounded = false;
            RegistryService registryService = RegistryService.getInstance();
            registryService.getApplicationUIService().sendCommand(ApplicationUIServiceCommand.ApplicationBackgrounded, null);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void standbyModeActivated(String reason) {
        // Repeated standby notifications within one background period do nothing after the first.
        if (!mAllProtocolFinishTriggered) {
            pauseProtocolsAndPersistData();
        }
    }

    /**
     * Only sets the pause mark and makes network statistics ignore failures; the actual pausing
     * happens in pauseAllProtocolsIfBackgrounded when a caller invokes it.
     */
    private void pauseProtocolsAndPersistData() {
        mAllProtocolFinishTriggered = true;
        NetworkManager.defaultManager().networkStatistics().ignoreFailures();
    }

    public boolean isAppForegrounded() {
        return mAppForegrounded;
    }

    /**
     * Pauses the running protocols through the handler only while the pause mark is raised; it
     * needs initModelFromPrefs to have created the handler.
     */
    public void pauseAllProtocolsIfBackgrounded() {
        if (mAllProtocolFinishTriggered) {
            mProtocolHandler.pauseAllRunningProtocols(false);
        }
    }

    /**
     * Starts as an empty reference, so removeFeedbackLayout works before the first overlay exists.
     */
    private WeakReference<RelativeLayout> mFeedbackTouchLayout = new WeakReference<>(null);

    /**
     * Gives the static helpers the application reference; it runs in onCreate and again for every
     * created activity.
     */
    private void setAppWeakReferences() {
        AppUtils.setApp(this);
        IRUtils.setApp(this);
        RobotOtaClient.setApp(this);
        Discovery.setApp(this);
        AuthenticationUtils.setApplicationReference(this);
    }

    /**
     * Applies the stored locale without a restart, then starts the background reconciliation with
     * shared account data, which may still restart the UI. The views library also uses this method
     * as its locale delegate.
     */
    public void restoreAppLanguageFromPreferences() {
        Locale appLocale = LocaleUtils.getLocaleFromStoredLanguageTag(getBaseContext());

        applyAppLanguage(appLocale, false);

        compareLanguageWithSharedData(appLocale);
    }

    public void restoreCapabilityOverridesFromPreferences(){
        Assembler.getInstance();
        getBaseContext().getSharedPreferences("DEVEL", MODE_PRIVATE);
    }

    /**
     * Goes through the states reported as changed and reacts only to LoginState; other changed
     * states are ignored.
     */
    private AccountUIServiceDataCallback mAccountServiceCallback = new AccountUIServiceDataCallback() {
        @Override
        public void onAccountUIServiceDataChanged(AccountUIServiceData accountUIServiceData) {
            for(AccountServiceState state : accountUIServiceData.getStateChangelist()) {
                switch (state) {
                    case LoginState:
                        AccountLoginState loginState = accountUIServiceData.getLoginState();
                        onLoginStateChanged(loginState);
                        break;
                }
            }
        }
    };

    /**
     * LoggedIn records the session and sets the renderer restriction from the ForceOldRenderer
     * feature flag. LoggedOut opens the login screen as a new task that clears the old one, but
     * only if a login happened earlier in this process; the flag is cleared first, so a repeated
     * LoggedOut does not reopen it. Other states are ignored.
     */
    private void onLoginStateChanged(AccountLoginState state) {
        switch(state) {
            case LoggedIn:
                mWasLoggedInThisSession = true;
                boolean forceOldRenderer = RegistryService.getInstance().getAccountService().isFeatureEnabled(FeatureType.ForceOldRenderer);
                RendererUtils.Companion.setRestrictNativeRenderer(forceOldRenderer);
                break;
            case LoggedOut:
                if (mWasLoggedInThisSession) {
                    mWasLoggedInThisSession = false;
                    Intent intent = AccountLoginActivity.getLoginIntent(this, true);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Compares the stored version code with the hard-coded one. A first install stores it without
     * the new-feature popup; a lower stored code (for example 2020401) counts as an upgrade,
     * stores the new code, enables the popup and logs the last session's country; an equal or
     * higher code changes nothing.
     */
    private void cacheVersionNumber() {
        AnalyticsSubsystem analyticsSubsystem =
                AnalyticsSubsystem.getInstance();

        if (appPreferences.firstTimeInstall().get()) {
            // Brand new install
            appPreferences.edit()
                    .storedVersionCode().put(2020402)
                    .shouldShowNewFeaturePopup().put(false)
                    .apply();

            analyticsSubsystem.trackEvent("app launched after app install");

        } else if (2020402 > appPreferences.storedVersionCode().get()) {
            // Just upgraded...
            appPreferences.edit()
                    .storedVersionCode().put(2020402)
                    .shouldShowNewFeaturePopup().put(true)
                    .apply();

            analyticsSubsystem.trackEvent("app launched after app upgrade");

            // The sentinel is turned into an empty string so analytics records "no country"
            // instead of the sentinel text.
            String countryUsedInLastSession = LocaleUtils.getStoredCountry(this);
            if (countryUsedInLastSession.equalsIgnoreCase("country_not_set")) {
                countryUsedInLastSession = "";
            }
            analyticsSubsystem.trackCountryPickerSelection(countryUsedInLastSession);
        }

    }

    /**
     * Uses the same branches as cacheVersionNumber but only reads the preferences, so it must run
     * first. On a fresh install or an upgrade the command carries data with the new-feature flag;
     * otherwise the data sent is null.
     */
    private void sendAppLaunchedUIServiceCommand () {

        ApplicationUIServiceData applicationUIServiceData = null;

        if (appPreferences.firstTimeInstall().get()) {

            applicationUIServiceData = RegistryService.getInstance().createApplicationUIServiceData();
            applicationUIServiceData.setShouldShowNewFeature(false);

        } else if (2020402 > appPreferences.storedVersionCode().get()) {

            applicationUIServiceData = RegistryService.getInstance().createApplicationUIServiceData();
            applicationUIServiceData.setShouldShowNewFeature(true);
        }

        RegistryService.getInstance().getApplicationUIService().sendCommand(ApplicationUIServiceCommand.ApplicationLaunched, applicationUIServiceData);
    }

    /**
     * The resource delegate is set before the JSON content providers because each of them receives
     * it through getResourceDelegate; swapping the order would pass them whatever delegate was set
     * before.
     */
    private void initializeViewsLibrary() {
        CommonViewConfigurations componentsConfig = CommonViewConfigurations.INSTANCE;
        // Header navigation actions are turned into activity starts by PlatformUtils.
        componentsConfig.setHeaderNavigationDelegate((activity,action) -> PlatformUtils.startActivityByAction(activity, action));
        componentsConfig.setLocaleDelegate(this::restoreAppLanguageFromPreferences);
        componentsConfig.setResourceDelegate(new CommonViewResourceDelegate());
        componentsConfig.setDynamicErrorsDelegate(new JsonDynamicErrorsContentProvider(
                componentsConfig.getResourceDelegate(),
                getBaseContext())
        );
        componentsConfig.setFurnitureDelegate(new JsonFurnitureContentProvider(
                componentsConfig.getResourceDelegate(),
                getBaseContext())
        );
        componentsConfig.setStatusDelegate(new JsonRobotStatusProvider(
                componentsConfig.getResourceDelegate(), getBaseContext()
        ));
        componentsConfig.setRoomNamesDelegate(new JsonRoomNameProvider(
                componentsConfig.getResourceDelegate(), getBaseContext()
        ));
        // Scripted navigation controllers are built by the app's own factory.
        ScriptedNavigationConfiguration config = ScriptedNavigationConfiguration.INSTANCE;
        config.setScriptedNavigationControllerFactory(new ScriptedNavigationFactory());
    }

    /**
     * Maps screen keys to the creators that build their UI. One creator can serve many keys, and
     * each key must match the string used when a component is requested. The troubleshooting
     * creator is the only one constructed inline.
     */
    private void initCommonUIComponentCreators() {
        CommonUIComponentRegistry registry = CommonUIComponentRegistry.getInstance();

        BetaFeaturesUIComponentCreator betaFeaturesUIComponentCreator = new BetaFeaturesUIComponentCreator();
        SettingsUIComponentCreator settingsUIComponentCreator = new SettingsUIComponentCreator();
        OnlineHelpUIComponentCreator onlineHelpUIComponentCreator = new OnlineHelpUIComponentCreator();
        SelectAutomationConnectionUIComponentCreator selectAutomationConnectionUIComponentCreator = new SelectAutomationConnectionUIComponentCreator();
        WebViewUIComponentCreator webViewUIComponentCreator = new WebViewUIComponentCreator();
        NotificationSettingsUIComponentCreator notificationSettingsUIComponentCreator = new NotificationSettingsUIComponentCreator();
        ConnectedServicesUIComponentCreator connectedServicesUIComponentCreator = new ConnectedServicesUIComponentCreator();
        GlobalMessageUIComponentCreator globalMessageUIComponentCreator = new GlobalMessageUIComponentCreator();
        BinFullSettingsUIComponentCreator binFullSettingsUIComponentCreator = new BinFullSettingsUIComponentCreator();
        ProductFeedUIComponentCreator productFeedUIComponentCreator = new ProductFeedUIComponentCreator();
        PPFMainUIComponentCreator ppfMainUIComponentCreator = new PPFMainUIComponentCreator();
        ProductDetailUIComponentCreator productDetailUIComponentCreator = new ProductDetailUIComponentCreator();
        PromotionCarouselUIComponentCreator promotionCarouselUIComponentCreator = new PromotionCarouselUIComponentCreator();
        PPFPicksUIComponentCreator ppfPicksUIComponentCreator = new PPFPicksUIComponentCreator();
        ExploreProductsUIComponentCreator exploreProductsUIComponentCreator = new ExploreProductsUIComponentCreator();
        MessageCenterTemplateUIComponentCreator messageCenterTemplateUIComponentCreator = new MessageCenterTemplateUIComponentCreator();
        ContextualMessageUIComponentCreator contextualMessageUIComponentCreator = new ContextualMessageUIComponentCreator();
        ReturnHomeSetupUIComponentCreator returnHomeSetupUIComponentCreator = new ReturnHomeSetupUIComponentCreator();
        LegalInfoUIComponentCreator legalInfoUIComponentCreator = new LegalInfoUIComponentCreator();
        PrivacySettingsUIComponentCreator privacySettingsUIComponentCreator = new PrivacySettingsUIComponentCreator();
        MapPrivacySettingsUIComponentCreator mapPrivacySettingsUIComponentCreator = new MapPrivacySettingsUIComponentCreator();
        SelectAutomatonTypeUIComponentCreator selectAutomatonTypeUIComponentCreator = new SelectAutomatonTypeUIComponentCreator();
        SpaceOverviewUIComponentCreator spaceOverviewUIComponentCreator = new SpaceOverviewUIComponentCreator();
        DeveloperMenuUIComponentCreator developerMenuUIComponentCreator = new DeveloperMenuUIComponentCreator();
        ManageAccountUIComponentCreator manageAccountUIComponentCreator = new ManageAccountUIComponentCreator();
        AccountUIComponentCreator accountUIComponentCreator = new AccountUIComponentCreator();
        BlockingUIComponentCreator blockingUIComponentCreator = new BlockingUIComponentCreator();
        EmailVerificationUIComponentCreator emailVerificationUIComponentCreator = new EmailVerificationUIComponentCreator();
        ChangeEmailUIComponentCreator changeEmailUIComponentCreator = new ChangeEmailUIComponentCreator();
        ChildLockSettingUIComponentCreator childLockSettingUIComponentCreator = new ChildLockSettingUIComponentCreator();
        UserHomeComponentCreator userHomeComponentCreator = new UserHomeComponentCreator();
        SmartHomePartnerUIComponentCreator smartHomePartnerUIComponentCreator = new SmartHomePartnerUIComponentCreator();
        AboutThisAppComponentCreator aboutThisAppComponentCreator = new AboutThisAppComponentCreator();
        VoiceAssistantInterstitialUIComponentCreator voiceAssistantInterstitialUIComponentCreator = new VoiceAssistantInterstitialUIComponentCreator();
        VoiceAssistantsUIComponentCreator voiceAssistantsUIComponentCreator = new VoiceAssistantsUIComponentCreator();
        CoachingDevOptionsComponentCreator coachingDevOptionsComponentCreator = new CoachingDevOptionsComponentCreator();
        AssetSettingsUIComponentCreator assetSettingsUIComponentCreator = new AssetSettingsUIComponentCreator();
        AutomationsUIComponentCreator automationsUIComponentCreator = new AutomationsUIComponentCreator();
        DrbUpdateOptionsComponentCreator drbUpdateOptionsComponentCreator = new DrbUpdateOptionsComponentCreator();
        AppMainUIComponentCreator appMainUIComponentCreator = new AppMainUIComponentCreator();
        AppMainContentUIComponentCreator appMainContentUIComponentCreator = new AppMainContentUIComponentCreator();
        LoadingUIComponentCreator loadingUIComponentCreator = new LoadingUIComponentCreator();
        ProvisioningUIComponentCreator provisioningUIComponentCreator = new ProvisioningUIComponentCreator();
        MessMakerSurveyUIComponentCreator messMakerSurveyUIComponentCreator = new MessMakerSurveyUIComponentCreator();
        DockSettingsComponentCreator dockSettingsComponentCreator = new DockSettingsComponentCreator();
        PadWashAreaComponentCreator padWashAreaComponentCreator = new PadWashAreaComponentCreator();
        Day1OnboardingComponentCreator day1OnboardingUIComponentCreator = new Day1OnboardingComponentCreator();

        // All developer-menu sections and several debug tools share one creator.
        registry.setCreator(developerMenuUIComponentCreator, "developer-menu-main");
        registry.setCreator(developerMenuUIComponentCreator, "developer-menu-common-debug");
        registry.setCreator(developerMenuUIComponentCreator, "developer-menu-mobile-app-evolution");
        registry.setCreator(developerMenuUIComponentCreator, "developer-menu-personalized-experience");
        registry.setCreator(developerMenuUIComponentCreator, "developer-menu-platform");
        registry.setCreator(developerMenuUIComponentCreator, "developer-menu-mapping-platform");
        registry.setCreator(developerMenuUIComponentCreator, "developer-menu-map-debugger");
        registry.setCreator(developerMenuUIComponentCreator, "developer-menu-map-features");
        registry.setCreator(developerMenuUIComponentCreator, "developer-menu-smart-home");
        registry.setCreator(developerMenuUIComponentCreator, "developer-menu-turbo");
        registry.setCreator(developerMenuUIComponentCreator, "developer-menu-provisioning");
        registry.setCreator(developerMenuUIComponentCreator, "developer-menu-ecosystem-home-experiences");
        registry.setCreator(developerMenuUIComponentCreator, "developer-menu-adjacent-innovations");
        registry.setCreator(developerMenuUIComponentCreator, "developer-menu-component-library");
        registry.setCreator(developerMenuUIComponentCreator, "generic-wrapper");
        registry.setCreator(developerMenuUIComponentCreator, "asset-view-data-form");
        registry.setCreator(developerMenuUIComponentCreator, "maps-source-selector-list");
        registry.setCreator(developerMenuUIComponentCreator, "household-management-main");
        registry.setCreator(developerMenuUIComponentCreator, "household-management-name-editor");
        registry.setCreator(developerMenuUIComponentCreator, "maps-api-selector-list");
        registry.setCreator(developerMenuUIComponentCreator, "track-selector");
        // Keys for the main app area and mission screens are served by the app-main creator.
        registry.setCreator(appMainUIComponentCreator, "aspen-app-main");
        registry.setCreator(appMainUIComponentCreator, "asset-center");
        registry.setCreator(appMainUIComponentCreator, "mission-init");
        registry.setCreator(appMainUIComponentCreator, "customize-map");
        registry.setCreator(appMainUIComponentCreator, "mission-survey");
        registry.setCreator(new TroubleshootingUIComponentCreator(), "troubleshooting");
        registry.setCreator(appMainContentUIComponentCreator, "app-main");
        registry.setCreator(betaFeaturesUIComponentCreator, "beta-features");
        registry.setCreator(settingsUIComponentCreator, "settings-screen");
        registry.setCreator(onlineHelpUIComponentCreator, "online-help");
        registry.setCreator(provisioningUIComponentCreator, "provisioning");
        registry.setCreator(selectAutomationConnectionUIComponentCreator, "select-automation-connection");
        registry.setCreator(selectAutomationConnectionUIComponentCreator, "automations");
        registry.setCreator(webViewUIComponentCreator, "webview");
        registry.setCreator(notificationSettingsUIComponentCreator, "notifications-settings");
        registry.setCreator(connectedServicesUIComponentCreator, "connected-devices");
        registry.setCreator(globalMessageUIComponentCreator, "global-message");
        registry.setCreator(binFullSettingsUIComponentCreator, "bin-full-settings");
        registry.setCreator(productFeedUIComponentCreator, "product-feed-list");
        registry.setCreator(productDetailUIComponentCreator, "product-detail");
        registry.setCreator(promotionCarouselUIComponentCreator, "promotion-carousel");
        registry.setCreator(ppfPicksUIComponentCreator, "ppf-picks");
        registry.setCreator(ppfMainUIComponentCreator, "ppf-main");
        registry.setCreator(exploreProductsUIComponentCreator, "explore-view");
        registry.setCreator(messageCenterTemplateUIComponentCreator, "message-center-template");
        registry.setCreator(contextualMessageUIComponentCreator, "contextual-message");
        registry.setCreator(returnHomeSetupUIComponentCreator, "return-home-setup");
        registry.setCreator(legalInfoUIComponentCreator, "app-legal-info");
        registry.setCreator(privacySettingsUIComponentCreator, "privacy-settings");
        registry.setCreator(mapPrivacySettingsUIComponentCreator, "map-privacy-settings");
        registry.setCreator(selectAutomatonTypeUIComponentCreator, "select-automation-type");
        registry.setCreator(spaceOverviewUIComponentCreator, "space-overview");
        registry.setCreator(manageAccountUIComponentCreator, "manage-account");
        registry.setCreator(manageAccountUIComponentCreator, "update-password");
        registry.setCreator(accountUIComponentCreator, "account");
        registry.setCreator(blockingUIComponentCreator, "blocking");
        registry.setCreator(emailVerificationUIComponentCreator, "email-verification");
        registry.setCreator(changeEmailUIComponentCreator, "change-email");
        registry.setCreator(childLockSettingUIComponentCreator, "child-lock-setting");
        registry.setCreator(userHomeComponentCreator, "user-home");
        registry.setCreator(smartHomePartnerUIComponentCreator, "smart-home-partner");
        registry.setCreator(aboutThisAppComponentCreator, "about-this-app");
        registry.setCreator(voiceAssistantInterstitialUIComponentCreator, "voice-assistant-interstitial");
        registry.setCreator(voiceAssistantsUIComponentCreator, "voice-assistants");
        registry.setCreator(coachingDevOptionsComponentCreator, "coaching-dev-options");
        registry.setCreator(dockSettingsComponentCreator, "dock-settings");
        registry.setCreator(padWashAreaComponentCreator, "pad-wash-area");
        registry.setCreator(drbUpdateOptionsComponentCreator, "developer-menu-drb");
        registry.setCreator(loadingUIComponentCreator, "loading-screen");

        // Robot and dock settings screens all go through the asset settings creator.
        registry.setCreator(assetSettingsUIComponentCreator, "about-dock");
        registry.setCreator(assetSettingsUIComponentCreator, "robot-settings-about-change-asset-name");
        registry.setCreator(assetSettingsUIComponentCreator, "software-update");
        registry.setCreator(assetSettingsUIComponentCreator, "robot-settings-wifi-settings");
        registry.setCreator(assetSettingsUIComponentCreator, "robot-settings-wifi-details");
        registry.setCreator(assetSettingsUIComponentCreator, "robot-settings-wifi-change");
        registry.setCreator(assetSettingsUIComponentCreator, "robot-languages");
        registry.setCreator(assetSettingsUIComponentCreator, "reboot-robot");
        registry.setCreator(assetSettingsUIComponentCreator, "factory-reset-robot");
        registry.setCreator(assetSettingsUIComponentCreator, "remove-robot");
        registry.setCreator(assetSettingsUIComponentCreator, "charging-light-ring-setting");

        // Generic layouts, including the dashboard and store tab variants, share one generic
        // creator.
        GenericComponentCreator genericComponentCreator = new GenericComponentCreator();
        registry.setCreator(genericComponentCreator, "generic-form");
        registry.setCreator(genericComponentCreator, "generic-info-screen");
        registry.setCreator(genericComponentCreator, "generic-timeline");
        registry.setCreator(genericComponentCreator, "dashboard-item-example");
        registry.setCreator(genericComponentCreator, "generic-alert-dialog");
        registry.setCreator(genericComponentCreator, "generic-option-menu");
        registry.setCreator(genericComponentCreator, "generic-dashboard");
        registry.setCreator(genericComponentCreator, "sojourn-generic-dashboard");
        registry.setCreator(genericComponentCreator, "sojourn-generic-dashboard_store_tab");
        registry.setCreator(messMakerSurveyUIComponentCreator, "mess-maker-survey");
        registry.setCreator(day1OnboardingUIComponentCreator, "day-1-onboarding");
        registry.setCreator(automationsUIComponentCreator, "automation-list");
    }

    private void setupStrictMode() {
    }

    private static void forwardVmViolation(BiConsumer<String, Violation> bc, Violation violation) {
        bc.accept("VM", violation);
    }

    private static void forwardThreadViolation(BiConsumer<String, Violation> bc, Violation violation) {
        bc.accept("Thread", violation);
    }

    /**
     * Writes directly through android.util.Log at verbose level, with the policy type ("VM" or
     * "Thread") and the full stack trace.
     */
    private static void logViolation(String type, Violation violation) {
        android.util.Log.v(TAG, String.format("%s policy violation detected: %s", type, getStackTrace(violation)));
    }

    /**
     * Prints the violation's stack trace into a string; closing the writers declares IOException,
     * and any failure falls back to the violation's message.
     */
    private static String getStackTrace(Violation violation) {
        try (StringWriter sw = new StringWriter();
             PrintWriter pw = new PrintWriter(sw)) {
            violation.printStackTrace(pw);
            return sw.toString();
        } catch (Exception ignored) {
            return violation.getMessage();
        }
    }
}

/*
 * Wires the native layer and the platform services into the shared core at app startup. Loading
 * the class loads the presentation_jni native library and then starts logging, and fails with a
 * RuntimeException if the library cannot be loaded. initializeComponents registers local and
 * remote network session handlers on the default NetworkManager and installs thread and timer
 * creators. It then fills the PlatformManager taken from the ApplicationUIService with concrete
 * handlers, sends the assembled service data back to that service, and configures timezone,
 * analytics, time, network statistics and protocol services. Some objects are shared across steps:
 * the persistence handler feeds file storage and network statistics, and the country code goes to
 * the requestor, the service data and the time service.
 */
package com.ixvetix.home.core;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.ixvetix.common.logging.LogUtils;
import com.ixvetix.common.ui.bridge.AppUIComponentBridge;
import com.ixvetix.core.ApplicationUIService;
import com.ixvetix.core.ApplicationUIServiceCommand;
import com.ixvetix.core.ApplicationUIServiceData;
import com.ixvetix.core.Assembler;
import com.ixvetix.core.AuthenticatedHttpsRequestor;
import com.ixvetix.core.Core;
import com.ixvetix.core.NetworkManager;
import com.ixvetix.core.NetworkSessionType;
import com.ixvetix.core.PMIApplicationService;
import com.ixvetix.core.PlatformManager;
import com.ixvetix.core.RegistryService;
import com.ixvetix.core.TimeService;
import com.ixvetix.core.Timezone;
import com.ixvetix.core.platform.PermissionsHandlerImpl;
import com.ixvetix.core.platform.account.GigyaHandler;
import com.ixvetix.core.platform.application.AppUtils;
import com.ixvetix.core.platform.application.ApplicationInfoHandlerImpl;
import com.ixvetix.core.platform.device.DeviceInfoHandlerImpl;
import com.ixvetix.core.platform.dynamiclinks.DynamicLinksHandlerImpl;
import com.ixvetix.core.platform.eventbus.EventBusHandlerImpl;
import com.ixvetix.core.platform.filesystem.DirectoryHandlerImpl;
import com.ixvetix.core.platform.filesystem.FileStorageHandlerImpl;
import com.ixvetix.core.platform.filesystem.FileUtils;
import com.ixvetix.core.platform.lifecycle.ActivityTracker;
import com.ixvetix.core.platform.locale.LocaleHandlerImpl;
import com.ixvetix.core.platform.locale.LocaleUtils;
import com.ixvetix.core.platform.logging.Logger;
import com.ixvetix.core.platform.network.bluetooth.BluetoothHandlerImpl;
import com.ixvetix.core.platform.network.core.AsyncAuthenticatedHttpsRequestorImpl;
import com.ixvetix.core.platform.network.core.HttpsRequestorImpl;
import com.ixvetix.core.platform.network.core.NetworkAddressSessionHandler;
import com.ixvetix.core.platform.network.session.BLESession;
import com.ixvetix.core.platform.network.session.IotNetworkSessionHandler;
import com.ixvetix.core.platform.network.session.LocalSecureSocketNetworkSessionHandler;
import com.ixvetix.core.platform.network.session.NetworkSessionUtils;
import com.ixvetix.core.platform.network.wifi.WiFiHandlerHolder;
import com.ixvetix.core.platform.persistence.PersistenceHandlerImpl;
import com.ixvetix.core.platform.threading.ThreadCreatorImpl;
import com.ixvetix.core.platform.threading.TimerCreatorImpl;
import com.ixvetix.core.platform.time.TimeHandlerImpl;
import com.ixvetix.core.platform.utils.SmartHomeLocalIntegrationHandlerImpl;
import com.ixvetix.home.R;
import com.ixvetix.home.bridge.IRobotHomeScreenNavigator;
import com.ixvetix.home.component.CommonUIComponentRegistry;
import com.ixvetix.home.core.platform.ABTestHandlerImpl;
import com.ixvetix.home.core.platform.LogHandlerImpl;
import com.ixvetix.home.filesystem.ResourceHandlerImpl;
import com.ixvetix.home.network.ota.SupportWebServiceHandler;
import com.ixvetix.home.notifications.PushNotificationHandlerImpl;
import com.ixvetix.home.remoteConfig.FirebaseRemoteConfigHandler;
import com.ixvetix.home.smarthome.RoutineConfigurationHandlerImpl;
import com.ixvetix.home.util.DateFormatHandlerImpl;
import com.ixvetix.home.util.IRUtils;
import com.ixvetix.home.util.NumberFormatHandlerImpl;
import com.ixvetix.home.util.RendererUtils;

import java.security.KeyStore;
import java.util.Arrays;
import java.util.TimeZone;

/** All core-related setup for the app.
 */
public class CoreSetup {
    private static final String TAG = "CoreSetup";

    static
    {
        try {
            System.loadLibrary("presentation_jni");
        }
        catch(Exception | UnsatisfiedLinkError e) {
            // The device's supported ABIs are logged so a library built for the wrong ABI can be
            // spotted.
            Log.e(TAG, "Please update your irobot build.gradle file to target one of these ABI: " + Arrays.toString(Build.SUPPORTED_ABIS));

            // Throwing from a static initializer makes class initialization fail, so this first
            // use throws ExceptionInInitializerError and later uses of CoreSetup throw
            // NoClassDefFoundError. Only the original message is kept, not its cause.
            throw new RuntimeException("Original crash message:\n" + e.getMessage());
        }

        // Reached only after the native library has loaded.
        Logger.init();
    }

    /** Initialize with default data and platform handlers.
     */
    public static void initializeComponents() {
        Application app = AppUtils.getApp();
        // Session handlers are registered on the default NetworkManager first, before the rest of
        // setup hands that manager to other services.
        registerLocalNetworkSessionHandlers(app);
        registerRemoteNetworkSessionHandlers();

        Core.setThreadCreator(new ThreadCreatorImpl());
        Core.setTimerCreator(new TimerCreatorImpl());

        String countryCode = LocaleUtils.getStoredCountry(app, false);
        // The stored value "country_not_set", matched in any letter case, is turned into an empty
        // string. That empty code is what the requestor, service data and time service then
        // receive.
        if (countryCode.equalsIgnoreCase("country_not_set")) {
            countryCode = "";
        }

        AuthenticatedHttpsRequestor authenticatedRequestor = new AsyncAuthenticatedHttpsRequestorImpl();
        authenticatedRequestor.setCountryCode(countryCode);

        // Initialize UI component.
        Assembler.getInstance();
        ApplicationUIService applicationUIService = RegistryService.getInstance().getApplicationUIService();

        DeviceInfoHandlerImpl deviceInfoHandler = new DeviceInfoHandlerImpl();
        // This is a static field, so the delegate applies to every DeviceInfoHandlerImpl, not just
        // the instance created above.
        DeviceInfoHandlerImpl.rendererSupportedDelegate = RendererUtils.Companion::getNativeRendererEnabled;
        ActivityTracker activityTracker = new ActivityTracker();

        if (app != null) {
            // The tracker gets lifecycle callbacks only once it is registered here. The same
            // tracker is handed to ApplicationInfoHandlerImpl below.
            app.registerActivityLifecycleCallbacks(activityTracker);
        }

        // This manager comes from the service's current data. After it is filled in, it is placed
        // into a new data object that is sent back to the service.
        PlatformManager platformManager = applicationUIService.getServiceData().getPlatformManager();

        platformManager.setDateFormatHandler(new DateFormatHandlerImpl());
        platformManager.setNumberFormatHandler(new NumberFormatHandlerImpl());
        platformManager.setDomainEventBus(new EventBusHandlerImpl());
        platformManager.setLocaleHandler(new LocaleHandlerImpl());
        platformManager.setResourceHandler(new ResourceHandlerImpl(app));
        platformManager.setAccountHandler(GigyaHandler.getInstance());
        platformManager.setAuthenticatedHttpsRequestor(authenticatedRequestor);
        platformManager.setHttpsRequestor(new HttpsRequestorImpl());
        platformManager.setABTestHandler(new ABTestHandlerImpl());
        platformManager.setDirectoryHandler(new DirectoryHandlerImpl());
        platformManager.setWebServicesHandler(new SupportWebServiceHandler(app));
        platformManager.setDeviceInfoHandler(deviceInfoHandler);
        platformManager.setApplicationInfoHandler(new ApplicationInfoHandlerImpl(activityTracker, IRUtils.getBuildType()));
        platformManager.setRoutineConfigurationHandler(new RoutineConfigurationHandlerImpl());
        platformManager.setLogHandler(new LogHandlerImpl());
        // Three private preference files, "APP", "ROBOTS" and "DEVEL", back the persistence
        // handler. It is kept in a local because file storage and network statistics reuse it
        // below.
        PersistenceHandlerImpl persistenceHandler = new PersistenceHandlerImpl(app,
                app.getSharedPreferences("APP", Context.MODE_PRIVATE),
                app.getSharedPreferences("ROBOTS", Context.MODE_PRIVATE),
                app.getSharedPreferences("DEVEL", Context.MODE_PRIVATE));
        platformManager.setPersistenceHandler(persistenceHandler);
        platformManager.setPushNotificationHandler(new PushNotificationHandlerImpl(app));
        platformManager.setWiFiHandler(WiFiHandlerHolder.get(app));
        platformManager.setRemoteConfigHandler(FirebaseRemoteConfigHandler.Factory.create(app));
        platformManager.setPermissionsHandler(new PermissionsHandlerImpl(app));
        platformManager.setBluetoothHandler(new BluetoothHandlerImpl(app));
        platformManager.setFileStorageHandler(new FileStorageHandlerImpl(persistenceHandler));
        platformManager.setUIComponentRegistry(CommonUIComponentRegistry.getInstance());
        // This is the same default manager whose session handlers were registered at the start of
        // this method.
        platformManager.setNetworkManager(NetworkManager.defaultManager());
        platformManager.setSmartHomeLocalIntegrationHandler(new SmartHomeLocalIntegrationHandlerImpl());
        platformManager.setDynamicLinksHandler(new DynamicLinksHandlerImpl(app));

        SharedPreferences develPreferences = app.getSharedPreferences("DEVEL", Context.MODE_PRIVATE);
        // The flag is read straight from the "DEVEL" preferences and is true when the key has
        // never been written.
        boolean connectAllAssetsEnabled = develPreferences.getBoolean("ConnectAllAssetsEnabledKey", true);

        // A new data object is built here and only takes effect when sent with the
        // UpdateApplicationData command below.
        ApplicationUIServiceData applicationUIServiceData = RegistryService.getInstance().createApplicationUIServiceData();
        applicationUIServiceData.setPlatformManager(platformManager);
        applicationUIServiceData.setCountryCode(countryCode);
        applicationUIServiceData.setAppDownloadUrl(IRUtils.getGooglePlayAppUrl(app));
        // The version is cut at its first hyphen by getAppVersion.
        applicationUIServiceData.setApplicationVersion(getAppVersion(app));
        applicationUIServiceData.setConnectAllAssetsEnabled(connectAllAssetsEnabled);

        applicationUIService.sendCommand(ApplicationUIServiceCommand.UpdateApplicationData, applicationUIServiceData);

        // Sets default timezone name.
        Timezone.getInstance().initTimezoneName(TimeZone.getDefault().getID());

        // Add analytics event handlers
        com.ixvetix.core.AnalyticsSubsystem.getInstance().addAnalyticsHandler(
                com.ixvetix.core.AnalyticsType.Mixpanel, com.ixvetix.home.analytics.MixpanelHandler.getInstance());

        // Initialize any services
        TimeService timeService = RegistryService.getInstance().getTimeService();
        // The time service gets its handler and the same country code that was given to the
        // requestor and the service data.
        timeService.setTimeHandler(new TimeHandlerImpl());
        timeService.setCountryCode(countryCode);

        NetworkManager networkManager = NetworkManager.defaultManager();
        // The statistics reuse the persistence handler and the device info handler created above
        // instead of making new ones.
        networkManager.networkStatistics().setHandlers(persistenceHandler, deviceInfoHandler);

        PMIApplicationService pmiService = PMIApplicationService.getInstance();
        pmiService.setBuildType(IRUtils.getBuildType());
        // The build type is set before the base protocol config is loaded from a raw resource and
        // passed in as a single string.
        pmiService.loadProtocolConfig(FileUtils.convertRawResourceToString(app.getResources(), R.raw.base_roomba_config));
        AppUIComponentBridge.getInstance().setScreenNavigator(new IRobotHomeScreenNavigator());
    }

    /**
     * Registers LocalHttps and LocalSecureSocket handlers, with the app key store as their trust
     * store, only when that key store is available. Otherwise it logs the failure and those two
     * types get no handler. The BLE handler is registered in either case.
     */
    private static final void registerLocalNetworkSessionHandlers(Application application) {
        // In the local case: use SSL-enabled sessions.
        KeyStore keyStore = NetworkSessionUtils.getKeyStore(application);
        if (keyStore != null) {
            NetworkAddressSessionHandler localNetworkSessionHandlerSSL = new NetworkAddressSessionHandler(NetworkSessionType.LocalHttps);
            localNetworkSessionHandlerSSL.setSessionTrustStore(keyStore);
            NetworkManager.defaultManager().setSessionHandlerForType(localNetworkSessionHandlerSSL.getSessionType(), localNetworkSessionHandlerSSL);

            LocalSecureSocketNetworkSessionHandler localSecureSocketSessionHandler = new LocalSecureSocketNetworkSessionHandler(NetworkSessionType.LocalSecureSocket);
            localSecureSocketSessionHandler.setSessionTrustStore(keyStore);
            NetworkManager.defaultManager().setSessionHandlerForType(NetworkSessionType.LocalSecureSocket, localSecureSocketSessionHandler);

        } else {
            com.ixvetix.common.logging.Log.e(TAG, "Keystore null, failed to initialize local https and secure socket session handler");
            // Log.ERROR here is the android.util.Log priority constant, while the line above uses
            // the project's own logger, named in full.
            LogUtils.logToCrashlytics(Log.ERROR, "Keystore null, failed to initialize local https and secure socket session handler");
        }

        // The BLE session sits outside the key store check, so BLE is registered even when the
        // local secure handlers are not.
        BLESession ble = new BLESession();
        NetworkManager.defaultManager().setSessionHandlerForType(NetworkSessionType.Ble, ble);
    }

    /**
     * Registers handlers for RemoteHttps, AwsIoTService and AwsApiGateway. Unlike the local
     * handlers, none of them is given a trust store here.
     */
    private static void registerRemoteNetworkSessionHandlers() {
        // Register all NetworkSessionType handlers for the NetworkManager.
        // Remote network (cloud) session handlers:
        NetworkAddressSessionHandler remoteNetworkSessionHandler = new NetworkAddressSessionHandler(NetworkSessionType.RemoteHttps);
        NetworkManager.defaultManager().setSessionHandlerForType(remoteNetworkSessionHandler.getSessionType(), remoteNetworkSessionHandler);

        IotNetworkSessionHandler iotNetworkSessionHandler = new IotNetworkSessionHandler(NetworkSessionType.AwsIoTService);
        NetworkManager.defaultManager().setSessionHandlerForType(NetworkSessionType.AwsIoTService, iotNetworkSessionHandler);

        NetworkAddressSessionHandler apiNetworkSessionHandler = new NetworkAddressSessionHandler(NetworkSessionType.AwsApiGateway);
        NetworkManager.defaultManager().setSessionHandlerForType(NetworkSessionType.AwsApiGateway, apiNetworkSessionHandler);
    }

    private static String getAppVersion(Application application) {

        String appVersion = AppUtils.getAppVersion(application);
        int index = appVersion.indexOf("-");

        // Keeps the text before the first hyphen, so "3.1.2-beta" gives "3.1.2". When there is no
        // hyphen, indexOf returns -1 and the full string is returned.
        return (index == -1) ? appVersion : appVersion.substring(0, index);
    }


} // EoC

/*
 * Defines a central access point that hands out service objects, factories and small data values,
 * and registers UI service modules. The abstract class lists the operations. CppProxy implements
 * each one by passing its stored native handle and the arguments to a private native method and
 * returning that result unchanged. The static native getInstance is the only way the shown code
 * offers to get an instance, since CppProxy's constructor is private. Services are fetched with no
 * key, by an actor string or by a robotId string. The Java layer adds no caching, validation or
 * state of its own.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class RegistryService {
    /**
     * Returns the native side's boolean answer. The actor, the factory object and the appGlobal
     * flag pass through with no check in Java, so a null actor or factory reaches native code as
     * is.
     */
    public abstract boolean registerUIServiceModule(String actor, UIServiceModuleFactory factory, boolean appGlobal);

    /**
     * Looks a module up by name alone, in contrast to getRobotModule below, which also takes a
     * robotId as its second argument.
     */
    public abstract BaseUIServiceModule getGlobalModule(String name);

    public abstract BaseUIServiceModule getRobotModule(String name, String robotId);

    public abstract AnalyticsSubsystem getAnalyticsSubsystem();

    public abstract AccountService getAccountService();

    /**
     * Accessors named get and builders named create sit side by side for several areas, such as
     * account, application and smart home. This class itself does not tie a data object to its
     * service.
     */
    public abstract AccountUIServiceData createAccountUIServiceData();

    public abstract ApplicationUIService getApplicationUIService();

    public abstract ApplicationUIServiceData createApplicationUIServiceData();

    public abstract SmartHomeUIService getSmartHomeUIService();

    public abstract SmartHomeUIServiceData createSmartHomeUIServiceData();

    /**
     * The time service is fetched without a key and has no matching create method in this class.
     */
    public abstract TimeService getTimeService();

    public abstract AssetSetupUIService getAssetSetupUIService();

    public abstract AssetSetupUIServiceData createAssetSetupUIServiceData();

    public abstract FavoriteUIService getFavoriteUIService();

    /**
     * The settings, update, add-robot and notification-center services are keyed by an actor
     * string. The mission, time-estimate, history, robot-position, network, teaming, schedule and
     * maintenance services take a robotId instead.
     */
    public abstract SettingsUIService getSettingsUIService(String actor);

    public abstract SettingsUIServiceData createSettingsUIServiceData();

    /**
     * The Java side does not check the robotId, so whatever string is given, empty or not, reaches
     * native code.
     */
    public abstract MissionUIService getMissionUIService(String robotId);

    public abstract MissionUIServiceData createMissionUIServiceData();

    public abstract TimeEstimateUIService getTimeEstimateUIService(String robotId);

    public abstract UpdateUIService getUpdateUIService(String actor);

    public abstract UpdateUIServiceData createUpdateUIServiceData();

    /**
     * Returns an OnDemandOTAPathType value straight from native code. Nothing here maps it or
     * supplies a default.
     */
    public abstract OnDemandOTAPathType getOnDemandOTAFlagState();

    public abstract AddRobotUIService getAddRobotUIService(String actor);

    public abstract AddRobotUIServiceData createAddRobotUIServiceData();

    public abstract NotificationCenterUIService getNotificationCenterUIService(String actor);

    public abstract NotificationCenterUIServiceData createNotificationCenterUIServiceData();

    /**
     * Takes no actor or robotId, unlike the notification-center service above, which needs an
     * actor.
     */
    public abstract PushNotificationService getPushNotificationService();

    public abstract HistoryUIService getHistoryUIService(String robotId);

    public abstract HistoryUIServiceData createHistoryUIServiceData();

    public abstract RobotPositionUIService getRobotPositionUIService(String robotId);

    public abstract AssetNetworkUIService getNetworkUIService(String robotId);

    public abstract TeamingUIService getTeamingUIService(String robotId);

    public abstract ScheduleUIService getScheduleUIService(String robotId);

    public abstract ScheduleUIServiceData createScheduleUIServiceData();

    public abstract MaintenanceUIService getMaintenanceUIService(String robotId);

    public abstract MaintenanceUIServiceData createMaintenanceUIServiceData();

    /**
     * Builds one answer from three strings. Several such answers can then be gathered into the
     * list that createSurveyResponseItem takes.
     */
    public abstract SurveyAnswerItem createSurveyAnswerItem(String questionName, String questionType, String answer);

    /**
     * The answers must be a concrete ArrayList of SurveyAnswerItem values. It is passed to native
     * code together with the activity name.
     */
    public abstract SurveyResponseItem createSurveyResponseItem(String askedFromActivityName, ArrayList<SurveyAnswerItem> answers);

    /**
     * The error string is passed through unread. The Java layer does no JSON parsing of its own.
     */
    public abstract GoogleResponseErrorData createGoogleResponseErrorDataFromJson(String error);

    /**
     * The seven arguments go to native code in the declared order. wepkeyIndex is a string, not a
     * number, so callers must format it themselves.
     */
    public abstract AdvancedWifiSettings createAdvancedWifiSettings(boolean active, boolean persist, String metric, String authmode, String security, String wepkeyIndex, String wepkey);

    /**
     * Unlike createAdvancedWifiSettings, this takes no values, so the settings start from whatever
     * native code supplies.
     */
    public abstract AccountSettings createAccountSettings();

    /**
     * The pad category and the int wetness level are forwarded with no range check in Java.
     */
    public abstract WetnessLevelSettingValue createWetnessLevelSettingValue(RobotPadCategory wetnessPadCategory, int wetnessLevel);

    public abstract CoreViewModelFactory getViewModelFactory();

    public abstract CoreCoordinatorFactory getCoordinatorFactory();

    /**
     * The use-case locator and the connection proxy are fetched without arguments, the same way as
     * the two factories above.
     */
    public abstract CoreUseCaseLocator getCoreUseCaseLocator();

    public abstract ConnectionUseCaseProxy getConnectionUseCaseProxy();

    /**
     * This is static and native, so it can be called before any instance exists. It is the entry
     * point from which every other accessor here is reached.
     */
    public static native RegistryService getInstance();

    /**
     * The only concrete implementation shown: each override is a one-line forward to a matching
     * native method. Adding an operation therefore means adding the abstract method, its override
     * and its native declaration together.
     */
    public static final class CppProxy extends RegistryService
    {
        /**
         * An opaque native handle, set once in the constructor and passed as the first argument of
         * every native method below.
         */
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle is refused before any registration, so every live proxy holds a
            // non-zero handle.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            // NativeObjectManager receives this proxy and its handle, which lets the native object
            // be freed through nativeDestroy once the proxy is collected.
            NativeObjectManager.register(this, nativeRef);
        }

        /**
         * This is static and takes the raw handle, so it can run without a live proxy instance.
         */
        public static native void nativeDestroy(long nativeRef);
        @Override
        public boolean registerUIServiceModule(String actor, UIServiceModuleFactory factory, boolean appGlobal)
        {
            return native_registerUIServiceModule(this.nativeRef, actor, factory, appGlobal);
        }
        private native boolean native_registerUIServiceModule(long _nativeRef, String actor, UIServiceModuleFactory factory, boolean appGlobal);

        @Override
        public BaseUIServiceModule getGlobalModule(String name)
        {
            // The result is returned without a null check, so callers must handle whatever native
            // code gives back.
            return native_getGlobalModule(this.nativeRef, name);
        }
        private native BaseUIServiceModule native_getGlobalModule(long _nativeRef, String name);

        @Override
        public BaseUIServiceModule getRobotModule(String name, String robotId)
        {
            // The name and the robotId are passed in that order, matching the native signature
            // below.
            return native_getRobotModule(this.nativeRef, name, robotId);
        }
        private native BaseUIServiceModule native_getRobotModule(long _nativeRef, String name, String robotId);

        @Override
        public AnalyticsSubsystem getAnalyticsSubsystem()
        {
            // Accessors without arguments pass only the handle.
            return native_getAnalyticsSubsystem(this.nativeRef);
        }
        private native AnalyticsSubsystem native_getAnalyticsSubsystem(long _nativeRef);

        @Override
        public AccountService getAccountService()
        {
            return native_getAccountService(this.nativeRef);
        }
        private native AccountService native_getAccountService(long _nativeRef);

        @Override
        public AccountUIServiceData createAccountUIServiceData()
        {
            // Each create override forwards the same way as the getters. Whether a fresh object is
            // built on each call is decided by native code.
            return native_createAccountUIServiceData(this.nativeRef);
        }
        private native AccountUIServiceData native_createAccountUIServiceData(long _nativeRef);

        @Override
        public ApplicationUIService getApplicationUIService()
        {
            return native_getApplicationUIService(this.nativeRef);
        }
        private native ApplicationUIService native_getApplicationUIService(long _nativeRef);

        @Override
        public ApplicationUIServiceData createApplicationUIServiceData()
        {
            return native_createApplicationUIServiceData(this.nativeRef);
        }
        private native ApplicationUIServiceData native_createApplicationUIServiceData(long _nativeRef);

        @Override
        public SmartHomeUIService getSmartHomeUIService()
        {
            return native_getSmartHomeUIService(this.nativeRef);
        }
        private native SmartHomeUIService native_getSmartHomeUIService(long _nativeRef);

        @Override
        public SmartHomeUIServiceData createSmartHomeUIServiceData()
        {
            return native_createSmartHomeUIServiceData(this.nativeRef);
        }
        private native SmartHomeUIServiceData native_createSmartHomeUIServiceData(long _nativeRef);

        @Override
        public TimeService getTimeService()
        {
            return native_getTimeService(this.nativeRef);
        }
        private native TimeService native_getTimeService(long _nativeRef);

        @Override
        public AssetSetupUIService getAssetSetupUIService()
        {
            return native_getAssetSetupUIService(this.nativeRef);
        }
        private native AssetSetupUIService native_getAssetSetupUIService(long _nativeRef);

        @Override
        public AssetSetupUIServiceData createAssetSetupUIServiceData()
        {
            return native_createAssetSetupUIServiceData(this.nativeRef);
        }
        private native AssetSetupUIServiceData native_createAssetSetupUIServiceData(long _nativeRef);

        @Override
        public FavoriteUIService getFavoriteUIService()
        {
            return native_getFavoriteUIService(this.nativeRef);
        }
        private native FavoriteUIService native_getFavoriteUIService(long _nativeRef);

        @Override
        public SettingsUIService getSettingsUIService(String actor)
        {
            // The actor string is the only key that changes between calls; the same registry
            // handle is used for every actor.
            return native_getSettingsUIService(this.nativeRef, actor);
        }
        private native SettingsUIService native_getSettingsUIService(long _nativeRef, String actor);

        @Override
        public SettingsUIServiceData createSettingsUIServiceData()
        {
            return native_createSettingsUIServiceData(this.nativeRef);
        }
        private native SettingsUIServiceData native_createSettingsUIServiceData(long _nativeRef);

        @Override
        public MissionUIService getMissionUIService(String robotId)
        {
            // The same nativeRef is used for every robot; only the robotId argument differs
            // between calls for different robots.
            return native_getMissionUIService(this.nativeRef, robotId);
        }
        private native MissionUIService native_getMissionUIService(long _nativeRef, String robotId);

        @Override
        public MissionUIServiceData createMissionUIServiceData()
        {
            return native_createMissionUIServiceData(this.nativeRef);
        }
        private native MissionUIServiceData native_createMissionUIServiceData(long _nativeRef);

        @Override
        public TimeEstimateUIService getTimeEstimateUIService(String robotId)
        {
            return native_getTimeEstimateUIService(this.nativeRef, robotId);
        }
        private native TimeEstimateUIService native_getTimeEstimateUIService(long _nativeRef, String robotId);

        @Override
        public UpdateUIService getUpdateUIService(String actor)
        {
            return native_getUpdateUIService(this.nativeRef, actor);
        }
        private native UpdateUIService native_getUpdateUIService(long _nativeRef, String actor);

        @Override
        public UpdateUIServiceData createUpdateUIServiceData()
        {
            return native_createUpdateUIServiceData(this.nativeRef);
        }
        private native UpdateUIServiceData native_createUpdateUIServiceData(long _nativeRef);

        @Override
        public OnDemandOTAPathType getOnDemandOTAFlagState()
        {
            return native_getOnDemandOTAFlagState(this.nativeRef);
        }
        private native OnDemandOTAPathType native_getOnDemandOTAFlagState(long _nativeRef);

        @Override
        public AddRobotUIService getAddRobotUIService(String actor)
        {
            // This service is keyed by actor, like settings and update, and the actor string is
            // forwarded untouched.
            return native_getAddRobotUIService(this.nativeRef, actor);
        }
        private native AddRobotUIService native_getAddRobotUIService(long _nativeRef, String actor);

        @Override
        public AddRobotUIServiceData createAddRobotUIServiceData()
        {
            return native_createAddRobotUIServiceData(this.nativeRef);
        }
        private native AddRobotUIServiceData native_createAddRobotUIServiceData(long _nativeRef);

        @Override
        public NotificationCenterUIService getNotificationCenterUIService(String actor)
        {
            return native_getNotificationCenterUIService(this.nativeRef, actor);
        }
        private native NotificationCenterUIService native_getNotificationCenterUIService(long _nativeRef, String actor);

        @Override
        public NotificationCenterUIServiceData createNotificationCenterUIServiceData()
        {
            return native_createNotificationCenterUIServiceData(this.nativeRef);
        }
        private native NotificationCenterUIServiceData native_createNotificationCenterUIServiceData(long _nativeRef);

        @Override
        public PushNotificationService getPushNotificationService()
        {
            return native_getPushNotificationService(this.nativeRef);
        }
        private native PushNotificationService native_getPushNotificationService(long _nativeRef);

        @Override
        public HistoryUIService getHistoryUIService(String robotId)
        {
            return native_getHistoryUIService(this.nativeRef, robotId);
        }
        private native HistoryUIService native_getHistoryUIService(long _nativeRef, String robotId);

        @Override
        public HistoryUIServiceData createHistoryUIServiceData()
        {
            return native_createHistoryUIServiceData(this.nativeRef);
        }
        private native HistoryUIServiceData native_createHistoryUIServiceData(long _nativeRef);

        @Override
        public RobotPositionUIService getRobotPositionUIService(String robotId)
        {
            // This service is keyed by robot, and the robotId goes to native code unchanged.
            return native_getRobotPositionUIService(this.nativeRef, robotId);
        }
        private native RobotPositionUIService native_getRobotPositionUIService(long _nativeRef, String robotId);

        @Override
        public AssetNetworkUIService getNetworkUIService(String robotId)
        {
            return native_getNetworkUIService(this.nativeRef, robotId);
        }
        private native AssetNetworkUIService native_getNetworkUIService(long _nativeRef, String robotId);

        @Override
        public TeamingUIService getTeamingUIService(String robotId)
        {
            return native_getTeamingUIService(this.nativeRef, robotId);
        }
        private native TeamingUIService native_getTeamingUIService(long _nativeRef, String robotId);

        @Override
        public ScheduleUIService getScheduleUIService(String robotId)
        {
            return native_getScheduleUIService(this.nativeRef, robotId);
        }
        private native ScheduleUIService native_getScheduleUIService(long _nativeRef, String robotId);

        @Override
        public ScheduleUIServiceData createScheduleUIServiceData()
        {
            return native_createScheduleUIServiceData(this.nativeRef);
        }
        private native ScheduleUIServiceData native_createScheduleUIServiceData(long _nativeRef);

        @Override
        public MaintenanceUIService getMaintenanceUIService(String robotId)
        {
            return native_getMaintenanceUIService(this.nativeRef, robotId);
        }
        private native MaintenanceUIService native_getMaintenanceUIService(long _nativeRef, String robotId);

        @Override
        public MaintenanceUIServiceData createMaintenanceUIServiceData()
        {
            return native_createMaintenanceUIServiceData(this.nativeRef);
        }
        private native MaintenanceUIServiceData native_createMaintenanceUIServiceData(long _nativeRef);

        @Override
        public SurveyAnswerItem createSurveyAnswerItem(String questionName, String questionType, String answer)
        {
            // The three strings keep their declared order: questionName, questionType, then
            // answer.
            return native_createSurveyAnswerItem(this.nativeRef, questionName, questionType, answer);
        }
        private native SurveyAnswerItem native_createSurveyAnswerItem(long _nativeRef, String questionName, String questionType, String answer);

        @Override
        public SurveyResponseItem createSurveyResponseItem(String askedFromActivityName, ArrayList<SurveyAnswerItem> answers)
        {
            // The list object itself is passed, with no copy made on the Java side.
            return native_createSurveyResponseItem(this.nativeRef, askedFromActivityName, answers);
        }
        private native SurveyResponseItem native_createSurveyResponseItem(long _nativeRef, String askedFromActivityName, ArrayList<SurveyAnswerItem> answers);

        @Override
        public GoogleResponseErrorData createGoogleResponseErrorDataFromJson(String error)
        {
            return native_createGoogleResponseErrorDataFromJson(this.nativeRef, error);
        }
        private native GoogleResponseErrorData native_createGoogleResponseErrorDataFromJson(long _nativeRef, String error);

        @Override
        public AdvancedWifiSettings createAdvancedWifiSettings(boolean active, boolean persist, String metric, String authmode, String security, String wepkeyIndex, String wepkey)
        {
            // active and persist travel as Java booleans, followed by the five strings in their
            // declared order.
            return native_createAdvancedWifiSettings(this.nativeRef, active, persist, metric, authmode, security, wepkeyIndex, wepkey);
        }
        private native AdvancedWifiSettings native_createAdvancedWifiSettings(long _nativeRef, boolean active, boolean persist, String metric, String authmode, String security, String wepkeyIndex, String wepkey);

        @Override
        public AccountSettings createAccountSettings()
        {
            // No arguments are passed besides the handle, so the returned settings object comes
            // entirely from native code.
            return native_createAccountSettings(this.nativeRef);
        }
        private native AccountSettings native_createAccountSettings(long _nativeRef);

        @Override
        public WetnessLevelSettingValue createWetnessLevelSettingValue(RobotPadCategory wetnessPadCategory, int wetnessLevel)
        {
            return native_createWetnessLevelSettingValue(this.nativeRef, wetnessPadCategory, wetnessLevel);
        }
        private native WetnessLevelSettingValue native_createWetnessLevelSettingValue(long _nativeRef, RobotPadCategory wetnessPadCategory, int wetnessLevel);

        @Override
        public CoreViewModelFactory getViewModelFactory()
        {
            // Returns the view model factory. Like every accessor here it adds no caching, so each
            // call crosses into native code.
            return native_getViewModelFactory(this.nativeRef);
        }
        private native CoreViewModelFactory native_getViewModelFactory(long _nativeRef);

        @Override
        public CoreCoordinatorFactory getCoordinatorFactory()
        {
            return native_getCoordinatorFactory(this.nativeRef);
        }
        private native CoreCoordinatorFactory native_getCoordinatorFactory(long _nativeRef);

        @Override
        public CoreUseCaseLocator getCoreUseCaseLocator()
        {
            return native_getCoreUseCaseLocator(this.nativeRef);
        }
        private native CoreUseCaseLocator native_getCoreUseCaseLocator(long _nativeRef);

        @Override
        public ConnectionUseCaseProxy getConnectionUseCaseProxy()
        {
            // This forward has the same shape as every method above: the handle first, then the
            // arguments.
            return native_getConnectionUseCaseProxy(this.nativeRef);
        }
        private native ConnectionUseCaseProxy native_getConnectionUseCaseProxy(long _nativeRef);
    }
}

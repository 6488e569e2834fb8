/*
 * Declares the app's analytics API: generic event tracking, optionally tied to a screen name, an
 * asset SKU, asset info or a property bundle, plus dedicated calls for app launch and background,
 * robot settings, account errors, update prompts and robot provisioning. CppProxy implements every
 * method by forwarding it to a matching private native method, with the stored native handle as
 * the first argument. Java keeps no state beyond that handle, so all tracking logic, queuing and
 * counters live on the native side. Callers obtain an instance through the static native
 * getInstance.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Parameter names are capitalised throughout and follow the native argument order. Changing a
 * signature means changing three things together: the abstract declaration, the CppProxy override
 * and its native_ method.
 */
public abstract class AnalyticsSubsystem {
    /** Add analytics handler of given type */
    public abstract void addAnalyticsHandler(AnalyticsType HandlerType,
        BaseAnalyticsHandler Handler);

    /** Add given device token data */
    public abstract void addDeviceTokenData(byte[] NewTokenData);

    /** Track given event name */
    public abstract void trackEvent(String EventName);

    /** Track event associated with given asset SKU */
    public abstract void trackAssetEvent(String EventName,
        String SKU);

    /** Track event associated with given asset info */
    public abstract void trackAssetInfoEvent(String EventName,
        AssetInfo AssetInfo);

    /** Track given event name with properties */
    public abstract void trackPropertyEvent(String EventName,
        PropertyBuilder Properties);

    /** Track event associated with given asset SKU and properties */
    public abstract void trackAssetPropertyEvent(String EventName,
        String SKU, PropertyBuilder Properties);

    /** Track event associated with given asset info and properties */
    public abstract void trackAssetInfoPropertyEvent(String EventName,
        AssetInfo AssetInfo, PropertyBuilder Properties);

    /** Analytics button event related tracking methods*/
    public abstract void trackAnalyticsEvent(String EventName);

    /**
     * Screen variant of trackAnalyticsEvent, with ScreenName before EventName. Both are String, so
     * a swapped call compiles and reaches native code with the roles reversed.
     */
    public abstract void trackAnalyticsScreenEvent(String ScreenName,
        String EventName);

    /**
     * EventName then SKU, both String, so only the caller keeps their order right.
     */
    public abstract void trackAnalyticsAssetEvent(String EventName,
        String SKU);

    /**
     * Combines the screen and asset variants; the three Strings run ScreenName, EventName, SKU.
     */
    public abstract void trackAnalyticsScreenAssetEvent(String ScreenName,
        String EventName, String SKU);

    /** Analytics properties event related tracking methods*/
    public abstract void trackAnalyticsPropertyEvent(String EventName,
        PropertyBuilder Properties);

    /**
     * Screen-scoped property event: ScreenName, EventName, then the PropertyBuilder.
     */
    public abstract void trackAnalyticsScreenPropertyEvent(String ScreenName,
        String EventName, PropertyBuilder Properties);

    /**
     * Same argument shape as trackAssetPropertyEvent, but it belongs to the trackAnalytics group
     * and reaches a separate native method.
     */
    public abstract void trackAnalyticsAssetPropertyEvent(String EventName,
        String SKU, PropertyBuilder Properties);

    /**
     * Widest variant of the group: screen, event, SKU and properties, in that order.
     */
    public abstract void trackAnalyticsScreenAssetPropertyEvent(String ScreenName,
        String EventName, String SKU, PropertyBuilder Properties);

    /** Set named properties */
    public abstract void setProperties(String PropertiesName);

    /** Increment named counter by Value */
    public abstract void incrementCounter(String CounterName,
        int Value);

    /** Start timed event with given event name */
    public abstract void startTimedEvent(String EventName);

    /** Enable/disable logging */
    public abstract void enableLogging(boolean Enable);

    /** Get name for given analytics event */
    public abstract String nameForAnalyticsEvent(AnalyticsEvent Event);

    /**
          * Track user action
        */
    public abstract void trackBadgedActionForAssetId(ActionId ActionId,
        String SKU, boolean WasBadged);

    /**
          * Track app launch details
        */
    public abstract void trackAppLaunched(boolean FreshInstall,
        ArrayList<String> CommandLineArguments);

    /**
          * Last stop for all queued messages to go out
        */
    public abstract void flushMessages();

    /**
          * App goes into background
        */
    public abstract void trackAppBackgrounded();

    /**
     * Takes the concrete ArrayList type rather than List, so a caller holding another List
     * implementation must copy into an ArrayList first.
     */
    public abstract void trackRobotAssetsForUser(ArrayList<String> RoombaAssetIds);

    /**
     * The language code is a plain String, and Java does no format check on it.
     */
    public abstract void trackAppLanguageCode(String LanguageCode);

    /**
          * Settings
        */
    public abstract void trackFinishWhenBinFullSettingChanged(String RobotSerialName,
        boolean IsFbfOn);

    /**
     * Each settings call names the robot by serial name and gives the new value; boolean settings
     * pass the new on or off state.
     */
    public abstract void trackEdgeCleanSettingChanged(String RobotSerialName,
        boolean IsEdgeCleanOn);

    /**
     * Carpet boost, passes and presets take enum types, so only declared constants or null can be
     * passed.
     */
    public abstract void trackCarpetBoostSettingChanged(String RobotSerialName,
        CarpetBoostMode NewCarpetBoostMode);

    public abstract void trackCleaningPassesSettingChanged(String RobotSerialName,
        MultiPassMode NewMultiPassMode);

    public abstract void trackCleaningPresetSettingChanged(String RobotSerialName,
        CleanPresetType NewCleanPreset);

    /**
     * The RobotCareType enum tells which care item was reset for the named robot.
     */
    public abstract void trackCareResetStatusButtonPressed(String RobotSerialName,
        RobotCareType CareType);

    public abstract void trackCountryPickerSelection(String CountryCode);

    /**
     * ErrorSource and ErrorMsg are adjacent Strings, so swapping them goes unnoticed by the
     * compiler. Fatal is passed as given.
     */
    public abstract void trackAccountError(int ErrorCode,
        String ErrorSource, String ErrorMsg, boolean Fatal);

    /**
     * PadCode is a raw int next to the PadCategory enum, and Java applies no range check to it.
     */
    public abstract void trackBraavaPadOptionsChanged(String RobotSerialName,
        RobotPadCategory PadCategory, int PadCode);

    /**
     * One of the few calls with a result. The int comes straight from native code and no Java
     * field keeps it, so a caller who needs it later must store it.
     */
    public abstract int trackAccountInfoRequestStarted();

    /**
     * RequestId and ErrorCode are plain ints; nothing in Java checks that RequestId came from
     * trackAccountInfoRequestStarted.
     */
    public abstract void trackAccountInfoRequestFinished(int RequestId,
        int ErrorCode);

    /**
     * In the update-prompt group, the request result arrives as an AppUpdateStatus enum, while the
     * later view and click calls pass version Strings.
     */
    public abstract void trackNewAppVersionRequestResult(AppUpdateStatus UpdateStatus);

    /**
     * Takes NewVersion, while the update and skip calls below take CurrentVersion; to Java both
     * are just Strings.
     */
    public abstract void trackNewAppVersionAvailableViewed(String NewVersion);

    public abstract void trackNewAppVersionAvailableUpdateClicked(String CurrentVersion);

    public abstract void trackNewAppVersionAvailableSkipClicked(String CurrentVersion);

    /**
     * The second parameter has the same name as its type; inside an implementation that name means
     * the parameter, not the type.
     */
    public abstract void trackAccountServiceUnavailableDialogViewed(AccountError Error,
        AppUpdateStatus AppUpdateStatus);

    /**
     * Serial name plus a raw int error code; Java does no mapping of the code.
     */
    public abstract void trackRoombaV2ProvisioningError(String RoombaSerialName,
        int ErrorCode);

    /**
     * No arguments, so the native object receives only its own handle.
     */
    public abstract void trackAssetRegistrationWithCloudStarted();

    /**
     * The start call takes nothing and the finish call only the SKU; Java keeps no state between
     * the two.
     */
    public abstract void trackAssetRegistrationWithCloudFinished(String SKU);

    /**
     * ScheduledDayCode is an int and HourMinute a String. Both pass through unparsed, so their
     * format is whatever the caller and the native side agree on.
     */
    public abstract void trackNotificationSmartScheduleMessageSelected(String RobotSerialName,
        String Header, int ScheduledDayCode, String HourMinute);

    /**
     * Provisioning steps, selections and discovery results are enums. The robot-name and Wi-Fi
     * password steps report only a success flag.
     */
    public abstract void trackProvStepViewed(ProvisioningStep Step);

    public abstract void trackProvAddRobotSelected(AddRobotSelection AddRobotSelection);

    public abstract void trackProvRobotNameDone(boolean Success);

    public abstract void trackProvWifiPasswordDone(boolean Success);

    public abstract void trackProvBleDiscoveryPageResult(BleDiscoveryResult Result);

    public abstract void trackProvInfoButtonPressed(ProvisioningStep Step);

    public abstract void trackProvCancelButtonPressed(ProvisioningStep Step);

    /**
     * ProvisioningType leads the start, status, error and finish calls. Start, status and finish
     * name the robot by serial; error passes an ErrorSource instead.
     */
    public abstract void trackProvStarted(ProvisioningType ProvisioningType,
        String RobotSerialName);

    public abstract void trackProvStatus(ProvisioningType ProvisioningType,
        String RobotSerialName, WifiProvisioningStatus WifiStatus);

    /**
     * ErrorValue is a raw int passed unchanged.
     */
    public abstract void trackProvError(ProvisioningType ProvisioningType,
        String ErrorSource, int ErrorValue);

    public abstract void trackProvFinished(ProvisioningType ProvisioningType,
        String RobotSerialName);

    /**
     * Static native factory. Java neither caches nor checks the returned object, so whether
     * repeated calls give the same instance is decided natively.
     */
    public static native AnalyticsSubsystem getInstance();

    /**
     * Final, with a private constructor, so Java code outside this class cannot create a proxy;
     * JNI code can still call a private constructor.
     */
    public static final class CppProxy extends AnalyticsSubsystem
    {
        /**
         * Opaque handle to the native peer. Because it is final, one proxy stays bound to one
         * native object for its whole life.
         */
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // Rejects a zero handle before registering it, so no proxy can exist that would pass
            // zero to every native call.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            // Registers this proxy and its handle with Djinni's NativeObjectManager; the static
            // nativeDestroy below takes that same handle as its only argument.
            NativeObjectManager.register(this, nativeRef);
        }

        /**
         * Static and taking only the handle, so it can be invoked without a live proxy instance.
         */
        public static native void nativeDestroy(long nativeRef);

        /**
         * Every override below follows this pattern: this.nativeRef first, then the arguments
         * unchanged and in declared order. Java does no null or range checks, so a null reference
         * reaches native code as null.
         */
        @Override
        public void addAnalyticsHandler(AnalyticsType HandlerType,
            BaseAnalyticsHandler Handler)
        {
            // HandlerType and Handler go to native code as object references; the handler is not
            // stored in any Java field.
            native_addAnalyticsHandler(this.nativeRef, HandlerType, Handler);
        }

        /**
         * Native methods are bound by name and signature. Renaming this one, or changing its
         * parameters without the native side, makes the first call fail with UnsatisfiedLinkError.
         */
        private native void native_addAnalyticsHandler(long _nativeRef,
            AnalyticsType HandlerType,
            BaseAnalyticsHandler Handler);

        @Override
        public void addDeviceTokenData(byte[] NewTokenData)
        {
            // The byte array goes straight through, and Java checks neither its length nor its
            // contents.
            native_addDeviceTokenData(this.nativeRef, NewTokenData);
        }

        private native void native_addDeviceTokenData(long _nativeRef,
            byte[] NewTokenData);

        @Override
        public void trackEvent(String EventName)
        {
            // Simplest forwarding case: one String after the handle.
            native_trackEvent(this.nativeRef, EventName);
        }

        private native void native_trackEvent(long _nativeRef,
            String EventName);

        @Override
        public void trackAssetEvent(String EventName,
            String SKU)
        {
            // EventName then SKU, the same order as the native declaration below.
            native_trackAssetEvent(this.nativeRef, EventName, SKU);
        }

        private native void native_trackAssetEvent(long _nativeRef,
            String EventName,
            String SKU);

        @Override
        public void trackAssetInfoEvent(String EventName,
            AssetInfo AssetInfo)
        {
            // AssetInfo is passed as an object reference; inside this method the parameter name
            // shadows its type.
            native_trackAssetInfoEvent(this.nativeRef, EventName, AssetInfo);
        }

        private native void native_trackAssetInfoEvent(long _nativeRef,
            String EventName,
            AssetInfo AssetInfo);

        @Override
        public void trackPropertyEvent(String EventName,
            PropertyBuilder Properties)
        {
            // The PropertyBuilder is passed as a reference; Java does not turn it into any other
            // form first.
            native_trackPropertyEvent(this.nativeRef, EventName, Properties);
        }

        private native void native_trackPropertyEvent(long _nativeRef,
            String EventName,
            PropertyBuilder Properties);

        @Override
        public void trackAssetPropertyEvent(String EventName,
            String SKU,
            PropertyBuilder Properties)
        {
            // The order EventName, SKU, Properties must match native_trackAssetPropertyEvent
            // exactly, and both leading arguments are Strings.
            native_trackAssetPropertyEvent(this.nativeRef, EventName, SKU, Properties);
        }

        private native void native_trackAssetPropertyEvent(long _nativeRef,
            String EventName,
            String SKU,
            PropertyBuilder Properties);

        @Override
        public void trackAssetInfoPropertyEvent(String EventName,
            AssetInfo AssetInfo,
            PropertyBuilder Properties)
        {
            native_trackAssetInfoPropertyEvent(this.nativeRef, EventName, AssetInfo, Properties);
        }

        private native void native_trackAssetInfoPropertyEvent(long _nativeRef,
            String EventName,
            AssetInfo AssetInfo,
            PropertyBuilder Properties);

        @Override
        public void trackAnalyticsEvent(String EventName)
        {
            native_trackAnalyticsEvent(this.nativeRef, EventName);
        }

        private native void native_trackAnalyticsEvent(long _nativeRef,
            String EventName);

        @Override
        public void trackAnalyticsScreenEvent(String ScreenName,
            String EventName)
        {
            // ScreenName comes before EventName here and in the native call; the compiler cannot
            // catch a swap because both are Strings.
            native_trackAnalyticsScreenEvent(this.nativeRef, ScreenName, EventName);
        }

        private native void native_trackAnalyticsScreenEvent(long _nativeRef,
            String ScreenName,
            String EventName);

        @Override
        public void trackAnalyticsAssetEvent(String EventName,
            String SKU)
        {
            native_trackAnalyticsAssetEvent(this.nativeRef, EventName, SKU);
        }

        private native void native_trackAnalyticsAssetEvent(long _nativeRef,
            String EventName,
            String SKU);

        @Override
        public void trackAnalyticsScreenAssetEvent(String ScreenName,
            String EventName,
            String SKU)
        {
            // Three Strings in a row: ScreenName, EventName, SKU.
            native_trackAnalyticsScreenAssetEvent(this.nativeRef, ScreenName, EventName, SKU);
        }

        private native void native_trackAnalyticsScreenAssetEvent(long _nativeRef,
            String ScreenName,
            String EventName,
            String SKU);

        @Override
        public void trackAnalyticsPropertyEvent(String EventName,
            PropertyBuilder Properties)
        {
            native_trackAnalyticsPropertyEvent(this.nativeRef, EventName, Properties);
        }

        private native void native_trackAnalyticsPropertyEvent(long _nativeRef,
            String EventName,
            PropertyBuilder Properties);

        @Override
        public void trackAnalyticsScreenPropertyEvent(String ScreenName,
            String EventName,
            PropertyBuilder Properties)
        {
            native_trackAnalyticsScreenPropertyEvent(this.nativeRef, ScreenName, EventName, Properties);
        }

        private native void native_trackAnalyticsScreenPropertyEvent(long _nativeRef,
            String ScreenName,
            String EventName,
            PropertyBuilder Properties);

        @Override
        public void trackAnalyticsAssetPropertyEvent(String EventName,
            String SKU,
            PropertyBuilder Properties)
        {
            native_trackAnalyticsAssetPropertyEvent(this.nativeRef, EventName, SKU, Properties);
        }

        private native void native_trackAnalyticsAssetPropertyEvent(long _nativeRef,
            String EventName,
            String SKU,
            PropertyBuilder Properties);

        @Override
        public void trackAnalyticsScreenAssetPropertyEvent(String ScreenName,
            String EventName,
            String SKU,
            PropertyBuilder Properties)
        {
            // Five arguments including the handle, the longest forwarding in the generic event
            // group.
            native_trackAnalyticsScreenAssetPropertyEvent(this.nativeRef, ScreenName, EventName, SKU, Properties);
        }

        private native void native_trackAnalyticsScreenAssetPropertyEvent(long _nativeRef,
            String ScreenName,
            String EventName,
            String SKU,
            PropertyBuilder Properties);

        @Override
        public void setProperties(String PropertiesName)
        {
            // Passes only a name; what it selects is resolved natively.
            native_setProperties(this.nativeRef, PropertiesName);
        }

        private native void native_setProperties(long _nativeRef,
            String PropertiesName);

        @Override
        public void incrementCounter(String CounterName,
            int Value)
        {
            // Value may be any int, including zero or a negative number, and reaches native code
            // unchanged.
            native_incrementCounter(this.nativeRef, CounterName, Value);
        }

        private native void native_incrementCounter(long _nativeRef,
            String CounterName,
            int Value);

        @Override
        public void startTimedEvent(String EventName)
        {
            // Java keeps no timer or start time; only the event name is sent.
            native_startTimedEvent(this.nativeRef, EventName);
        }

        private native void native_startTimedEvent(long _nativeRef,
            String EventName);

        @Override
        public void enableLogging(boolean Enable)
        {
            // No Java field keeps the flag, so the current logging state is known only natively.
            native_enableLogging(this.nativeRef, Enable);
        }

        private native void native_enableLogging(long _nativeRef,
            boolean Enable);

        @Override
        public String nameForAnalyticsEvent(AnalyticsEvent Event)
        {
            // Returns the native String unchanged; Java does not cache names per event.
            return native_nameForAnalyticsEvent(this.nativeRef, Event);
        }

        private native String native_nameForAnalyticsEvent(long _nativeRef,
            AnalyticsEvent Event);

        @Override
        public void trackBadgedActionForAssetId(ActionId ActionId,
            String SKU,
            boolean WasBadged)
        {
            // ActionId, SKU and WasBadged go through in that order; the first parameter shares its
            // type's name.
            native_trackBadgedActionForAssetId(this.nativeRef, ActionId, SKU, WasBadged);
        }

        private native void native_trackBadgedActionForAssetId(long _nativeRef,
            ActionId ActionId,
            String SKU,
            boolean WasBadged);

        @Override
        public void trackAppLaunched(boolean FreshInstall,
            ArrayList<String> CommandLineArguments)
        {
            // FreshInstall and the argument list are forwarded as given; an empty list is passed
            // like any other.
            native_trackAppLaunched(this.nativeRef, FreshInstall, CommandLineArguments);
        }

        private native void native_trackAppLaunched(long _nativeRef,
            boolean FreshInstall,
            ArrayList<String> CommandLineArguments);

        @Override
        public void trackAppBackgrounded()
        {
            // No arguments beyond the handle.
            native_trackAppBackgrounded(this.nativeRef);
        }

        private native void native_trackAppBackgrounded(long _nativeRef);

        @Override
        public void trackRobotAssetsForUser(ArrayList<String> RoombaAssetIds)
        {
            // The list of asset ids is forwarded as the same ArrayList reference.
            native_trackRobotAssetsForUser(this.nativeRef, RoombaAssetIds);
        }

        private native void native_trackRobotAssetsForUser(long _nativeRef,
            ArrayList<String> RoombaAssetIds);

        @Override
        public void trackAppLanguageCode(String LanguageCode)
        {
            native_trackAppLanguageCode(this.nativeRef, LanguageCode);
        }

        private native void native_trackAppLanguageCode(long _nativeRef,
            String LanguageCode);

        @Override
        public void trackFinishWhenBinFullSettingChanged(String RobotSerialName,
            boolean IsFbfOn)
        {
            // Robot serial name, then the new boolean state.
            native_trackFinishWhenBinFullSettingChanged(this.nativeRef, RobotSerialName, IsFbfOn);
        }

        private native void native_trackFinishWhenBinFullSettingChanged(long _nativeRef,
            String RobotSerialName,
            boolean IsFbfOn);

        @Override
        public void trackEdgeCleanSettingChanged(String RobotSerialName,
            boolean IsEdgeCleanOn)
        {
            native_trackEdgeCleanSettingChanged(this.nativeRef, RobotSerialName, IsEdgeCleanOn);
        }

        private native void native_trackEdgeCleanSettingChanged(long _nativeRef,
            String RobotSerialName,
            boolean IsEdgeCleanOn);

        @Override
        public void trackCarpetBoostSettingChanged(String RobotSerialName,
            CarpetBoostMode NewCarpetBoostMode)
        {
            // The CarpetBoostMode reference is forwarded without a null check in Java.
            native_trackCarpetBoostSettingChanged(this.nativeRef, RobotSerialName, NewCarpetBoostMode);
        }

        private native void native_trackCarpetBoostSettingChanged(long _nativeRef,
            String RobotSerialName,
            CarpetBoostMode NewCarpetBoostMode);

        @Override
        public void trackCleaningPassesSettingChanged(String RobotSerialName,
            MultiPassMode NewMultiPassMode)
        {
            native_trackCleaningPassesSettingChanged(this.nativeRef, RobotSerialName, NewMultiPassMode);
        }

        private native void native_trackCleaningPassesSettingChanged(long _nativeRef,
            String RobotSerialName,
            MultiPassMode NewMultiPassMode);

        @Override
        public void trackCleaningPresetSettingChanged(String RobotSerialName,
            CleanPresetType NewCleanPreset)
        {
            native_trackCleaningPresetSettingChanged(this.nativeRef, RobotSerialName, NewCleanPreset);
        }

        private native void native_trackCleaningPresetSettingChanged(long _nativeRef,
            String RobotSerialName,
            CleanPresetType NewCleanPreset);

        @Override
        public void trackCareResetStatusButtonPressed(String RobotSerialName,
            RobotCareType CareType)
        {
            native_trackCareResetStatusButtonPressed(this.nativeRef, RobotSerialName, CareType);
        }

        private native void native_trackCareResetStatusButtonPressed(long _nativeRef,
            String RobotSerialName,
            RobotCareType CareType);

        @Override
        public void trackCountryPickerSelection(String CountryCode)
        {
            native_trackCountryPickerSelection(this.nativeRef, CountryCode);
        }

        private native void native_trackCountryPickerSelection(long _nativeRef,
            String CountryCode);

        @Override
        public void trackAccountError(int ErrorCode,
            String ErrorSource,
            String ErrorMsg,
            boolean Fatal)
        {
            // All four values go through in declared order: ErrorCode, ErrorSource, ErrorMsg,
            // Fatal.
            native_trackAccountError(this.nativeRef, ErrorCode, ErrorSource, ErrorMsg, Fatal);
        }

        private native void native_trackAccountError(long _nativeRef,
            int ErrorCode,
            String ErrorSource,
            String ErrorMsg,
            boolean Fatal);

        @Override
        public void trackBraavaPadOptionsChanged(String RobotSerialName,
            RobotPadCategory PadCategory,
            int PadCode)
        {
            // The PadCategory enum and the raw PadCode int are forwarded together.
            native_trackBraavaPadOptionsChanged(this.nativeRef, RobotSerialName, PadCategory, PadCode);
        }

        private native void native_trackBraavaPadOptionsChanged(long _nativeRef,
            String RobotSerialName,
            RobotPadCategory PadCategory,
            int PadCode);

        @Override
        public int trackAccountInfoRequestStarted()
        {
            // Returns the native int directly; no field stores it.
            return native_trackAccountInfoRequestStarted(this.nativeRef);
        }

        private native int native_trackAccountInfoRequestStarted(long _nativeRef);

        @Override
        public void trackAccountInfoRequestFinished(int RequestId,
            int ErrorCode)
        {
            // RequestId is forwarded whether or not it matches an earlier started call, since Java
            // does no matching.
            native_trackAccountInfoRequestFinished(this.nativeRef, RequestId, ErrorCode);
        }

        private native void native_trackAccountInfoRequestFinished(long _nativeRef,
            int RequestId,
            int ErrorCode);

        @Override
        public void trackNewAppVersionRequestResult(AppUpdateStatus UpdateStatus)
        {
            native_trackNewAppVersionRequestResult(this.nativeRef, UpdateStatus);
        }

        private native void native_trackNewAppVersionRequestResult(long _nativeRef,
            AppUpdateStatus UpdateStatus);

        @Override
        public void trackNewAppVersionAvailableViewed(String NewVersion)
        {
            native_trackNewAppVersionAvailableViewed(this.nativeRef, NewVersion);
        }

        private native void native_trackNewAppVersionAvailableViewed(long _nativeRef,
            String NewVersion);

        @Override
        public void trackNewAppVersionAvailableUpdateClicked(String CurrentVersion)
        {
            native_trackNewAppVersionAvailableUpdateClicked(this.nativeRef, CurrentVersion);
        }

        private native void native_trackNewAppVersionAvailableUpdateClicked(long _nativeRef,
            String CurrentVersion);

        @Override
        public void trackNewAppVersionAvailableSkipClicked(String CurrentVersion)
        {
            native_trackNewAppVersionAvailableSkipClicked(this.nativeRef, CurrentVersion);
        }

        private native void native_trackNewAppVersionAvailableSkipClicked(long _nativeRef,
            String CurrentVersion);

        @Override
        public void trackAccountServiceUnavailableDialogViewed(AccountError Error,
            AppUpdateStatus AppUpdateStatus)
        {
            // Two enum references: the account error first, the update status second.
            native_trackAccountServiceUnavailableDialogViewed(this.nativeRef, Error, AppUpdateStatus);
        }

        private native void native_trackAccountServiceUnavailableDialogViewed(long _nativeRef,
            AccountError Error,
            AppUpdateStatus AppUpdateStatus);

        @Override
        public void trackRoombaV2ProvisioningError(String RoombaSerialName,
            int ErrorCode)
        {
            native_trackRoombaV2ProvisioningError(this.nativeRef, RoombaSerialName, ErrorCode);
        }

        private native void native_trackRoombaV2ProvisioningError(long _nativeRef,
            String RoombaSerialName,
            int ErrorCode);

        @Override
        public void flushMessages()
        {
            // Returns void, so Java gets no signal of whether or when messages went out.
            native_flushMessages(this.nativeRef);
        }

        private native void native_flushMessages(long _nativeRef);

        @Override
        public void trackAssetRegistrationWithCloudStarted()
        {
            // Only the handle is sent.
            native_trackAssetRegistrationWithCloudStarted(this.nativeRef);
        }

        private native void native_trackAssetRegistrationWithCloudStarted(long _nativeRef);

        @Override
        public void trackAssetRegistrationWithCloudFinished(String SKU)
        {
            native_trackAssetRegistrationWithCloudFinished(this.nativeRef, SKU);
        }

        private native void native_trackAssetRegistrationWithCloudFinished(long _nativeRef,
            String SKU);

        @Override
        public void trackNotificationSmartScheduleMessageSelected(String RobotSerialName,
            String Header,
            int ScheduledDayCode,
            String HourMinute)
        {
            // Order is handle, RobotSerialName, Header, ScheduledDayCode, HourMinute.
            native_trackNotificationSmartScheduleMessageSelected(this.nativeRef, RobotSerialName, Header, ScheduledDayCode, HourMinute);
        }

        private native void native_trackNotificationSmartScheduleMessageSelected(long _nativeRef,
            String RobotSerialName,
            String Header,
            int ScheduledDayCode,
            String HourMinute);

        @Override
        public void trackProvStepViewed(ProvisioningStep Step)
        {
            native_trackProvStepViewed(this.nativeRef, Step);
        }

        private native void native_trackProvStepViewed(long _nativeRef,
            ProvisioningStep Step);

        @Override
        public void trackProvAddRobotSelected(AddRobotSelection AddRobotSelection)
        {
            native_trackProvAddRobotSelected(this.nativeRef, AddRobotSelection);
        }

        private native void native_trackProvAddRobotSelected(long _nativeRef,
            AddRobotSelection AddRobotSelection);

        @Override
        public void trackProvRobotNameDone(boolean Success)
        {
            // Only the success flag is sent; the robot name itself is not passed.
            native_trackProvRobotNameDone(this.nativeRef, Success);
        }

        private native void native_trackProvRobotNameDone(long _nativeRef,
            boolean Success);

        @Override
        public void trackProvWifiPasswordDone(boolean Success)
        {
            // Only the success flag is sent; the password itself is never passed to this call.
            native_trackProvWifiPasswordDone(this.nativeRef, Success);
        }

        private native void native_trackProvWifiPasswordDone(long _nativeRef,
            boolean Success);

        @Override
        public void trackProvBleDiscoveryPageResult(BleDiscoveryResult Result)
        {
            native_trackProvBleDiscoveryPageResult(this.nativeRef, Result);
        }

        private native void native_trackProvBleDiscoveryPageResult(long _nativeRef,
            BleDiscoveryResult Result);

        @Override
        public void trackProvInfoButtonPressed(ProvisioningStep Step)
        {
            // Takes the same ProvisioningStep argument as trackProvStepViewed but reaches a
            // separate native method.
            native_trackProvInfoButtonPressed(this.nativeRef, Step);
        }

        private native void native_trackProvInfoButtonPressed(long _nativeRef,
            ProvisioningStep Step);

        @Override
        public void trackProvCancelButtonPressed(ProvisioningStep Step)
        {
            native_trackProvCancelButtonPressed(this.nativeRef, Step);
        }

        private native void native_trackProvCancelButtonPressed(long _nativeRef,
            ProvisioningStep Step);

        @Override
        public void trackProvStarted(ProvisioningType ProvisioningType,
            String RobotSerialName)
        {
            // ProvisioningType, then RobotSerialName.
            native_trackProvStarted(this.nativeRef, ProvisioningType, RobotSerialName);
        }

        private native void native_trackProvStarted(long _nativeRef,
            ProvisioningType ProvisioningType,
            String RobotSerialName);

        @Override
        public void trackProvStatus(ProvisioningType ProvisioningType,
            String RobotSerialName,
            WifiProvisioningStatus WifiStatus)
        {
            // WifiStatus is the third argument, after type and serial.
            native_trackProvStatus(this.nativeRef, ProvisioningType, RobotSerialName, WifiStatus);
        }

        private native void native_trackProvStatus(long _nativeRef,
            ProvisioningType ProvisioningType,
            String RobotSerialName,
            WifiProvisioningStatus WifiStatus);

        @Override
        public void trackProvError(ProvisioningType ProvisioningType,
            String ErrorSource,
            int ErrorValue)
        {
            // The ErrorSource String and the raw ErrorValue int are forwarded unchanged.
            native_trackProvError(this.nativeRef, ProvisioningType, ErrorSource, ErrorValue);
        }

        private native void native_trackProvError(long _nativeRef,
            ProvisioningType ProvisioningType,
            String ErrorSource,
            int ErrorValue);

        @Override
        public void trackProvFinished(ProvisioningType ProvisioningType,
            String RobotSerialName)
        {
            // Takes the same two arguments as trackProvStarted.
            native_trackProvFinished(this.nativeRef, ProvisioningType, RobotSerialName);
        }

        private native void native_trackProvFinished(long _nativeRef,
            ProvisioningType ProvisioningType,
            String RobotSerialName);
    }
}

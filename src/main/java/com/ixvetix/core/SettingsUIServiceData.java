/*
 * Exposes a settings service whose state lives in native code. An abstract class declares getters,
 * setters and feature checks, and a nested final proxy implements each one by passing a stored
 * native handle to a private native method of matching name. Callers hold a SettingsUIServiceData
 * reference and never see the handle. Each read and write in the proxy crosses into native code on
 * every call, with no Java-side caching and no checks beyond the constructor's zero test. Most
 * settings come as a getter and setter pair, while the feature checks and a few reads, such as the
 * battery type and pad category, have no setter here.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Holds no fields or logic of its own: it is the contract callers program against, and CppProxy
 * below turns each call into a native call on one handle. Setters all return void, so the only way
 * to see the effect of a write is a later read through the matching getter.
 */
public abstract class SettingsUIServiceData {
    /**
     * Events since the last sync
     */
    public abstract ArrayList<SettingsServiceState> getStateChangelist();

    /**
     * Mission settings Ui state
     */
    public abstract ChangeMissionSettingsState getChangeMissionSettingsState();

    /**
     * Change name ui state
     */
    public abstract ChangeNameState getChangeNameState();

    /**
     * Feature toggle for cleaning preset customization UI screen
     */
    public abstract CleaningPresetCustomizedState getCleaningPresetCustomizedState();

    /**
     * Feature toggle for very low power mode
     */
    public abstract boolean isVeryLowPowerModeSupported();

    /**
     * Feature toggle for update token
     */
    public abstract boolean isPushRegistrationTokenSupported();

    /**
     * Feature toggle for restore default mission settings
     */
    public abstract boolean isRestoreDefaultSupported();

    /**
     * Feature toggle for combined Help Video
     */
    public abstract boolean isCombineHelpVideoSupported();

    /**
     * Feature toggle for area clean
     */
    public abstract boolean isAreaCleanSupported();

    /**
     * Feature toggle for remote reset
     */
    public abstract boolean isRemoteResetSupported();

    /**
     * Feature toggle for time box
     */
    public abstract boolean isTimeBoxSupported();

    /**
     * Feature toggle for cleaning preferences
     */
    public abstract boolean isCleaningPreferenceSupported();

    /**
     * Feature toggle for cleaning preset
     */
    public abstract boolean isCleaningPresetSupported();

    /**
     * Feature toggle for DockCommunication
     */
    public abstract boolean isDockCommunicationSupported();

    /**
     * Feature toggle for AboutDock
     */
    public abstract boolean isAboutDockSupported();

    /**
     * Feature toggle for PadWetness
     */
    public abstract boolean isPadWetnessSupported();

    /**
     * Feature toggle for PadPlateWetness
     */
    public abstract boolean isPadPlateWetnessSupported();

    /**
     * Feature toggle for SettingRankOverlap
     */
    public abstract boolean isRankOverlapSupported();

    /**
     * Feature toggle for mop suction
     */
    public abstract boolean isSuctionLevelSupported();

    /**
     * Feature toggle for mission timeline
     */
    public abstract boolean isMissionTimelineSupported();

    /**
     * Feature toggle for end-now function
     */
    public abstract boolean isDockEndNowSupported();

    /**
     * Feature toggle for evac setting
     */
    public abstract boolean isEvacAllowed();

    /**
     * Indicate whether the fluid replenishment function is allowed or not
     */
    public abstract IntegerSetting getFluidReplenishmentAllowedSetting();

    /**
     * Robot name
     */
    public abstract String getName();

    /**
     * Write side of getName above. The new name goes in as a plain String, and this class checks
     * it for neither null nor length, so any such rule belongs to the implementation.
     */
    public abstract void setName(String name);

    /**
     * Indicate whether the current reset operation is allowed
     */
    public abstract boolean isResetAllowed();

    /**
     * Retrieve the robot registration date
     */
    public abstract Date getRegistrationDate();

    /**
     * No setter for the battery type is declared anywhere in this class, so callers can only read
     * it.
     */
    public abstract BatteryType getBatteryType();

    /**
     * Retrieve the Standby Mode Web address
     */
    public abstract String getStandbyModeWebAddress();

    /**
     * Log Upload
     */
    public abstract BooleanSetting getLogUpload();

    /**
     * The write takes a bare boolean while getLogUpload returns a BooleanSetting, so anything else
     * that wrapper carries is only ever read through this class, never written.
     */
    public abstract void setLogUpload(boolean enabled);

    /**
     * Tile-Scan Mode
     */
    public abstract BooleanSetting getTileScanModeAllowed();

    /**
     * Same split as the log upload pair: a bare boolean goes in, and a BooleanSetting comes out of
     * getTileScanModeAllowed.
     */
    public abstract void setTileScanModeAllowed(boolean enabled);

    /**
     * The new style language setting
     */
    public abstract LanguageSetting getLanguageSetting();

    /**
     * The write takes one RobotLanguage value while getLanguageSetting returns the wider
     * LanguageSetting type, so the read side and the write side use different types.
     */
    public abstract void setRobotLanguage(RobotLanguage robotLanguage);

    /**
     * Indicate whether the schedule is supported
     */
    public abstract ScheduleTypeSupported getScheduleType();

    /**
     * Indicate how to set the schedule
     */
    public abstract ScheduleSettingStyle getScheduleSettingStyle();

    /**
     * New style robot map setting.
     * It includes settings for persistent mapping and mapping data upload, if available for the current robot.
     */
    public abstract MapSetting getMapSetting();

    /**
     * The map area has one getter and five boolean setters, this one and the four that follow. No
     * method accepts a whole MapSetting, so each flag is changed by its own call.
     */
    public abstract void setMapUploadAllowed(boolean allowed);

    /**
     * Independent of setPMapContinuousLearningAllowed below: this class sets each flag through its
     * own call and never changes two at once.
     */
    public abstract void setPMapLearningAllowed(boolean allowed);

    /**
     * Takes its own boolean, so a caller changing both learning flags makes two separate calls.
     */
    public abstract void setPMapContinuousLearningAllowed(boolean allowed);

    /**
     * Wifi and BLE localization are set by separate calls, this one and the next, each with its
     * own boolean.
     */
    public abstract void setWifiDeviceLocalizationAllowed(boolean allowed);

    /**
     * Last of the map-related setters. Like the others it returns nothing, so the caller gets no
     * result to check.
     */
    public abstract void setBleDeviceLocalizationAllowed(boolean allowed);

    /**
     * Indicate which charging LED pattern being chosen
     */
    public abstract IntegerSetting getChargingLightPattern();

    /**
     * Takes a raw int while getChargingLightPattern wraps its value in an IntegerSetting. This
     * class places no bound on the int, so any value, negative ones included, is passed on.
     */
    public abstract void setChargingLightPattern(int chargingLightPattern);

    /**
     * Read side of the pad wash wetout frequency. Like the other numeric settings it comes wrapped
     * in an IntegerSetting, while the setter below takes a plain int.
     */
    public abstract IntegerSetting getPadWashWetoutFrequency();

    /**
     * Nothing at this level limits the int, so any range rule has to come from the implementation.
     */
    public abstract void setPadWashWetoutFrequency(int padWashWetoutFrequency);

    /**
     * Indicate which robot demonstration mode being set
     */
    public abstract IntegerSetting getDemoMode();

    /**
     * Sets a new robot demonstration mode
     */
    public abstract void setDemoMode(int demoMode);

    /**
     * Read side of the pad dry duration, wrapped in an IntegerSetting like the other numeric
     * settings.
     */
    public abstract IntegerSetting getPadDryDuration();

    /**
     * Takes the new duration as a plain int. No unit or range is enforced in this class.
     */
    public abstract void setPadDryDuration(int padDryDuration);

    /**
     * Read side of the pad wash water temperature, as an IntegerSetting.
     */
    public abstract IntegerSetting getPadWashWaterTemperature();

    /**
     * The temperature goes in as a plain int with no range check here. The hot water boolean is a
     * separate pair declared just below it.
     */
    public abstract void setPadWashWaterTemperature(int padWashWaterTemperature);

    /**
     * Declared separately from the water temperature, so the two are read and written by different
     * calls.
     */
    public abstract BooleanSetting getPadWashUseHotWater();

    /**
     * Takes a bare boolean. This class does not relate it to the temperature value, so any
     * dependency between the two lives in the implementation.
     */
    public abstract void setPadWashUseHotWater(boolean padWashUseHotWater);

    /**
     * Read side of the detergent flag, returned as a BooleanSetting.
     */
    public abstract BooleanSetting getDetergentCleaningSolution();

    /**
     * Bare boolean write for the detergent flag.
     */
    public abstract void setDetergentCleaningSolution(boolean detergentCleaningSolution);

    /**
     * Integer setting read back as an IntegerSetting, paired with setPadWashReturn below.
     */
    public abstract IntegerSetting getPadWashReturn();

    /**
     * Takes a plain int. This class gives no meaning to particular values, so callers must use
     * values the implementation accepts.
     */
    public abstract void setPadWashReturn(int padWashReturn);

    /**
     * Indicate which autoevac frequency being set
     */
    public abstract IntegerSetting getAutoEvacFrequency();

    /**
     * Takes a plain int with no bound checked here. getAutoEvacFrequency above returns the value
     * wrapped in an IntegerSetting.
     */
    public abstract void setAutoEvacFrequency(int autoEvacFrequency);

    /**
     * Indicate which audio volume pattern is set
     */
    public abstract IntegerSetting getAudioVolumePattern();

    /**
     * The parameter is named audioVolume here, while the proxy's override names it
     * audioVolumePattern. Java does not tie parameter names across an override, so both refer to
     * the same single int argument.
     */
    public abstract void setAudioVolumePattern(int audioVolume);

    /**
     * Indicate which bin type is being set
     */
    public abstract IntegerSetting getBinType();

    /**
     * Plain int write for the bin type, read back through getBinType above.
     */
    public abstract void setBinType(int binType);

    /**
     * The overall status of beta features
     */
    public abstract BetaFeatureSetting getBetaFeatureSetting();

    /**
     * Sets one beta feature per call: the FeatureType picks which feature, and the boolean gives
     * its new state. Changing several features needs several calls.
     */
    public abstract void setBetaFeatureTypeEnabled(FeatureType beatFeatureType, boolean enabled);

    /**
     * Mock registration date of the robot
     */
    public abstract Date getMockRobotRegistrationDate();

    /**
     * Writes the mock date, which is separate from the real registration date; the real date has
     * no setter in this class. getMockRobotRegistrationDate reads the mock value back.
     */
    public abstract void setMockRobotRegistrationDate(Date mockRobotRegistrationDate);

    /**
     * New style CarpetBoost setting
     */
    public abstract CarpetBoostSetting getCarpetBoostSetting();

    /**
     * Takes one CarpetBoostMode while getCarpetBoostSetting returns the wider CarpetBoostSetting,
     * so only the selected mode is written.
     */
    public abstract void setSelectedCarpetBoostMode(CarpetBoostMode carpetBoostMode);

    /**
     * Read side of the multi-pass setting. The setter below takes only a single MultiPassMode.
     */
    public abstract MultiPassSetting getMultiPassSetting();

    /**
     * Same pattern as carpet boost: one mode goes in, and the full setting type comes out of the
     * getter.
     */
    public abstract void setSelectedMultiPassMode(MultiPassMode multiPassMode);

    /**
     * Unlike most settings in this class, this returns a SuctionLevel directly rather than a
     * wrapper setting type.
     */
    public abstract SuctionLevel getSuctionLevel();

    /**
     * Writes the same SuctionLevel type the getter returns, so a value that was read can be passed
     * straight back.
     */
    public abstract void setSuctionLevel(SuctionLevel suctionLevel);

    /**
     * Indicate whether the 'pause on bin full' setting is on or not
     */
    public abstract BooleanSetting getPauseOnBinFull();

    /**
     * Bare boolean write. getPauseOnBinFull above returns the value as a BooleanSetting.
     */
    public abstract void setPauseOnBinFull(boolean pauseOnBinFull);

    /**
     * Returns the plate wetness as a RobotPadPlateWetnessLevel, the same type the setter below
     * accepts.
     */
    public abstract RobotPadPlateWetnessLevel getPadPlateWetnessLevel();

    /**
     * Takes the level object as is; this class does not check it for null.
     */
    public abstract void setPadPlateWetnessLevel(RobotPadPlateWetnessLevel padPlateWetnessLevel);

    /**
     * Indicate whether the 'Start with bin full' related sub settings are visible
     */
    public abstract boolean isStartMissionWithBinFullSupported();

    /**
     * Indicate whether the 'EdgeClean' setting is on or not
     */
    public abstract BooleanSetting getEdgeClean();

    /**
     * Bare boolean write for edge clean, read back as a BooleanSetting through getEdgeClean.
     */
    public abstract void setEdgeClean(boolean edgeClean);

    /**
     * Returns the current preset as a CleanPresetType; the setter below takes the same type.
     */
    public abstract CleanPresetType getCleaningPreset();

    /**
     * This class does not check the preset against isCleaningPresetSupported, so any gating on
     * that toggle is up to the caller or the implementation.
     */
    public abstract void setCleaningPreset(CleanPresetType cleanPresetType);

    /**
     * Plain boolean with no matching setter, so it is read-only through this class.
     */
    public abstract boolean isCustomPresetsVisible();

    /**
     * Local UI child lock
     */
    public abstract BooleanSetting getChildLock();

    /**
     * Bare boolean write for the child lock, read back through getChildLock as a BooleanSetting.
     */
    public abstract void setChildLock(boolean childLock);

    /**
     * Pad Wetness Map data per pad category
     */
    public abstract HashMap<RobotPadCategory, Integer> getV1PadWetnessMap();

    /**
     * Pad Wetness Level
     */
    public abstract WetnessLevelSettingValue getWetnessLevel();

    /**
     * Writes the same WetnessLevelSettingValue type the getter returns.
     */
    public abstract void setWetnessLevel(WetnessLevelSettingValue wetnessLevel);

    /**
     * Robot pad wetness level
     */
    public abstract RobotPadWetnessLevel getRobotPadWetness();

    /**
     * Takes a RobotPadWetnessLevel. This pair is separate from getWetnessLevel and setWetnessLevel
     * above and uses its own type, so the two are written by different calls.
     */
    public abstract void setRobotPadWetness(RobotPadWetnessLevel robotPadWetness);

    /**
     * Returns the rank overlap as a RobotRankOverlap, the same type its setter takes.
     */
    public abstract RobotRankOverlap getRobotRankOverlap();

    /**
     * Takes the value object unchecked. This class does not consult isRankOverlapSupported before
     * passing it on.
     */
    public abstract void setRobotRankOverlap(RobotRankOverlap robotRankOverlap);

    /**
     * Current pad category
     */
    public abstract RobotPadCategory getRobotPadCategory();

    /**
     * NavStrategy
     */
    public abstract NavStrategySetting getNavStrategySetting();

    /**
     * Takes one NavStrategy while getNavStrategySetting returns the wider NavStrategySetting.
     */
    public abstract void setSelectedNavStrategy(NavStrategy selectedNavStrategy);

    /**
     * Read side of cleaning power. As with nav strategy, the full setting type comes out and a
     * single choice goes in.
     */
    public abstract CleaningPowerSetting getCleaningPowerSetting();

    /**
     * Writes the one CleaningPower value chosen by the caller.
     */
    public abstract void setSelectedCleaningPower(CleaningPower selectedCleaningPower);

    /**
     * Indicate whether the robot is registered in local or not
     */
    public abstract BooleanSetting getRegistered();

    /**
     * Bare boolean write of the registered flag, read back through getRegistered as a
     * BooleanSetting.
     */
    public abstract void setRegistered(boolean registered);

    /**
     * Indicate whether room confinement is on or off
     */
    public abstract BooleanSetting getRoomConfinement();

    /**
     * Bare boolean write for room confinement, read back through getRoomConfinement.
     */
    public abstract void setRoomConfinement(boolean roomConfinement);

    /**
     * Indicate which CleaningTitleId is currently turned on
     */
    public abstract String getCleaningTitleId();

    /**
     * Indicate the maximum battery percentage set by user
     */
    public abstract short getMaxBatteryPercentage();

    /**
     * A local user toggled the 'clear map report' toggle
     */
    public abstract void setClearMapReportToggled(boolean clearMapReport);

    /**
     * Gentle mode setting
     */
    public abstract BooleanSetting getGentleModeSetting();

    /**
     * Bare boolean write, read back through getGentleModeSetting as a BooleanSetting.
     */
    public abstract void setGentleModeSetting(boolean gentleMode);

    /**
     * Readiness Pre-check
     */
    public abstract BooleanSetting getReadinessPrecheckEnabled();

    /**
     * Takes a bare boolean. The pre-check time has its own get and set pair below and is not
     * changed by this call.
     */
    public abstract void setReadinessPrecheckEnabled(boolean readinessPrecheckEnabled);

    /**
     * Readiness Pre-check Time
     */
    public abstract IntegerSetting getReadinessPrecheckTime();

    /**
     * Takes the pre-check time as a plain int and sets it independently of the enabled flag. No
     * unit or range is checked in this class.
     */
    public abstract void setReadinessPrecheckTime(int readinessPrecheckTime);

    /**
     * Indicate which display light pattern being chosen
     */
    public abstract IntegerSetting getDisplayLight();

    /**
     * Plain int write, read back wrapped in an IntegerSetting.
     */
    public abstract void setDisplayLight(int displayLight);

    /**
     * Indicate which AQI Scale is being chosen
     */
    public abstract StringSetting getAQIScale();

    /**
     * The only setting here read as a StringSetting. The write takes a plain String with no check
     * on its content in this class.
     */
    public abstract void setAQIScale(String AQIScale);

    /**
     * Returns a PadDirtyPauseControl, the same type setPauseOnPadDirty below takes.
     */
    public abstract PadDirtyPauseControl getPauseOnPadDirty();

    /**
     * Writes the control object back unchecked.
     */
    public abstract void setPauseOnPadDirty(PadDirtyPauseControl pauseOnPadDirty);

    /**
     * Same get-and-set pattern, this time with a PadDryAllowControl.
     */
    public abstract PadDryAllowControl getPadDryAllow();

    /**
     * Takes the PadDryAllowControl as is.
     */
    public abstract void setPadDryAllow(PadDryAllowControl padDryAllow);

    /**
     * Returns a FlushSluiceControl, the same type the setter below accepts.
     */
    public abstract FlushSluiceControl getFlushSluiceControl();

    /**
     * Takes the FlushSluiceControl unchecked and returns nothing.
     */
    public abstract void setFlushSluiceControl(FlushSluiceControl flushSluiceControl);

    /**
     * Implements every abstract method by handing the stored handle to a private native method of
     * matching name. It holds no settings of its own, so each call reads or writes the native
     * state as it is at that moment. Being final with a private constructor, it cannot be
     * subclassed, and Java code outside this class cannot create one.
     */
    public static final class CppProxy extends SettingsUIServiceData
    {
        /**
         * Handle to the native object, fixed at construction. It is passed as the first argument
         * of every native call, so one proxy always talks to the same native object.
         */
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * Private, so Java callers outside this class cannot construct a proxy.
         */
        private CppProxy(long nativeRef)
        {
            // Rejects a zero handle before anything else, so no proxy is ever built or registered
            // around one. The test covers zero only; any other value is accepted.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            // Registration comes last, after the field is set, and hands the proxy and its handle
            // to djinni's NativeObjectManager. That manager ties release of the native object to
            // this proxy's collection.
            NativeObjectManager.register(this, nativeRef);
        }

        /**
         * Static and keyed only by the handle, so the native object can be released without
         * calling into a live proxy instance.
         */
        public static native void nativeDestroy(long nativeRef);

        @Override
        public ArrayList<SettingsServiceState> getStateChangelist()
        {
            // Returns the list exactly as the native call produced it. This layer neither caches
            // nor copies it, so each call goes back to native code.
            return native_getStateChangelist(this.nativeRef);
        }
        /**
         * Each private native method is an instance method that also takes the handle explicitly,
         * so the native side receives the handle as an argument instead of reading the field.
         */
        private native ArrayList<SettingsServiceState> native_getStateChangelist(long _nativeRef);

        @Override
        public ChangeMissionSettingsState getChangeMissionSettingsState()
        {
            // Like every getter here, the state object comes back from a single native call with
            // no Java-side processing.
            return native_getChangeMissionSettingsState(this.nativeRef);
        }
        private native ChangeMissionSettingsState native_getChangeMissionSettingsState(long _nativeRef);

        @Override
        public ChangeNameState getChangeNameState()
        {
            return native_getChangeNameState(this.nativeRef);
        }
        private native ChangeNameState native_getChangeNameState(long _nativeRef);

        @Override
        public CleaningPresetCustomizedState getCleaningPresetCustomizedState()
        {
            return native_getCleaningPresetCustomizedState(this.nativeRef);
        }
        private native CleaningPresetCustomizedState native_getCleaningPresetCustomizedState(long _nativeRef);

        @Override
        public boolean isVeryLowPowerModeSupported()
        {
            // Boolean toggles return a primitive, so, unlike the object-returning getters, they
            // can never yield null.
            return native_isVeryLowPowerModeSupported(this.nativeRef);
        }
        private native boolean native_isVeryLowPowerModeSupported(long _nativeRef);

        @Override
        public boolean isPushRegistrationTokenSupported()
        {
            return native_isPushRegistrationTokenSupported(this.nativeRef);
        }
        private native boolean native_isPushRegistrationTokenSupported(long _nativeRef);

        @Override
        public boolean isRestoreDefaultSupported()
        {
            return native_isRestoreDefaultSupported(this.nativeRef);
        }
        private native boolean native_isRestoreDefaultSupported(long _nativeRef);

        @Override
        public boolean isCombineHelpVideoSupported()
        {
            return native_isCombineHelpVideoSupported(this.nativeRef);
        }
        private native boolean native_isCombineHelpVideoSupported(long _nativeRef);

        @Override
        public boolean isAreaCleanSupported()
        {
            return native_isAreaCleanSupported(this.nativeRef);
        }
        private native boolean native_isAreaCleanSupported(long _nativeRef);

        @Override
        public boolean isRemoteResetSupported()
        {
            return native_isRemoteResetSupported(this.nativeRef);
        }
        private native boolean native_isRemoteResetSupported(long _nativeRef);

        @Override
        public boolean isTimeBoxSupported()
        {
            return native_isTimeBoxSupported(this.nativeRef);
        }
        private native boolean native_isTimeBoxSupported(long _nativeRef);

        @Override
        public boolean isCleaningPreferenceSupported()
        {
            return native_isCleaningPreferenceSupported(this.nativeRef);
        }
        private native boolean native_isCleaningPreferenceSupported(long _nativeRef);

        @Override
        public boolean isCleaningPresetSupported()
        {
            return native_isCleaningPresetSupported(this.nativeRef);
        }
        private native boolean native_isCleaningPresetSupported(long _nativeRef);

        @Override
        public boolean isDockCommunicationSupported()
        {
            return native_isDockCommunicationSupported(this.nativeRef);
        }
        private native boolean native_isDockCommunicationSupported(long _nativeRef);

        @Override
        public boolean isAboutDockSupported()
        {
            return native_isAboutDockSupported(this.nativeRef);
        }
        private native boolean native_isAboutDockSupported(long _nativeRef);

        @Override
        public boolean isPadWetnessSupported()
        {
            return native_isPadWetnessSupported(this.nativeRef);
        }
        private native boolean native_isPadWetnessSupported(long _nativeRef);

        @Override
        public boolean isPadPlateWetnessSupported()
        {
            return native_isPadPlateWetnessSupported(this.nativeRef);
        }
        private native boolean native_isPadPlateWetnessSupported(long _nativeRef);

        @Override
        public boolean isRankOverlapSupported()
        {
            return native_isRankOverlapSupported(this.nativeRef);
        }
        private native boolean native_isRankOverlapSupported(long _nativeRef);

        @Override
        public boolean isSuctionLevelSupported()
        {
            return native_isSuctionLevelSupported(this.nativeRef);
        }
        private native boolean native_isSuctionLevelSupported(long _nativeRef);

        @Override
        public boolean isMissionTimelineSupported()
        {
            return native_isMissionTimelineSupported(this.nativeRef);
        }
        private native boolean native_isMissionTimelineSupported(long _nativeRef);

        @Override
        public boolean isDockEndNowSupported()
        {
            return native_isDockEndNowSupported(this.nativeRef);
        }
        private native boolean native_isDockEndNowSupported(long _nativeRef);

        @Override
        public boolean isEvacAllowed()
        {
            return native_isEvacAllowed(this.nativeRef);
        }
        private native boolean native_isEvacAllowed(long _nativeRef);

        @Override
        public IntegerSetting getFluidReplenishmentAllowedSetting()
        {
            return native_getFluidReplenishmentAllowedSetting(this.nativeRef);
        }
        private native IntegerSetting native_getFluidReplenishmentAllowedSetting(long _nativeRef);

        @Override
        public String getName()
        {
            // The String comes straight from native code. Nothing here checks it, so whether it
            // can be null depends on that side.
            return native_getName(this.nativeRef);
        }
        private native String native_getName(long _nativeRef);

        @Override
        public void setName(String name)
        {
            // Forwards the name unchecked, null included; any validation happens in native code.
            native_setName(this.nativeRef, name);
        }
        private native void native_setName(long _nativeRef, String name);

        @Override
        public boolean isResetAllowed()
        {
            return native_isResetAllowed(this.nativeRef);
        }
        private native boolean native_isResetAllowed(long _nativeRef);

        @Override
        public Date getRegistrationDate()
        {
            // The Date is handed over as native code produced it. java.util.Date is mutable, and
            // no copy is made here.
            return native_getRegistrationDate(this.nativeRef);
        }
        private native Date native_getRegistrationDate(long _nativeRef);

        @Override
        public BatteryType getBatteryType()
        {
            return native_getBatteryType(this.nativeRef);
        }
        private native BatteryType native_getBatteryType(long _nativeRef);

        @Override
        public String getStandbyModeWebAddress()
        {
            return native_getStandbyModeWebAddress(this.nativeRef);
        }
        private native String native_getStandbyModeWebAddress(long _nativeRef);

        @Override
        public BooleanSetting getLogUpload()
        {
            return native_getLogUpload(this.nativeRef);
        }
        private native BooleanSetting native_getLogUpload(long _nativeRef);

        @Override
        public void setLogUpload(boolean enabled)
        {
            native_setLogUpload(this.nativeRef, enabled);
        }
        private native void native_setLogUpload(long _nativeRef, boolean enabled);

        @Override
        public BooleanSetting getTileScanModeAllowed()
        {
            return native_getTileScanModeAllowed(this.nativeRef);
        }
        private native BooleanSetting native_getTileScanModeAllowed(long _nativeRef);

        @Override
        public void setTileScanModeAllowed(boolean enabled)
        {
            native_setTileScanModeAllowed(this.nativeRef, enabled);
        }
        private native void native_setTileScanModeAllowed(long _nativeRef, boolean enabled);

        @Override
        public LanguageSetting getLanguageSetting()
        {
            return native_getLanguageSetting(this.nativeRef);
        }
        private native LanguageSetting native_getLanguageSetting(long _nativeRef);

        @Override
        public void setRobotLanguage(RobotLanguage robotLanguage)
        {
            // Passes the RobotLanguage object through as is.
            native_setRobotLanguage(this.nativeRef, robotLanguage);
        }
        private native void native_setRobotLanguage(long _nativeRef, RobotLanguage robotLanguage);

        @Override
        public ScheduleTypeSupported getScheduleType()
        {
            return native_getScheduleType(this.nativeRef);
        }
        private native ScheduleTypeSupported native_getScheduleType(long _nativeRef);

        @Override
        public ScheduleSettingStyle getScheduleSettingStyle()
        {
            return native_getScheduleSettingStyle(this.nativeRef);
        }
        private native ScheduleSettingStyle native_getScheduleSettingStyle(long _nativeRef);

        @Override
        public MapSetting getMapSetting()
        {
            return native_getMapSetting(this.nativeRef);
        }
        private native MapSetting native_getMapSetting(long _nativeRef);

        @Override
        public void setMapUploadAllowed(boolean allowed)
        {
            // Each map-related flag crosses to native code in its own call, so changing two flags
            // takes two native calls.
            native_setMapUploadAllowed(this.nativeRef, allowed);
        }
        private native void native_setMapUploadAllowed(long _nativeRef, boolean allowed);

        @Override
        public void setPMapLearningAllowed(boolean allowed)
        {
            native_setPMapLearningAllowed(this.nativeRef, allowed);
        }
        private native void native_setPMapLearningAllowed(long _nativeRef, boolean allowed);

        @Override
        public void setPMapContinuousLearningAllowed(boolean allowed)
        {
            native_setPMapContinuousLearningAllowed(this.nativeRef, allowed);
        }
        private native void native_setPMapContinuousLearningAllowed(long _nativeRef, boolean allowed);

        @Override
        public void setWifiDeviceLocalizationAllowed(boolean allowed)
        {
            native_setWifiDeviceLocalizationAllowed(this.nativeRef, allowed);
        }
        private native void native_setWifiDeviceLocalizationAllowed(long _nativeRef, boolean allowed);

        @Override
        public void setBleDeviceLocalizationAllowed(boolean allowed)
        {
            native_setBleDeviceLocalizationAllowed(this.nativeRef, allowed);
        }
        private native void native_setBleDeviceLocalizationAllowed(long _nativeRef, boolean allowed);

        @Override
        public IntegerSetting getChargingLightPattern()
        {
            return native_getChargingLightPattern(this.nativeRef);
        }
        private native IntegerSetting native_getChargingLightPattern(long _nativeRef);

        @Override
        public void setChargingLightPattern(int chargingLightPattern)
        {
            // The int crosses unchanged. A Java int is 32-bit signed, so every value from
            // -2147483648 to 2147483647 reaches the native side without a range check here.
            native_setChargingLightPattern(this.nativeRef, chargingLightPattern);
        }
        private native void native_setChargingLightPattern(long _nativeRef, int chargingLightPattern);

        @Override
        public IntegerSetting getPadWashWetoutFrequency()
        {
            return native_getPadWashWetoutFrequency(this.nativeRef);
        }
        private native IntegerSetting native_getPadWashWetoutFrequency(long _nativeRef);

        @Override
        public void setPadWashWetoutFrequency(int padWashWetoutFrequency)
        {
            native_setPadWashWetoutFrequency(this.nativeRef, padWashWetoutFrequency);
        }
        private native void native_setPadWashWetoutFrequency(long _nativeRef, int padWashWetoutFrequency);

        @Override
        public IntegerSetting getDemoMode()
        {
            return native_getDemoMode(this.nativeRef);
        }
        private native IntegerSetting native_getDemoMode(long _nativeRef);

        @Override
        public void setDemoMode(int demoMode)
        {
            native_setDemoMode(this.nativeRef, demoMode);
        }
        private native void native_setDemoMode(long _nativeRef, int demoMode);

        @Override
        public IntegerSetting getPadDryDuration()
        {
            return native_getPadDryDuration(this.nativeRef);
        }
        private native IntegerSetting native_getPadDryDuration(long _nativeRef);

        @Override
        public void setPadDryDuration(int padDryDuration)
        {
            native_setPadDryDuration(this.nativeRef, padDryDuration);
        }
        private native void native_setPadDryDuration(long _nativeRef, int padDryDuration);

        @Override
        public IntegerSetting getPadWashWaterTemperature()
        {
            return native_getPadWashWaterTemperature(this.nativeRef);
        }
        private native IntegerSetting native_getPadWashWaterTemperature(long _nativeRef);

        @Override
        public void setPadWashWaterTemperature(int padWashWaterTemperature)
        {
            native_setPadWashWaterTemperature(this.nativeRef, padWashWaterTemperature);
        }
        private native void native_setPadWashWaterTemperature(long _nativeRef, int padWashWaterTemperature);

        @Override
        public BooleanSetting getPadWashUseHotWater()
        {
            return native_getPadWashUseHotWater(this.nativeRef);
        }
        private native BooleanSetting native_getPadWashUseHotWater(long _nativeRef);

        @Override
        public void setPadWashUseHotWater(boolean padWashUseHotWater)
        {
            native_setPadWashUseHotWater(this.nativeRef, padWashUseHotWater);
        }
        private native void native_setPadWashUseHotWater(long _nativeRef, boolean padWashUseHotWater);

        @Override
        public BooleanSetting getDetergentCleaningSolution()
        {
            return native_getDetergentCleaningSolution(this.nativeRef);
        }
        private native BooleanSetting native_getDetergentCleaningSolution(long _nativeRef);

        @Override
        public void setDetergentCleaningSolution(boolean detergentCleaningSolution)
        {
            native_setDetergentCleaningSolution(this.nativeRef, detergentCleaningSolution);
        }
        private native void native_setDetergentCleaningSolution(long _nativeRef, boolean detergentCleaningSolution);

        @Override
        public IntegerSetting getPadWashReturn()
        {
            return native_getPadWashReturn(this.nativeRef);
        }
        private native IntegerSetting native_getPadWashReturn(long _nativeRef);

        @Override
        public void setPadWashReturn(int padWashReturn)
        {
            native_setPadWashReturn(this.nativeRef, padWashReturn);
        }
        private native void native_setPadWashReturn(long _nativeRef, int padWashReturn);

        @Override
        public IntegerSetting getAutoEvacFrequency()
        {
            return native_getAutoEvacFrequency(this.nativeRef);
        }
        private native IntegerSetting native_getAutoEvacFrequency(long _nativeRef);

        @Override
        public void setAutoEvacFrequency(int autoEvacFrequency)
        {
            native_setAutoEvacFrequency(this.nativeRef, autoEvacFrequency);
        }
        private native void native_setAutoEvacFrequency(long _nativeRef, int autoEvacFrequency);

        @Override
        public IntegerSetting getAudioVolumePattern()
        {
            return native_getAudioVolumePattern(this.nativeRef);
        }
        private native IntegerSetting native_getAudioVolumePattern(long _nativeRef);

        @Override
        public void setAudioVolumePattern(int audioVolumePattern)
        {
            native_setAudioVolumePattern(this.nativeRef, audioVolumePattern);
        }
        private native void native_setAudioVolumePattern(long _nativeRef, int audioVolumePattern);

        @Override
        public IntegerSetting getBinType()
        {
            return native_getBinType(this.nativeRef);
        }
        private native IntegerSetting native_getBinType(long _nativeRef);

        @Override
        public void setBinType(int binType)
        {
            native_setBinType(this.nativeRef, binType);
        }
        private native void native_setBinType(long _nativeRef, int binType);

        @Override
        public BetaFeatureSetting getBetaFeatureSetting()
        {
            return native_getBetaFeatureSetting(this.nativeRef);
        }
        private native BetaFeatureSetting native_getBetaFeatureSetting(long _nativeRef);

        @Override
        public void setBetaFeatureTypeEnabled(FeatureType beatFeatureType, boolean enabled)
        {
            // Both arguments go in one native call, so the feature and its new state arrive
            // together.
            native_setBetaFeatureTypeEnabled(this.nativeRef, beatFeatureType, enabled);
        }
        private native void native_setBetaFeatureTypeEnabled(long _nativeRef, FeatureType beatFeatureType, boolean enabled);

        @Override
        public Date getMockRobotRegistrationDate()
        {
            return native_getMockRobotRegistrationDate(this.nativeRef);
        }
        private native Date native_getMockRobotRegistrationDate(long _nativeRef);

        @Override
        public void setMockRobotRegistrationDate(Date mockRobotRegistrationDate)
        {
            // Passes the Date unchanged; the proxy keeps no reference to it.
            native_setMockRobotRegistrationDate(this.nativeRef, mockRobotRegistrationDate);
        }
        private native void native_setMockRobotRegistrationDate(long _nativeRef, Date mockRobotRegistrationDate);

        @Override
        public CarpetBoostSetting getCarpetBoostSetting()
        {
            return native_getCarpetBoostSetting(this.nativeRef);
        }
        private native CarpetBoostSetting native_getCarpetBoostSetting(long _nativeRef);

        @Override
        public void setSelectedCarpetBoostMode(CarpetBoostMode carpetBoostMode)
        {
            native_setSelectedCarpetBoostMode(this.nativeRef, carpetBoostMode);
        }
        private native void native_setSelectedCarpetBoostMode(long _nativeRef, CarpetBoostMode carpetBoostMode);

        @Override
        public MultiPassSetting getMultiPassSetting()
        {
            return native_getMultiPassSetting(this.nativeRef);
        }
        private native MultiPassSetting native_getMultiPassSetting(long _nativeRef);

        @Override
        public void setSelectedMultiPassMode(MultiPassMode multiPassMode)
        {
            native_setSelectedMultiPassMode(this.nativeRef, multiPassMode);
        }
        private native void native_setSelectedMultiPassMode(long _nativeRef, MultiPassMode multiPassMode);

        @Override
        public SuctionLevel getSuctionLevel()
        {
            return native_getSuctionLevel(this.nativeRef);
        }
        private native SuctionLevel native_getSuctionLevel(long _nativeRef);

        @Override
        public void setSuctionLevel(SuctionLevel suctionLevel)
        {
            native_setSuctionLevel(this.nativeRef, suctionLevel);
        }
        private native void native_setSuctionLevel(long _nativeRef, SuctionLevel suctionLevel);

        @Override
        public BooleanSetting getPauseOnBinFull()
        {
            return native_getPauseOnBinFull(this.nativeRef);
        }
        private native BooleanSetting native_getPauseOnBinFull(long _nativeRef);

        @Override
        public void setPauseOnBinFull(boolean pauseOnBinFull)
        {
            native_setPauseOnBinFull(this.nativeRef, pauseOnBinFull);
        }
        private native void native_setPauseOnBinFull(long _nativeRef, boolean pauseOnBinFull);

        @Override
        public RobotPadPlateWetnessLevel getPadPlateWetnessLevel()
        {
            return native_getPadPlateWetnessLevel(this.nativeRef);
        }
        private native RobotPadPlateWetnessLevel native_getPadPlateWetnessLevel(long _nativeRef);

        @Override
        public void setPadPlateWetnessLevel(RobotPadPlateWetnessLevel padPlateWetnessLevel)
        {
            native_setPadPlateWetnessLevel(this.nativeRef, padPlateWetnessLevel);
        }
        private native void native_setPadPlateWetnessLevel(long _nativeRef, RobotPadPlateWetnessLevel padPlateWetnessLevel);

        @Override
        public boolean isStartMissionWithBinFullSupported()
        {
            return native_isStartMissionWithBinFullSupported(this.nativeRef);
        }
        private native boolean native_isStartMissionWithBinFullSupported(long _nativeRef);

        @Override
        public BooleanSetting getEdgeClean()
        {
            // Same forwarding shape as the other BooleanSetting getters: the wrapper object is
            // returned as native code built it.
            return native_getEdgeClean(this.nativeRef);
        }
        private native BooleanSetting native_getEdgeClean(long _nativeRef);

        @Override
        public void setEdgeClean(boolean edgeClean)
        {
            native_setEdgeClean(this.nativeRef, edgeClean);
        }
        private native void native_setEdgeClean(long _nativeRef, boolean edgeClean);

        @Override
        public CleanPresetType getCleaningPreset()
        {
            return native_getCleaningPreset(this.nativeRef);
        }
        private native CleanPresetType native_getCleaningPreset(long _nativeRef);

        @Override
        public void setCleaningPreset(CleanPresetType cleanPresetType)
        {
            native_setCleaningPreset(this.nativeRef, cleanPresetType);
        }
        private native void native_setCleaningPreset(long _nativeRef, CleanPresetType cleanPresetType);

        @Override
        public boolean isCustomPresetsVisible()
        {
            return native_isCustomPresetsVisible(this.nativeRef);
        }
        private native boolean native_isCustomPresetsVisible(long _nativeRef);

        @Override
        public BooleanSetting getChildLock()
        {
            return native_getChildLock(this.nativeRef);
        }
        private native BooleanSetting native_getChildLock(long _nativeRef);

        @Override
        public void setChildLock(boolean childLock)
        {
            native_setChildLock(this.nativeRef, childLock);
        }
        private native void native_setChildLock(long _nativeRef, boolean childLock);

        @Override
        public HashMap<RobotPadCategory, Integer> getV1PadWetnessMap()
        {
            // The Integer values are boxed, so map.get on a category with no entry returns null.
            // Unboxing that null to int without a check throws NullPointerException.
            return native_getV1PadWetnessMap(this.nativeRef);
        }
        private native HashMap<RobotPadCategory, Integer> native_getV1PadWetnessMap(long _nativeRef);

        @Override
        public WetnessLevelSettingValue getWetnessLevel()
        {
            return native_getWetnessLevel(this.nativeRef);
        }
        private native WetnessLevelSettingValue native_getWetnessLevel(long _nativeRef);

        @Override
        public void setWetnessLevel(WetnessLevelSettingValue wetnessLevel)
        {
            native_setWetnessLevel(this.nativeRef, wetnessLevel);
        }
        private native void native_setWetnessLevel(long _nativeRef, WetnessLevelSettingValue wetnessLevel);

        @Override
        public RobotPadWetnessLevel getRobotPadWetness()
        {
            return native_getRobotPadWetness(this.nativeRef);
        }
        private native RobotPadWetnessLevel native_getRobotPadWetness(long _nativeRef);

        @Override
        public void setRobotPadWetness(RobotPadWetnessLevel robotPadWetness)
        {
            native_setRobotPadWetness(this.nativeRef, robotPadWetness);
        }
        private native void native_setRobotPadWetness(long _nativeRef, RobotPadWetnessLevel robotPadWetness);

        @Override
        public RobotRankOverlap getRobotRankOverlap()
        {
            // Returns the RobotRankOverlap object straight from the native call. This proxy does
            // not test isRankOverlapSupported first.
            return native_getRobotRankOverlap(this.nativeRef);
        }
        private native RobotRankOverlap native_getRobotRankOverlap(long _nativeRef);

        @Override
        public void setRobotRankOverlap(RobotRankOverlap robotRankOverlap)
        {
            native_setRobotRankOverlap(this.nativeRef, robotRankOverlap);
        }
        private native void native_setRobotRankOverlap(long _nativeRef, RobotRankOverlap robotRankOverlap);

        @Override
        public RobotPadCategory getRobotPadCategory()
        {
            return native_getRobotPadCategory(this.nativeRef);
        }
        private native RobotPadCategory native_getRobotPadCategory(long _nativeRef);

        @Override
        public NavStrategySetting getNavStrategySetting()
        {
            return native_getNavStrategySetting(this.nativeRef);
        }
        private native NavStrategySetting native_getNavStrategySetting(long _nativeRef);

        @Override
        public void setSelectedNavStrategy(NavStrategy selectedNavStrategy)
        {
            native_setSelectedNavStrategy(this.nativeRef, selectedNavStrategy);
        }
        private native void native_setSelectedNavStrategy(long _nativeRef, NavStrategy selectedNavStrategy);

        @Override
        public CleaningPowerSetting getCleaningPowerSetting()
        {
            return native_getCleaningPowerSetting(this.nativeRef);
        }
        private native CleaningPowerSetting native_getCleaningPowerSetting(long _nativeRef);

        @Override
        public void setSelectedCleaningPower(CleaningPower selectedCleaningPower)
        {
            native_setSelectedCleaningPower(this.nativeRef, selectedCleaningPower);
        }
        private native void native_setSelectedCleaningPower(long _nativeRef, CleaningPower selectedCleaningPower);

        @Override
        public BooleanSetting getRegistered()
        {
            // Each read of the registered flag is a fresh native call, so two reads can differ if
            // native state changes in between.
            return native_getRegistered(this.nativeRef);
        }
        private native BooleanSetting native_getRegistered(long _nativeRef);

        @Override
        public void setRegistered(boolean registered)
        {
            native_setRegistered(this.nativeRef, registered);
        }
        private native void native_setRegistered(long _nativeRef, boolean registered);

        @Override
        public BooleanSetting getRoomConfinement()
        {
            return native_getRoomConfinement(this.nativeRef);
        }
        private native BooleanSetting native_getRoomConfinement(long _nativeRef);

        @Override
        public void setRoomConfinement(boolean roomConfinement)
        {
            native_setRoomConfinement(this.nativeRef, roomConfinement);
        }
        private native void native_setRoomConfinement(long _nativeRef, boolean roomConfinement);

        @Override
        public String getCleaningTitleId()
        {
            return native_getCleaningTitleId(this.nativeRef);
        }
        private native String native_getCleaningTitleId(long _nativeRef);

        @Override
        public short getMaxBatteryPercentage()
        {
            // The short is returned with no conversion here. A Java short holds -32768 to 32767,
            // so the type alone does not confine the value to 0 through 100.
            return native_getMaxBatteryPercentage(this.nativeRef);
        }
        private native short native_getMaxBatteryPercentage(long _nativeRef);

        @Override
        public void setClearMapReportToggled(boolean clearMapReport)
        {
            // The toggle state crosses in one call and nothing is returned, so the caller gets no
            // confirmation from this method.
            native_setClearMapReportToggled(this.nativeRef, clearMapReport);
        }
        private native void native_setClearMapReportToggled(long _nativeRef, boolean clearMapReport);

        @Override
        public BooleanSetting getGentleModeSetting()
        {
            return native_getGentleModeSetting(this.nativeRef);
        }
        private native BooleanSetting native_getGentleModeSetting(long _nativeRef);

        @Override
        public void setGentleModeSetting(boolean gentleMode)
        {
            native_setGentleModeSetting(this.nativeRef, gentleMode);
        }
        private native void native_setGentleModeSetting(long _nativeRef, boolean gentleMode);

        @Override
        public BooleanSetting getReadinessPrecheckEnabled()
        {
            return native_getReadinessPrecheckEnabled(this.nativeRef);
        }
        private native BooleanSetting native_getReadinessPrecheckEnabled(long _nativeRef);

        @Override
        public void setReadinessPrecheckEnabled(boolean readinessPrecheckEnabled)
        {
            native_setReadinessPrecheckEnabled(this.nativeRef, readinessPrecheckEnabled);
        }
        private native void native_setReadinessPrecheckEnabled(long _nativeRef, boolean readinessPrecheckEnabled);

        @Override
        public IntegerSetting getReadinessPrecheckTime()
        {
            return native_getReadinessPrecheckTime(this.nativeRef);
        }
        private native IntegerSetting native_getReadinessPrecheckTime(long _nativeRef);

        @Override
        public void setReadinessPrecheckTime(int readinessPrecheckTime)
        {
            // The time crosses as a plain int in its own native call, separate from the enabled
            // flag's call above.
            native_setReadinessPrecheckTime(this.nativeRef, readinessPrecheckTime);
        }
        private native void native_setReadinessPrecheckTime(long _nativeRef, int readinessPrecheckTime);

        @Override
        public IntegerSetting getDisplayLight()
        {
            return native_getDisplayLight(this.nativeRef);
        }
        private native IntegerSetting native_getDisplayLight(long _nativeRef);

        @Override
        public void setDisplayLight(int displayLight)
        {
            native_setDisplayLight(this.nativeRef, displayLight);
        }
        private native void native_setDisplayLight(long _nativeRef, int displayLight);

        @Override
        public StringSetting getAQIScale()
        {
            return native_getAQIScale(this.nativeRef);
        }
        private native StringSetting native_getAQIScale(long _nativeRef);

        @Override
        public void setAQIScale(String AQIScale)
        {
            // The String goes across unchecked; handling of an empty or null value is left to
            // native code.
            native_setAQIScale(this.nativeRef, AQIScale);
        }
        private native void native_setAQIScale(long _nativeRef, String AQIScale);

        @Override
        public PadDirtyPauseControl getPauseOnPadDirty()
        {
            return native_getPauseOnPadDirty(this.nativeRef);
        }
        private native PadDirtyPauseControl native_getPauseOnPadDirty(long _nativeRef);

        @Override
        public void setPauseOnPadDirty(PadDirtyPauseControl pauseOnPadDirty)
        {
            native_setPauseOnPadDirty(this.nativeRef, pauseOnPadDirty);
        }
        private native void native_setPauseOnPadDirty(long _nativeRef, PadDirtyPauseControl pauseOnPadDirty);

        @Override
        public PadDryAllowControl getPadDryAllow()
        {
            return native_getPadDryAllow(this.nativeRef);
        }
        private native PadDryAllowControl native_getPadDryAllow(long _nativeRef);

        @Override
        public void setPadDryAllow(PadDryAllowControl padDryAllow)
        {
            native_setPadDryAllow(this.nativeRef, padDryAllow);
        }
        private native void native_setPadDryAllow(long _nativeRef, PadDryAllowControl padDryAllow);

        @Override
        public FlushSluiceControl getFlushSluiceControl()
        {
            return native_getFlushSluiceControl(this.nativeRef);
        }
        private native FlushSluiceControl native_getFlushSluiceControl(long _nativeRef);

        @Override
        public void setFlushSluiceControl(FlushSluiceControl flushSluiceControl)
        {
            // Last of the forwarding pairs. Like the rest, it adds no check between the Java
            // argument and the native call.
            native_setFlushSluiceControl(this.nativeRef, flushSluiceControl);
        }
        private native void native_setFlushSluiceControl(long _nativeRef, FlushSluiceControl flushSluiceControl);
    }
}

/*
 * Declares the read and write operations of a mission configuration: robot action, asset, map ids,
 * tags, schedule, regions, time box, favorite and smart-clean fields, plus a validity check and
 * raw command text. CppProxy is the concrete form here; it holds a handle to a native object and
 * routes every overridden method to a matching JNI method, passing the handle first. As a result,
 * each getter returns whatever the native object holds at the moment of the call, and the Java
 * side keeps no copy of the values. Setters return a MissionConfigurationData, so calls can be
 * chained.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class MissionConfigurationData {
    /**
     * Every setter except setRawMissionCommandData returns a MissionConfigurationData rather than
     * void, so a configuration can be built in one chained expression. The implementation decides
     * whether the returned object is this instance.
     */
    public abstract MissionConfigurationData setRobotActionType(RobotActionType robotActionType);

    public abstract RobotActionType getRobotActionType();

    public abstract MissionConfigurationData setAssetId(String assetId);

    public abstract String getAssetId();

    public abstract MissionConfigurationData setCleaningLocationType(ScheduleLocationType cleaningLocationType);

    public abstract ScheduleLocationType getCleaningLocationType();

    public abstract MissionConfigurationData setPersistentMapId(String persistentMapId);

    public abstract String getPersistentMapId();

    public abstract MissionConfigurationData setPersistentMapVersionId(String persistentMapVersionId);

    public abstract String getPersistentMapVersionId();

    public abstract MissionConfigurationData setLastUserEditedMapVersion(String lastUserEditedMapVersion);

    public abstract String getLastUserEditedMapVersion();

    /**
     * A HashSet keeps each tag once, so a duplicate tag adds nothing and iteration order is
     * undefined.
     */
    public abstract MissionConfigurationData setSelectedTags(HashSet<String> selectedTags);

    public abstract HashSet<String> getSelectedTags();

    public abstract MissionConfigurationData setIsOrdered(boolean isOrdered);

    public abstract boolean getIsOrdered();

    public abstract MissionConfigurationData setScheduleMultipleMappingType(ScheduleMultipleMappingType scheduleMultipleMappingType);

    public abstract ScheduleMultipleMappingType getScheduleMultipleMappingType();

    /**
     * Unlike the tag set, an ArrayList keeps insertion order and allows the same day to appear
     * more than once.
     */
    public abstract MissionConfigurationData setDaysOfTheWeek(ArrayList<DayOfTheWeek> daysOfTheWeek);

    public abstract ArrayList<DayOfTheWeek> getDaysOfTheWeek();

    public abstract MissionConfigurationData setScheduleDay(ScheduleDay scheduleDay);

    public abstract ScheduleDay getScheduleDay();

    public abstract MissionConfigurationData setEnabled(boolean enabled);

    public abstract boolean getEnabled();

    public abstract MissionConfigurationData setSerializedMissionParameters(String serializedMissionParameters);

    public abstract String getSerializedMissionParameters();

    public abstract MissionConfigurationData setRegionList(ArrayList<RegionItem> regionList);

    public abstract ArrayList<RegionItem> getRegionList();

    /**
     * Returns a MissionConfigurationData like the setters do, so a cleared configuration can be
     * refilled in the same chain.
     */
    public abstract MissionConfigurationData clearConfiguration();

    public abstract boolean isValidSelection();

    public abstract String getRawMissionCommandData();

    /**
     * Returns void, unlike the other setters, so it ends a chain rather than continuing one.
     */
    public abstract void setRawMissionCommandData(String raw);

    /**
     * Uses the same ScheduleMultipleMappingType as the scheduleMultipleMappingType accessors.
     * Whether the two pairs read and write the same value is up to the implementation.
     */
    public abstract ScheduleMultipleMappingType getTeamingType();

    public abstract MissionConfigurationData setTeamingType(ScheduleMultipleMappingType type);

    /**
     * A primitive int, so there is no value that marks the index as unset; compare with the boxed
     * Short of the time box.
     */
    public abstract int getScheduleIndex();

    public abstract MissionConfigurationData setScheduleIndex(int index);

    /**
     * The boxed Short can be null. Assigning the result to a short unboxes it and throws
     * NullPointerException when it is null.
     */
    public abstract Short getTimeBoxMinutes();

    public abstract MissionConfigurationData setTimeBoxMinutes(Short minutes);

    public abstract String getFavoriteId();

    public abstract MissionConfigurationData setFavoriteId(String favoriteId);

    public abstract String getSmartCleanId();

    public abstract MissionConfigurationData setSmartCleanId(String smartCleanId);

    public abstract SmartCleanModifiedType getSmartCleanModified();

    public abstract MissionConfigurationData setSmartCleanModified(SmartCleanModifiedType smartCleanModified);

    public abstract ArrayList<MultipolysInfo> getMultipolysInfo();

    public abstract MissionConfigurationData setMultipolysInfo(ArrayList<MultipolysInfo> multipolysInfo);

    /**
     * Its parameter type is MissionConfigurationData, not Object, so this overloads Object.equals
     * instead of overriding it. Which method runs is chosen at compile time from the static type
     * of the argument.
     */
    public abstract boolean equals(MissionConfigurationData other);

    /**
     * Java-side proxy for a native configuration object. Its only data is the native handle and a
     * destroyed flag.
     */
    public static final class CppProxy extends MissionConfigurationData {
        /**
         * Handle to the native object. It is nonzero, fixed at construction, and passed as the
         * first argument of every native call.
         */
        private final long nativeRef;

        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * Private, so code outside this class cannot create a proxy directly.
         */
        private CppProxy(long nativeRef) {
            // Rejects a zero handle before registration, so any registered proxy holds a usable
            // nonzero handle.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            // Registers the proxy and its handle together with the Djinni NativeObjectManager,
            // which ties the native object's lifetime to this proxy.
            NativeObjectManager.register(this, nativeRef);
        }

        /**
         * Static and given only the handle, so it can release the native object without needing a
         * live proxy instance.
         */
        public static native void nativeDestroy(long nativeRef);

        @Override
        public MissionConfigurationData setRobotActionType(RobotActionType robotActionType) {
            // The forwarding pattern repeated by every override below: pass this.nativeRef and the
            // caller's arguments unchanged to a private native method, and return its result as
            // is.
            return native_setRobotActionType(this.nativeRef, robotActionType);
        }

        /**
         * Declared as an instance method, but it receives the handle as an explicit parameter
         * instead of reading the field on the native side.
         */
        private native MissionConfigurationData native_setRobotActionType(long _nativeRef, RobotActionType robotActionType);

        @Override
        public RobotActionType getRobotActionType() {
            return native_getRobotActionType(this.nativeRef);
        }

        private native RobotActionType native_getRobotActionType(long _nativeRef);

        @Override
        public MissionConfigurationData setAssetId(String assetId) {
            return native_setAssetId(this.nativeRef, assetId);
        }

        private native MissionConfigurationData native_setAssetId(long _nativeRef, String assetId);

        @Override
        public String getAssetId() {
            return native_getAssetId(this.nativeRef);
        }

        private native String native_getAssetId(long _nativeRef);

        @Override
        public MissionConfigurationData setCleaningLocationType(ScheduleLocationType cleaningLocationType) {
            return native_setCleaningLocationType(this.nativeRef, cleaningLocationType);
        }

        private native MissionConfigurationData native_setCleaningLocationType(long _nativeRef, ScheduleLocationType cleaningLocationType);

        @Override
        public ScheduleLocationType getCleaningLocationType() {
            return native_getCleaningLocationType(this.nativeRef);
        }

        private native ScheduleLocationType native_getCleaningLocationType(long _nativeRef);

        @Override
        public MissionConfigurationData setPersistentMapId(String persistentMapId) {
            return native_setPersistentMapId(this.nativeRef, persistentMapId);
        }

        private native MissionConfigurationData native_setPersistentMapId(long _nativeRef, String persistentMapId);

        @Override
        public String getPersistentMapId() {
            return native_getPersistentMapId(this.nativeRef);
        }

        private native String native_getPersistentMapId(long _nativeRef);

        @Override
        public MissionConfigurationData setPersistentMapVersionId(String persistentMapVersionId) {
            return native_setPersistentMapVersionId(this.nativeRef, persistentMapVersionId);
        }

        private native MissionConfigurationData native_setPersistentMapVersionId(long _nativeRef, String persistentMapVersionId);

        @Override
        public String getPersistentMapVersionId() {
            return native_getPersistentMapVersionId(this.nativeRef);
        }

        private native String native_getPersistentMapVersionId(long _nativeRef);

        @Override
        public MissionConfigurationData setLastUserEditedMapVersion(String lastUserEditedMapVersion) {
            return native_setLastUserEditedMapVersion(this.nativeRef, lastUserEditedMapVersion);
        }

        private native MissionConfigurationData native_setLastUserEditedMapVersion(long _nativeRef, String lastUserEditedMapVersion);

        @Override
        public String getLastUserEditedMapVersion() {
            return native_getLastUserEditedMapVersion(this.nativeRef);
        }

        private native String native_getLastUserEditedMapVersion(long _nativeRef);

        @Override
        public MissionConfigurationData setSelectedTags(HashSet<String> selectedTags) {
            // The HashSet goes across JNI as given; the native side decides how its contents are
            // stored.
            return native_setSelectedTags(this.nativeRef, selectedTags);
        }

        private native MissionConfigurationData native_setSelectedTags(long _nativeRef, HashSet<String> selectedTags);

        @Override
        public HashSet<String> getSelectedTags() {
            return native_getSelectedTags(this.nativeRef);
        }

        private native HashSet<String> native_getSelectedTags(long _nativeRef);

        @Override
        public MissionConfigurationData setIsOrdered(boolean isOrdered) {
            return native_setIsOrdered(this.nativeRef, isOrdered);
        }

        private native MissionConfigurationData native_setIsOrdered(long _nativeRef, boolean isOrdered);

        @Override
        public boolean getIsOrdered() {
            return native_getIsOrdered(this.nativeRef);
        }

        private native boolean native_getIsOrdered(long _nativeRef);

        @Override
        public MissionConfigurationData setScheduleMultipleMappingType(ScheduleMultipleMappingType scheduleMultipleMappingType) {
            return native_setScheduleMultipleMappingType(this.nativeRef, scheduleMultipleMappingType);
        }

        private native MissionConfigurationData native_setScheduleMultipleMappingType(long _nativeRef, ScheduleMultipleMappingType scheduleMultipleMappingType);

        @Override
        public ScheduleMultipleMappingType getScheduleMultipleMappingType() {
            return native_getScheduleMultipleMappingType(this.nativeRef);
        }

        private native ScheduleMultipleMappingType native_getScheduleMultipleMappingType(long _nativeRef);

        @Override
        public MissionConfigurationData setDaysOfTheWeek(ArrayList<DayOfTheWeek> daysOfTheWeek) {
            return native_setDaysOfTheWeek(this.nativeRef, daysOfTheWeek);
        }

        private native MissionConfigurationData native_setDaysOfTheWeek(long _nativeRef, ArrayList<DayOfTheWeek> daysOfTheWeek);

        @Override
        public ArrayList<DayOfTheWeek> getDaysOfTheWeek() {
            // Any list returned here is built on the native side, so its order is the order the
            // native object supplies.
            return native_getDaysOfTheWeek(this.nativeRef);
        }

        private native ArrayList<DayOfTheWeek> native_getDaysOfTheWeek(long _nativeRef);

        @Override
        public MissionConfigurationData setScheduleDay(ScheduleDay scheduleDay) {
            return native_setScheduleDay(this.nativeRef, scheduleDay);
        }

        private native MissionConfigurationData native_setScheduleDay(long _nativeRef, ScheduleDay scheduleDay);

        @Override
        public ScheduleDay getScheduleDay() {
            return native_getScheduleDay(this.nativeRef);
        }

        private native ScheduleDay native_getScheduleDay(long _nativeRef);

        @Override
        public MissionConfigurationData setEnabled(boolean enabled) {
            return native_setEnabled(this.nativeRef, enabled);
        }

        private native MissionConfigurationData native_setEnabled(long _nativeRef, boolean enabled);

        @Override
        public boolean getEnabled() {
            return native_getEnabled(this.nativeRef);
        }

        private native boolean native_getEnabled(long _nativeRef);

        @Override
        public MissionConfigurationData setSerializedMissionParameters(String serializedMissionParameters) {
            return native_setSerializedMissionParameters(this.nativeRef, serializedMissionParameters);
        }

        private native MissionConfigurationData native_setSerializedMissionParameters(long _nativeRef, String serializedMissionParameters);

        @Override
        public String getSerializedMissionParameters() {
            return native_getSerializedMissionParameters(this.nativeRef);
        }

        private native String native_getSerializedMissionParameters(long _nativeRef);

        @Override
        public MissionConfigurationData setRegionList(ArrayList<RegionItem> regionList) {
            return native_setRegionList(this.nativeRef, regionList);
        }

        private native MissionConfigurationData native_setRegionList(long _nativeRef, ArrayList<RegionItem> regionList);

        @Override
        public ArrayList<RegionItem> getRegionList() {
            return native_getRegionList(this.nativeRef);
        }

        private native ArrayList<RegionItem> native_getRegionList(long _nativeRef);

        @Override
        public MissionConfigurationData clearConfiguration() {
            // Clearing happens in the native object; other proxies that share the same native
            // handle see the change.
            return native_clearConfiguration(this.nativeRef);
        }

        private native MissionConfigurationData native_clearConfiguration(long _nativeRef);

        @Override
        public boolean isValidSelection() {
            // The Java side does no check of its own. The result is computed entirely by the
            // native object from its current fields.
            return native_isValidSelection(this.nativeRef);
        }

        private native boolean native_isValidSelection(long _nativeRef);

        @Override
        public String getRawMissionCommandData() {
            return native_getRawMissionCommandData(this.nativeRef);
        }

        private native String native_getRawMissionCommandData(long _nativeRef);

        @Override
        public void setRawMissionCommandData(String data) {
            // Forwards the string and returns nothing, matching the void declaration in the base
            // class.
            native_setRawMissionCommandData(this.nativeRef, data);
        }

        private native void native_setRawMissionCommandData(long _nativeRef, String data);

        @Override
        public ScheduleMultipleMappingType getTeamingType() {
            return native_getTeamingType(this.nativeRef);
        }

        private native ScheduleMultipleMappingType native_getTeamingType(long _nativeRef);

        @Override
        public MissionConfigurationData setTeamingType(ScheduleMultipleMappingType type) {
            return native_setTeamingType(this.nativeRef, type);
        }

        private native MissionConfigurationData native_setTeamingType(long _nativeRef, ScheduleMultipleMappingType type);

        @Override
        public int getScheduleIndex() {
            // The native result arrives as a primitive int, so it can never be null.
            return native_getScheduleIndex(this.nativeRef);
        }

        private native int native_getScheduleIndex(long _nativeRef);

        @Override
        public MissionConfigurationData setScheduleIndex(int index) {
            return native_setScheduleIndex(this.nativeRef, index);
        }

        private native MissionConfigurationData native_setScheduleIndex(long _nativeRef, int index);

        @Override
        public Short getTimeBoxMinutes() {
            // The native method returns a boxed Short, so null can reach the caller here. See the
            // unboxing rule on the base declaration.
            return native_getTimeBoxMinutes(this.nativeRef);
        }

        private native Short native_getTimeBoxMinutes(long _nativeRef);

        @Override
        public MissionConfigurationData setTimeBoxMinutes(Short minutes) {
            // A null argument is passed to the native side as is; the Java side does not
            // substitute a default.
            return native_setTimeBoxMinutes(this.nativeRef, minutes);
        }

        private native MissionConfigurationData native_setTimeBoxMinutes(long _nativeRef, Short minutes);

        @Override
        public String getFavoriteId() {
            return native_getFavoriteId(this.nativeRef);
        }

        private native String native_getFavoriteId(long _nativeRef);

        @Override
        public MissionConfigurationData setFavoriteId(String favoriteId) {
            return native_setFavoriteId(this.nativeRef, favoriteId);
        }

        private native MissionConfigurationData native_setFavoriteId(long _nativeRef, String favoriteId);

        @Override
        public String getSmartCleanId() {
            return native_getSmartCleanId(this.nativeRef);
        }

        private native String native_getSmartCleanId(long _nativeRef);

        @Override
        public MissionConfigurationData setSmartCleanId(String smartCleanId) {
            return native_setSmartCleanId(this.nativeRef, smartCleanId);
        }

        private native MissionConfigurationData native_setSmartCleanId(long _nativeRef, String smartCleanId);

        @Override
        public SmartCleanModifiedType getSmartCleanModified() {
            return native_getSmartCleanModified(this.nativeRef);
        }

        private native SmartCleanModifiedType native_getSmartCleanModified(long _nativeRef);

        @Override
        public MissionConfigurationData setSmartCleanModified(SmartCleanModifiedType smartCleanModified) {
            return native_setSmartCleanModified(this.nativeRef, smartCleanModified);
        }

        private native MissionConfigurationData native_setSmartCleanModified(long _nativeRef, SmartCleanModifiedType smartCleanModified);

        @Override
        public ArrayList<MultipolysInfo> getMultipolysInfo() {
            // Like the other list getters, it returns the ArrayList produced by the native call
            // without changing it.
            return native_getMultipolysInfo(this.nativeRef);
        }

        private native ArrayList<MultipolysInfo> native_getMultipolysInfo(long _nativeRef);

        @Override
        public MissionConfigurationData setMultipolysInfo(ArrayList<MultipolysInfo> multipolysInfo) {
            return native_setMultipolysInfo(this.nativeRef, multipolysInfo);
        }

        private native MissionConfigurationData native_setMultipolysInfo(long _nativeRef, ArrayList<MultipolysInfo> multipolysInfo);

        @Override
        public boolean equals(MissionConfigurationData other) {
            // The other configuration is passed across as a Java object, and the native side
            // decides equality. This overload is not used by HashSet or HashMap, which call
            // equals(Object).
            return native_equals(this.nativeRef, other);
        }

        private native boolean native_equals(long _nativeRef, MissionConfigurationData other);
    }
}

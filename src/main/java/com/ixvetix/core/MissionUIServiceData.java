/*
 * Exposes a read-mostly view of a mission for the UI: resolved status, duration, errors,
 * readiness, location names, per-command readiness, cleaning, charging, bin and tank flags, dock
 * modes and status descriptors, log stream data, levels and mission ids. It also offers three
 * setters whose values go straight to the native side. CppProxy holds a native handle and answers
 * each call by forwarding it, with that handle, to a private native method. Nothing is cached in
 * Java, so every getter re-reads native state, and repeated calls can return different values as
 * that state changes.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class MissionUIServiceData {
    /**
     * Mission status comes in two forms, resolved and detailed resolved. Each comes from its own
     * native call, so the two are read separately and do not come from one snapshot.
     */
    public abstract ResolvedMissionStatus getResolvedMissionStatus();

    public abstract ResolvedDetailedMissionStatus getResolvedDetailedMissionStatus();

    /**
     * Primitive long, so there is always a value and never null.
     */
    public abstract long getMissionDuration();

    public abstract RobotErrorDescriptor getRobotError();

    public abstract RobotReadinessState getRobotReadinessState();

    /**
     * A list, so it keeps the order in which the native side returns entries and may hold the same
     * state more than once, unlike the single value from getRobotReadinessState.
     */
    public abstract ArrayList<RobotReadinessState> getConditionalReadinessStateList();

    public abstract String getCurrentLocationName();

    public abstract String getSkipLocationName();

    /**
     * Keyed by CommandType, so it holds at most one descriptor per type, and HashMap.get returns
     * null for a type with no entry; getCommandDefReadinessDescriptor instead looks up by a
     * command definition string.
     */
    public abstract HashMap<CommandType, CommandReadinessDescriptor> getCommandReadinessMap();

    /**
     * These flags are primitive booleans, so each read yields true or false and never null.
     */
    public abstract boolean getIsReturningDockToEnd();

    public abstract boolean getIsCleaning();

    /**
     * Named isPaused rather than following the getIs pattern of its neighbours, so callers must
     * use this exact name.
     */
    public abstract boolean isPaused();

    public abstract boolean getIsCharging();

    public abstract boolean getIsChargingError();

    public abstract boolean getIsFullyCharged();

    public abstract boolean getIsBinfull();

    public abstract boolean getIsTankLow();

    public abstract String getChannelSuffix();

    public abstract boolean getIsAudioPlaying();

    /**
     * The only boxed scalar here: Long allows null, so callers must check before unboxing, or a
     * NullPointerException is thrown.
     */
    public abstract Long getPauseTimeRemaining();

    public abstract boolean getIsTraining();

    public abstract boolean getIsSpotCleaning();

    /**
     * A HashSet, so each MissionServiceState appears at most once according to its equals, and
     * iteration order is not defined.
     */
    public abstract HashSet<MissionServiceState> getStateChangelist();

    /**
     * Dock status comes as five DockStatusDescriptor values: evacuation, refill, pad wash, pad dry
     * and a common error one, each read by its own getter.
     */
    public abstract DockStatusDescriptor getEvacDockStatusDescriptor();

    /**
     * Each dock mode has its own type, so modes of different docks cannot be mixed up at compile
     * time.
     */
    public abstract EvacuationDockMode getEvacDockMode();

    public abstract RefillDockMode getRefillDockMode();

    public abstract PadWashMode getPadWashDockMode();

    public abstract PadDryMode getPadDryDockMode();

    public abstract DockStatusDescriptor getRefillDockStatusDescriptor();

    public abstract DockStatusDescriptor getPadWashDockStatusDescriptor();

    public abstract DockStatusDescriptor getPadDryDockStatusDescriptor();

    public abstract DockStatusDescriptor getCommonErrorDockStatusDescriptor();

    /**
     * The enabled flag and the data string are read by separate native calls, so together they do
     * not form one snapshot.
     */
    public abstract boolean getIsLogStreamEnabled();

    public abstract String getLogStreamData();

    public abstract DockState getDockState();

    /**
     * Both levels come back as short, Java's signed 16-bit type, so values range from -32768 to
     * 32767.
     */
    public abstract short getTankLevel();

    public abstract short getBatteryLevelPercentage();

    /**
     * The mission is identified both by a primitive int, which is never null, and by a separate
     * String UId read through its own native call.
     */
    public abstract int getMissionId();

    public abstract String getMissionUId();

    /**
     * These three setters return nothing; their values go straight to the native side and no Java
     * field records them, so only later native calls can reflect them.
     */
    public abstract void setRunActionCommandType(CommandType commandType);

    public abstract void setRunActionMapId(String mapId, String actionId);

    public abstract void setCommandDef(String commandDef);

    /**
     * Unlike the other getters, this one takes an argument: the command definition string to look
     * up.
     */
    public abstract CommandReadinessDescriptor getCommandDefReadinessDescriptor(String commandDef);

    public abstract boolean isCurrentLocationAvailable();

    /**
     * The timeline comes back as one String from a single native call.
     */
    public abstract String getMissionTimeline();

    public static final class CppProxy extends MissionUIServiceData
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * Private, and it rejects a zero handle with RuntimeException before storing or
         * registering it, so every proxy carries a non-zero nativeRef for all later forwarded
         * calls.
         */
        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this,nativeRef);
        }

        @Override
        public ResolvedMissionStatus getResolvedMissionStatus()
        {
            // Every proxy method follows this shape: pass this.nativeRef first, then any
            // arguments, and return the native result unchanged.
            return native_getResolvedMissionStatus(this.nativeRef);
        }

        @Override
        public ResolvedDetailedMissionStatus getResolvedDetailedMissionStatus()
        {
            return native_getResolvedDetailedMissionStatus(this.nativeRef);
        }

        @Override
        public long getMissionDuration()
        {
            return native_getMissionDuration(this.nativeRef);
        }

        @Override
        public RobotErrorDescriptor getRobotError()
        {
            return native_getRobotError(this.nativeRef);
        }

        @Override
        public RobotReadinessState getRobotReadinessState()
        {
            return native_getRobotReadinessState(this.nativeRef);
        }

        @Override
        public ArrayList<RobotReadinessState> getConditionalReadinessStateList()
        {
            return native_getConditionalReadinessStateList(this.nativeRef);
        }

        @Override
        public String getCurrentLocationName()
        {
            return native_getCurrentLocationName(this.nativeRef);
        }

        @Override
        public String getSkipLocationName()
        {
            return native_getSkipLocationName(this.nativeRef);
        }

        @Override
        public HashMap<CommandType, CommandReadinessDescriptor> getCommandReadinessMap()
        {
            return native_getCommandReadinessMap(this.nativeRef);
        }

        @Override
        public boolean getIsReturningDockToEnd()
        {
            return native_getIsReturningDockToEnd(this.nativeRef);
        }

        @Override
        public boolean getIsCleaning()
        {
            return native_getIsCleaning(this.nativeRef);
        }

        @Override
        public boolean isPaused()
        {
            return native_isPaused(this.nativeRef);
        }

        @Override
        public boolean getIsCharging()
        {
            return native_getIsCharging(this.nativeRef);
        }

        @Override
        public boolean getIsChargingError()
        {
            return native_getIsChargingError(this.nativeRef);
        }

        @Override
        public boolean getIsFullyCharged()
        {
            return native_getIsFullyCharged(this.nativeRef);
        }

        @Override
        public boolean getIsBinfull()
        {
            return native_getIsBinfull(this.nativeRef);
        }

        @Override
        public boolean getIsTankLow()
        {
            return native_getIsTankLow(this.nativeRef);
        }

        @Override
        public String getChannelSuffix()
        {
            return native_getChannelSuffix(this.nativeRef);
        }

        @Override
        public boolean getIsAudioPlaying()
        {
            return native_getIsAudioPlaying(this.nativeRef);
        }

        @Override
        public Long getPauseTimeRemaining()
        {
            // The native method itself returns Long, so a null from native code reaches the caller
            // as null, not as zero.
            return native_getPauseTimeRemaining(this.nativeRef);
        }

        @Override
        public boolean getIsTraining()
        {
            return native_getIsTraining(this.nativeRef);
        }

        @Override
        public boolean getIsSpotCleaning()
        {
            return native_getIsSpotCleaning(this.nativeRef);
        }

        @Override
        public HashSet<MissionServiceState> getStateChangelist()
        {
            return native_getStateChangelist(this.nativeRef);
        }

        @Override
        public DockStatusDescriptor getEvacDockStatusDescriptor()
        {
            return native_getEvacDockStatusDescriptor(this.nativeRef);
        }

        @Override
        public EvacuationDockMode getEvacDockMode()
        {
            return native_getEvacDockMode(this.nativeRef);
        }

        @Override
        public RefillDockMode getRefillDockMode()
        {
            return native_getRefillDockMode(this.nativeRef);
        }

        @Override
        public PadWashMode getPadWashDockMode()
        {
            return native_getPadWashDockMode(this.nativeRef);
        }

        @Override
        public PadDryMode getPadDryDockMode()
        {
            return native_getPadDryDockMode(this.nativeRef);
        }

        @Override
        public DockStatusDescriptor getRefillDockStatusDescriptor()
        {
            return native_getRefillDockStatusDescriptor(this.nativeRef);
        }

        @Override
        public DockStatusDescriptor getPadWashDockStatusDescriptor()
        {
            return native_getPadWashDockStatusDescriptor(this.nativeRef);
        }

        @Override
        public DockStatusDescriptor getPadDryDockStatusDescriptor()
        {
            return native_getPadDryDockStatusDescriptor(this.nativeRef);
        }

        @Override
        public DockStatusDescriptor getCommonErrorDockStatusDescriptor()
        {
            return native_getCommonErrorDockStatusDescriptor(this.nativeRef);
        }

        @Override
        public boolean getIsLogStreamEnabled()
        {
            return native_getIsLogStreamEnabled(this.nativeRef);
        }

        @Override
        public String getLogStreamData()
        {
            return native_getLogStreamData(this.nativeRef);
        }

        @Override
        public DockState getDockState()
        {
            return native_getDockState(this.nativeRef);
        }

        @Override
        public short getTankLevel()
        {
            return native_getTankLevel(this.nativeRef);
        }

        @Override
        public short getBatteryLevelPercentage()
        {
            return native_getBatteryLevelPercentage(this.nativeRef);
        }

        @Override
        public int getMissionId()
        {
            return native_getMissionId(this.nativeRef);
        }

        @Override
        public String getMissionUId()
        {
            return native_getMissionUId(this.nativeRef);
        }

        @Override
        public void setRunActionCommandType(CommandType commandType)
        {
            // Forwards the CommandType to native code; this proxy keeps nothing but nativeRef.
            native_setRunActionCommandType(this.nativeRef,commandType);
        }

        @Override
        public void setRunActionMapId(String mapId, String actionId)
        {
            // Both ids go in the order given, mapId then actionId, in one native call.
            native_setRunActionMapId(this.nativeRef,mapId,actionId);
        }

        @Override
        public void setCommandDef(String commandDef)
        {
            native_setCommandDef(this.nativeRef,commandDef);
        }

        @Override
        public CommandReadinessDescriptor getCommandDefReadinessDescriptor(String commandDef)
        {
            // The commandDef argument follows the handle into the native lookup, and the resulting
            // descriptor is returned as is.
            return native_getCommandDefReadinessDescriptor(this.nativeRef,commandDef);
        }

        @Override
        public boolean isCurrentLocationAvailable()
        {
            return native_isCurrentLocationAvailable(this.nativeRef);
        }

        @Override
        public String getMissionTimeline()
        {
            return native_getMissionTimeline(this.nativeRef);
        }

        /**
         * Static and taking only the handle, so it can be called without a proxy instance;
         * NativeObjectManager receives the same handle in the constructor.
         */
        public static native void nativeDestroy(long nativeRef);


        /**
         * Each private native method takes the handle as its first parameter, which the public
         * overrides always supply from this.nativeRef.
         */
        private native ResolvedMissionStatus native_getResolvedMissionStatus(long nativeRef);
        private native ResolvedDetailedMissionStatus native_getResolvedDetailedMissionStatus(long nativeRef);
        private native long native_getMissionDuration(long nativeRef);
        private native RobotErrorDescriptor native_getRobotError(long nativeRef);
        private native RobotReadinessState native_getRobotReadinessState(long nativeRef);
        private native ArrayList<RobotReadinessState> native_getConditionalReadinessStateList(long nativeRef);
        private native String native_getCurrentLocationName(long nativeRef);
        private native String native_getSkipLocationName(long nativeRef);
        private native HashMap<CommandType, CommandReadinessDescriptor> native_getCommandReadinessMap(long nativeRef);
        private native boolean native_getIsReturningDockToEnd(long nativeRef);
        private native boolean native_getIsCleaning(long nativeRef);
        private native boolean native_isPaused(long nativeRef);
        private native boolean native_getIsCharging(long nativeRef);
        private native boolean native_getIsChargingError(long nativeRef);
        private native boolean native_getIsFullyCharged(long nativeRef);
        private native boolean native_getIsBinfull(long nativeRef);
        private native boolean native_getIsTankLow(long nativeRef);
        private native String native_getChannelSuffix(long nativeRef);
        private native boolean native_getIsAudioPlaying(long nativeRef);
        private native Long native_getPauseTimeRemaining(long nativeRef);
        private native boolean native_getIsTraining(long nativeRef);
        private native boolean native_getIsSpotCleaning(long nativeRef);
        private native HashSet<MissionServiceState> native_getStateChangelist(long nativeRef);
        private native DockStatusDescriptor native_getEvacDockStatusDescriptor(long nativeRef);
        private native EvacuationDockMode native_getEvacDockMode(long nativeRef);
        private native RefillDockMode native_getRefillDockMode(long nativeRef);
        private native PadWashMode native_getPadWashDockMode(long nativeRef);
        private native PadDryMode native_getPadDryDockMode(long nativeRef);
        private native DockStatusDescriptor native_getRefillDockStatusDescriptor(long nativeRef);
        private native DockStatusDescriptor native_getPadWashDockStatusDescriptor(long nativeRef);
        private native DockStatusDescriptor native_getPadDryDockStatusDescriptor(long nativeRef);
        private native DockStatusDescriptor native_getCommonErrorDockStatusDescriptor(long nativeRef);
        private native boolean native_getIsLogStreamEnabled(long nativeRef);
        private native String native_getLogStreamData(long nativeRef);
        private native DockState native_getDockState(long nativeRef);
        private native short native_getTankLevel(long nativeRef);
        private native short native_getBatteryLevelPercentage(long nativeRef);
        private native int native_getMissionId(long nativeRef);
        private native String native_getMissionUId(long nativeRef);
        private native void native_setRunActionCommandType(long nativeRef, CommandType commandType);
        private native void native_setRunActionMapId(long nativeRef, String mapId, String actionId);
        private native void native_setCommandDef(long nativeRef, String commandDef);
        private native CommandReadinessDescriptor native_getCommandDefReadinessDescriptor(long nativeRef, String commandDef);
        private native boolean native_isCurrentLocationAvailable(long nativeRef);
        private native String native_getMissionTimeline(long nativeRef);
    }
}

/*
 * Defines a read-only view of one robot's mission snapshot (location, charging, battery, dock
 * modes and statuses, readiness, errors and mission id) and a proxy that answers every query from
 * a native object. Callers hold the abstract type, and the nested CppProxy keeps only a native
 * handle, forwarding each getter to a matching private native method with that handle as its first
 * argument. Nothing but the handle is stored in Java, so every read returns whatever the native
 * side gives at that moment. The proxy's constructor requires a nonzero handle and registers
 * itself with NativeObjectManager.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Every accessor is abstract, so callers can work with any implementation; the one given here is
 * CppProxy below, which asks native code on each call.
 */
public abstract class MissionData {
    public abstract String getCurrentLocationName();
    public abstract boolean getIsCharging();
    public abstract boolean getIsFullyCharged();
    public abstract RobotReadinessState getRobotReadinessState();
    public abstract ResolvedDetailedMissionStatus getResolvedDetailedMissionStatus();
    public abstract ResolvedMissionStatus getResolvedMissionStatus();
    /**
     * Returns a java.util.HashMap of readiness descriptors keyed by CommandType, so looking up a
     * command that has no entry yields null.
     */
    public abstract HashMap<CommandType, CommandReadinessDescriptor> getCommandReadinessMap();
    public abstract boolean getIsBinfull();
    /**
     * Short is boxed, so unlike getBatteryLevelPercentage's primitive short it can carry null;
     * check it before unboxing to avoid a NullPointerException.
     */
    public abstract Short getTankLevel();
    public abstract short getBatteryLevelPercentage();
    public abstract DockState getDockState();
    /**
     * This overload takes MissionData, not Object, so it does not override Object.equals; HashMap,
     * HashSet and other equals(Object) callers keep identity comparison unless the argument's
     * static type is MissionData.
     */
    public abstract boolean equals(MissionData otherData);
    /**
     * Boxed Long, so the value may be null; unbox only after a null check.
     */
    public abstract Long getPauseTimeRemaining();
    public abstract EvacuationDockMode getEvacDockMode();
    public abstract RefillDockMode getRefillDockMode();
    public abstract PadDryMode getPadDryDockMode();
    public abstract PadWashMode getPadWashDockMode();
    public abstract RobotErrorDescriptor getRobotError();
    /**
     * Unlike getRobotReadinessState, which returns a single state, this returns an ArrayList of
     * them.
     */
    public abstract ArrayList<RobotReadinessState> getConditionalReadinessStateList();
    public abstract DockStatusDescriptor getEvacDockStatusDescriptor();
    public abstract DockStatusDescriptor getRefillDockStatusDescriptor();
    public abstract DockStatusDescriptor getPadDryDockStatusDescriptor();
    public abstract DockStatusDescriptor getPadWashDockStatusDescriptor();
    public abstract String getSkipLocationName();
    public abstract int getMissionId();
    public abstract DockStatusDescriptor getCommonErrorDockStatusDescriptor();

    /**
     * Java side of a native MissionData: it holds only a handle and sends every query across JNI.
     */
    public static final class CppProxy extends MissionData
    {
        /**
         * Native handle, fixed for the proxy's lifetime and passed as the first argument of every
         * private native method below.
         */
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * Private, so only this class or native code through JNI can construct a proxy.
         */
        private CppProxy(long nativeRef)
        {
            // A zero handle would leave every later native call with no object to act on, so it is
            // refused before anything is stored or registered.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            // Registration comes after the handle is stored, so NativeObjectManager sees a proxy
            // already tied to that handle.
            NativeObjectManager.register(this, nativeRef);
        }

        /**
         * Static and handle-based, so native memory can be released without needing a live proxy
         * instance.
         */
        public static native void nativeDestroy(long nativeRef);
        @Override
        public String getCurrentLocationName()
        {
            // Nothing is cached in Java; each call asks native code again, so two calls can return
            // different results.
            return native_getCurrentLocationName(this.nativeRef);
        }
        private native String native_getCurrentLocationName(long __nativeRef);

        @Override
        public boolean getIsCharging()
        {
            return native_getIsCharging(this.nativeRef);
        }
        private native boolean native_getIsCharging(long __nativeRef);

        @Override
        public boolean getIsFullyCharged()
        {
            return native_getIsFullyCharged(this.nativeRef);
        }
        private native boolean native_getIsFullyCharged(long __nativeRef);

        @Override
        public RobotReadinessState getRobotReadinessState()
        {
            return native_getRobotReadinessState(this.nativeRef);
        }
        private native RobotReadinessState native_getRobotReadinessState(long __nativeRef);

        @Override
        public ResolvedDetailedMissionStatus getResolvedDetailedMissionStatus()
        {
            return native_getResolvedDetailedMissionStatus(this.nativeRef);
        }
        private native ResolvedDetailedMissionStatus native_getResolvedDetailedMissionStatus(long __nativeRef);

        @Override
        public ResolvedMissionStatus getResolvedMissionStatus()
        {
            return native_getResolvedMissionStatus(this.nativeRef);
        }
        private native ResolvedMissionStatus native_getResolvedMissionStatus(long __nativeRef);

        @Override
        public HashMap<CommandType, CommandReadinessDescriptor> getCommandReadinessMap()
        {
            return native_getCommandReadinessMap(this.nativeRef);
        }
        private native HashMap<CommandType, CommandReadinessDescriptor> native_getCommandReadinessMap(long __nativeRef);

        @Override
        public boolean getIsBinfull()
        {
            return native_getIsBinfull(this.nativeRef);
        }
        private native boolean native_getIsBinfull(long __nativeRef);

        @Override
        public Short getTankLevel()
        {
            // The native result is returned as a boxed Short without unboxing here, so a null from
            // native code passes straight to the caller.
            return native_getTankLevel(this.nativeRef);
        }
        private native Short native_getTankLevel(long __nativeRef);

        @Override
        public short getBatteryLevelPercentage()
        {
            return native_getBatteryLevelPercentage(this.nativeRef);
        }
        private native short native_getBatteryLevelPercentage(long __nativeRef);

        @Override
        public DockState getDockState()
        {
            return native_getDockState(this.nativeRef);
        }
        private native DockState native_getDockState(long __nativeRef);

        @Override
        public boolean equals(MissionData otherData)
        {
            // otherData goes to native code as a Java object, not as a handle, so a non-proxy
            // MissionData or null is handed over unchanged and the native side decides the result.
            return native_equals(this.nativeRef, otherData);
        }
        private native boolean native_equals(long __nativeRef, MissionData otherData);

        @Override
        public Long getPauseTimeRemaining()
        {
            return native_getPauseTimeRemaining(this.nativeRef);
        }
        private native Long native_getPauseTimeRemaining(long __nativeRef);

        @Override
        public EvacuationDockMode getEvacDockMode()
        {
            return native_getEvacDockMode(this.nativeRef);
        }
        private native EvacuationDockMode native_getEvacDockMode(long __nativeRef);

        @Override
        public RefillDockMode getRefillDockMode()
        {
            return native_getRefillDockMode(this.nativeRef);
        }
        private native RefillDockMode native_getRefillDockMode(long __nativeRef);

        @Override
        public PadDryMode getPadDryDockMode()
        {
            return native_getPadDryDockMode(this.nativeRef);
        }
        private native PadDryMode native_getPadDryDockMode(long __nativeRef);

        @Override
        public PadWashMode getPadWashDockMode()
        {
            return native_getPadWashDockMode(this.nativeRef);
        }
        private native PadWashMode native_getPadWashDockMode(long __nativeRef);

        @Override
        public RobotErrorDescriptor getRobotError()
        {
            return native_getRobotError(this.nativeRef);
        }
        private native RobotErrorDescriptor native_getRobotError(long __nativeRef);

        @Override
        public ArrayList<RobotReadinessState> getConditionalReadinessStateList()
        {
            return native_getConditionalReadinessStateList(this.nativeRef);
        }
        private native ArrayList<RobotReadinessState> native_getConditionalReadinessStateList(long __nativeRef);

        @Override
        public DockStatusDescriptor getEvacDockStatusDescriptor()
        {
            return native_getEvacDockStatusDescriptor(this.nativeRef);
        }
        private native DockStatusDescriptor native_getEvacDockStatusDescriptor(long __nativeRef);

        @Override
        public DockStatusDescriptor getRefillDockStatusDescriptor()
        {
            return native_getRefillDockStatusDescriptor(this.nativeRef);
        }
        private native DockStatusDescriptor native_getRefillDockStatusDescriptor(long __nativeRef);

        @Override
        public DockStatusDescriptor getPadDryDockStatusDescriptor()
        {
            return native_getPadDryDockStatusDescriptor(this.nativeRef);
        }
        private native DockStatusDescriptor native_getPadDryDockStatusDescriptor(long __nativeRef);

        @Override
        public DockStatusDescriptor getPadWashDockStatusDescriptor()
        {
            return native_getPadWashDockStatusDescriptor(this.nativeRef);
        }
        private native DockStatusDescriptor native_getPadWashDockStatusDescriptor(long __nativeRef);

        @Override
        public String getSkipLocationName()
        {
            return native_getSkipLocationName(this.nativeRef);
        }
        private native String native_getSkipLocationName(long __nativeRef);

        @Override
        public int getMissionId()
        {
            // Primitive int, so unlike the tank level and pause time getters there is no null case
            // to handle.
            return native_getMissionId(this.nativeRef);
        }
        private native int native_getMissionId(long __nativeRef);

        @Override
        public DockStatusDescriptor getCommonErrorDockStatusDescriptor()
        {
            // Same forwarding pattern as the other dock status getters; a new getter needs both an
            // abstract declaration above and a matching private native method here, implemented on
            // the native side.
            return native_getCommonErrorDockStatusDescriptor(this.nativeRef);
        }
        private native DockStatusDescriptor native_getCommonErrorDockStatusDescriptor(long __nativeRef);
    }
}

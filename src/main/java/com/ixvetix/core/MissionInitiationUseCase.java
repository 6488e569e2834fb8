/*
 * Declares how to start a robot's mission and how to watch whether a mission can start or the map
 * can be edited, plus a proxy forwarding each call with its native handle to native code. Each of
 * the two watches pairs an observe call taking a JSON callback with an unsubscribe call taking
 * only the robot id. String keys and negative integer failure codes are published alongside as
 * constants.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class MissionInitiationUseCase extends CoreUseCase {
    /**
     * Ends in a hyphen, unlike the JSON keys, so it reads as a prefix for a longer key rather than
     * a complete one.
     */
    public static final String OBSERVE_CAN_START_MISSION_DESCRIPTOR_KEY = "observeCanStartMissionDescriptor-";

    /**
     * JSON field name in snake_case, whereas the observe keys are camelCase prefixes.
     */
    public static final String CAN_START_MISSION_JSON_KEY = "can_start_mission";

    public static final String OBSERVE_CAN_MAP_EDIT_DESCRIPTOR_KEY = "observeCanMapEditDescriptor-";

    public static final String CAN_MAP_EDIT_JSON_KEY = "can_map_edit";

    public static final String TYPE_NAME = "MissionInitiationUseCase";

    /**
     * Failure codes run consecutively from -1 to -9 with one value per cause, so a new code needs
     * a value not already taken, such as -10.
     */
    public static final int USE_CASE_ALREADY_DESTROYED = -1;

    public static final int COMMAND_DEF_LIST_EMPTY = -2;

    public static final int PRIMARY_COMMAND_DEF_EMPTY = -3;

    public static final int SECONDARY_COMMAND_DEF_EMPTY = -4;

    /** * AssetViewData for robot is Null */
    public static final int ASSET_VIEW_DATA_NULL = -5;

    public static final int INVALID_START_COMMAND = -6;

    public static final int UNSPECIFIED_START_FAILURE = -7;

    public static final int INVALID_PAD_START_FAILURE = -8;

    public static final int TANK_LOW_START_FAILURE = -9;

    public abstract void observeCanStartMission(String robotDid,
            com.ixvetix.core.ObservableUseCaseJsonCallback jsonCallback);

    public abstract void unsubscribeCanStartMissionObservers(String robotDid);

    public abstract void observeCanMapEdit(String robotDid,
            com.ixvetix.core.ObservableUseCaseJsonCallback jsonCallback);

    public abstract void unsubscribeCanMapEditObservers(String robotDid);

    /**
     * The Future's type is Unit, so it carries no result value, only completion.
     */
    public abstract com.ixvetix.djinni.Future<com.ixvetix.djinni.Unit> startMission(String robotDid);

    public static final class CppProxy extends MissionInitiationUseCase {
        private final long nativeRef;

        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * Same check as the other proxies: the handle must be nonzero before it is stored and
         * registered.
         */
        private CppProxy(long nativeRef) {
            if (nativeRef == 0)
                throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public com.ixvetix.djinni.Future<com.ixvetix.djinni.Unit> startMission(String robotDid) {
            return native_startMission(this.nativeRef, robotDid);
        }

        private native com.ixvetix.djinni.Future<com.ixvetix.djinni.Unit> native_startMission(long __nativeRef,
                String robotDid);

        @Override
        public void observeCanStartMission(String robotDid,
                com.ixvetix.core.ObservableUseCaseJsonCallback jsonCallback) {
            // Passes the callback object itself to native code along with the handle; the proxy
            // keeps no reference to it.
            native_observeCanStartMission(this.nativeRef, robotDid, jsonCallback);
        }

        private native void native_observeCanStartMission(long __nativeRef, String robotDid,
                com.ixvetix.core.ObservableUseCaseJsonCallback jsonCallback);

        @Override
        public void unsubscribeCanStartMissionObservers(String robotDid) {
            native_unsubscribeCanStartMissionObservers(this.nativeRef, robotDid);
        }

        private native void native_unsubscribeCanStartMissionObservers(long __nativeRef, String robotDid);

        @Override
        public void observeCanMapEdit(String robotDid,
                com.ixvetix.core.ObservableUseCaseJsonCallback jsonCallback) {
            native_observeCanMapEdit(this.nativeRef, robotDid, jsonCallback);
        }

        private native void native_observeCanMapEdit(long __nativeRef, String robotDid,
                com.ixvetix.core.ObservableUseCaseJsonCallback jsonCallback);

        @Override
        public void unsubscribeCanMapEditObservers(String robotDid) {
            // Mirrors unsubscribeCanStartMissionObservers for the map-edit watch, again by robot
            // id alone.
            native_unsubscribeCanMapEditObservers(this.nativeRef, robotDid);
        }

        private native void native_unsubscribeCanMapEditObservers(long __nativeRef, String robotDid);
    }
}

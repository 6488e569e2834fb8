/*
 * Declares the operations for commanding a robot's mission and watching its mission data, each
 * keyed by a robot identifier string, plus a proxy that forwards them to native code. Command
 * sends return a Future of Boolean instead of blocking, while observation registers a JSON
 * callback and a separate call removes the observers for that robot. The nested CppProxy stores
 * only its native handle and passes it first to each private native method.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class MissionDataUseCase extends CoreUseCase {
    /**
     * Equals the simple class name, giving a string identifier for this use case type.
     */
    public static final String TYPE_NAME = "MissionDataUseCase";

    public static final int NO_SERVICE_DATA = -1;

    /**
     * Takes a CommandType; the sibling sendMissionCommandJson takes a JSON string instead, and
     * both hand back a Future of Boolean.
     */
    public abstract com.ixvetix.djinni.Future<Boolean> sendMissionCommand(String robotDid, CommandType mc);

    public abstract com.ixvetix.djinni.Future<Boolean> sendMissionCommandJson(String robotDid, String missionConfigJson);

    public abstract void observeMissionData(String robotDid, ObservableUseCaseJsonCallback jsonCallback);

    /**
     * Takes only the robot id, with no callback, so it cannot single out one of several callbacks
     * registered for that robot.
     */
    public abstract void unsubscribeMissionDataObservers(String robotDid);

    public static final class CppProxy extends MissionDataUseCase
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);
        @Override
        public com.ixvetix.djinni.Future<Boolean> sendMissionCommand(String robotDid, CommandType mc)
        {
            // Forwards the arguments unchanged after the handle; the Future comes straight from
            // native code.
            return native_sendMissionCommand(this.nativeRef, robotDid, mc);
        }
        private native com.ixvetix.djinni.Future<Boolean> native_sendMissionCommand(long __nativeRef, String robotDid, CommandType mc);

        @Override
        public com.ixvetix.djinni.Future<Boolean> sendMissionCommandJson(String robotDid, String missionConfigJson)
        {
            return native_sendMissionCommandJson(this.nativeRef, robotDid, missionConfigJson);
        }
        private native com.ixvetix.djinni.Future<Boolean> native_sendMissionCommandJson(long __nativeRef, String robotDid, String missionConfigJson);

        @Override
        public void observeMissionData(String robotDid, ObservableUseCaseJsonCallback jsonCallback)
        {
            native_observeMissionData(this.nativeRef, robotDid, jsonCallback);
        }
        private native void native_observeMissionData(long __nativeRef, String robotDid, ObservableUseCaseJsonCallback jsonCallback);

        @Override
        public void unsubscribeMissionDataObservers(String robotDid)
        {
            native_unsubscribeMissionDataObservers(this.nativeRef, robotDid);
        }
        private native void native_unsubscribeMissionDataObservers(long __nativeRef, String robotDid);
    }
}

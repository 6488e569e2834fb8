/*
 * Declares two asynchronous queries, one for the cleaning preference descriptors available for a
 * robot on a given map and one for the last mission configuration as a string, with a proxy
 * forwarding both with its handle to native code.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/** Preferences UseCase */
public abstract class MissionPreferencesUseCase extends CoreUseCase {
    public static final String TYPE_NAME = "MissionPreferencesUseCase";

    // Future Returns
    public abstract com.ixvetix.djinni.Future<java.util.ArrayList<com.ixvetix.core.CleaningPreferencesDescriptor>> getAvailablePreferences(
            String robotDid, String mapId);
    /**
     * Returns a Future of String, so any parsing of the result is left to the caller.
     */
    public abstract com.ixvetix.djinni.Future<String> fetchLastMissionConfig(String robotDid);

    public static final class CppProxy extends MissionPreferencesUseCase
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
        public com.ixvetix.djinni.Future<java.util.ArrayList<com.ixvetix.core.CleaningPreferencesDescriptor>> getAvailablePreferences(String robotDid, String mapId)
        {
            // Both ids are passed to native code untouched, after the handle.
            return native_getAvailablePreferences(this.nativeRef, robotDid, mapId);
        }
        private native com.ixvetix.djinni.Future<java.util.ArrayList<com.ixvetix.core.CleaningPreferencesDescriptor>> native_getAvailablePreferences(long __nativeRef, String robotDid, String mapId);

        @Override
        public com.ixvetix.djinni.Future<String> fetchLastMissionConfig(String jsonArgs)
        {
            // The override names its parameter jsonArgs while the abstract declaration says
            // robotDid; the same string is forwarded unchanged either way.
            return native_fetchLastMissionConfig(this.nativeRef, jsonArgs);
        }
        private native com.ixvetix.djinni.Future<String> native_fetchLastMissionConfig(long __nativeRef, String jsonArgs);
    }
}

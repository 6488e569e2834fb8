/*
 * Each constant is the exact string a channel is recorded as, several shortened or differently
 * cased from their Java names, so code should compare against these constants rather than retype
 * the text. The nested CppProxy holds a native handle but declares no forwarding methods.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/** 
 * Constants class for enumerating the various initiator source channels.
 */
public abstract class MissionHistoryInitiatorSource {
    public static final String CLOUD = "cloud";
    /**
     * Value is rmtApp, not the constant's name, and String.equals comparisons are case-sensitive.
     */
    public static final String REMOTE_APP = "rmtApp";
    public static final String LOCAL_APP = "localApp";
    public static final String SCHEDULE = "schedule";
    public static final String SIRI = "siri";
    public static final String ALEXA = "alexa";
    public static final String IFTTT = "ifttt";
    public static final String MANUAL = "manual";
    public static final String DEMO = "demo";
    /**
     * TEAMING maps to the shorter team.
     */
    public static final String TEAMING = "team";
    public static final String ALISMART = "alismart";
    public static final String GOOGLE = "google";
    public static final String IFTTTC = "iftttc";
    public static final String INTERNAL = "internal";
    public static final String SHELL = "shell";

    public static final class CppProxy extends MissionHistoryInitiatorSource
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
    }
}

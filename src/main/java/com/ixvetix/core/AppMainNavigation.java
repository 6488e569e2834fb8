/*
 * Assigns integer codes to navigation destinations, numbered 1 through 14 in declaration order. It
 * also declares a proxy subclass that wraps a nonzero native handle. The proxy registers itself
 * with NativeObjectManager when built and declares a static native destroy hook. It adds no other
 * behaviour.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AppMainNavigation {
    /**
     * The codes run consecutively from 1, so 0 matches none of them.
     */
    public static final int TO_NEW_MISSION = 1;


    public static final int TO_NEW_MISSION_V2 = 2;


    public static final int TO_HELP = 3;


    public static final int TO_ROBOT_BETA = 4;


    public static final int TO_MY_HOME = 5;


    public static final int TO_ACCOUNT_PRIVACY = 6;


    public static final int TO_ADD_ROBOT = 7;


    public static final int TO_ROBOT_STORE = 8;


    public static final int TO_MYI_ROBOT_SELECT = 9;


    public static final int TO_ROBOT_HEALTH = 10;


    public static final int TO_ROBOT_STORE_DASHBOARD = 11;


    public static final int TO_ROBOT_HEALTH_WEB = 12;


    public static final int TO_NEW_MONITORING_MISSION = 13;


    public static final int TO_ASSET_SETTINGS = 14;

    public static final class CppProxy extends AppMainNavigation
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle is rejected before registration, so no proxy is ever registered
            // against a zero reference.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);
    }
}

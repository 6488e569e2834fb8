/*
 * Gathers URL, cookie, domain, journey and asset-info helpers that are implemented natively and
 * exposed as static methods, so callers need no instance. The class keeps no static fields, so any
 * state these calls share lives on the native side. Its CppProxy only wraps a non-zero native
 * handle registered with NativeObjectManager.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class WebClientUtils {

    public static native boolean isNotBonfire(String url);

    public static native ArrayList<String> getTrustArcCookieNames();

    public static native boolean shouldBeHandledByApplication(String url);

    /**
     * The timestamp is passed as a raw long; this code sets no unit for it.
     */
    public static native boolean shouldExpireOldCookies(long appLatestSaveTimestamp);

    public static native UrlDisplayType getUrlDisplayType(String url);

    public static native String getDefaultTitleIdForUrl(String url);

    /**
     * Returns a String from native code. Java strings are immutable, so the url passed in is never
     * modified.
     */
    public static native String updateUTMParameterFor(String url, String utmParameter);

    public static native boolean isDomainWhitelisted(String domain);

    public static native void clearUserJourney();

    public static native void addInteractionPointToJourney(String url);

    public static native String getLastKnownJourney();

    public static native HashMap<String, String> getAssetSpecificInfoFrom(NotificationCenterDataItem item);

    public static native HashMap<String, String> getAssetSpecificInfo(String assetSku);

    public static final class CppProxy extends WebClientUtils {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            if (nativeRef == 0)
                throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);
    }
}

/*
 * Exposes dynamic resource bundles only through static native functions: localized strings and
 * links, files, images, videos and script files, plus language switching and bundle download,
 * replacement and version queries. Availability and script requests report back through callback
 * objects passed in, and the script requests also return a status right away. The CppProxy
 * subclass has no instance methods; it only holds a non-zero native handle.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class DynamicResources {

    public static final String KEY_DEFAULT_BUNDLE_NAME = "primeDynamicResourceBundle";

    public static final String KEY_SUFFIX = "_dmc";

    public static native void notifyDynamicResourcesAvailability(DynamicResourceStatusCallback cb);

    /**
     * Resolves a link by its key, passing the string map of parameters to native code along with
     * it.
     */
    public static native String getLink(String linkKey, HashMap<String,String> params);

    public static native String getString(String fileName, String key);

    public static native String getLanguageSpecificString(String language, String fileName, String key);

    public static native void changeLanguage(String language);

    public static native boolean isLanguageSupported(String language);

    public static native void clearSecondaryLanguageStrings();

    public static native void downloadBundle(String bundle);

    public static native void cancelDownloadBundle( String bundle );

    /**
     * Takes the new bundle contents as raw bytes and returns a String result from native code.
     */
    public static native String replaceDRB(String drbName, byte[] data);

    public static native short getDRBVersion(String bundle);

    public static native ArrayList<String> getAvailableDRBNames();

    /**
     * getScriptFile and requestScriptFile share a signature: each returns a request status and
     * also receives a callback.
     */
    public static native DynamicResourcesScriptRequestStatus getScriptFile(String fileName, String path, DynamicResourceRequestCallback callback);

    public static native DynamicResourcesScriptRequestStatus requestScriptFile(String fileName, String path, DynamicResourceRequestCallback callback);

    public static native byte[] getFile(String fileName);

    public static native byte[] getImage(String fileName);

    public static native String getVideo(String fileName);

    public static native String getParameterizedAssetString(String path, String fileName);

    /**
     * The five hasAvailable checks each take an ArrayList of drbs names and answer with one
     * boolean for the whole list.
     */
    public static native boolean hasAvailableStrings(ArrayList<String> drbs);

    public static native boolean hasAvailableLinks(ArrayList<String> drbs);

    public static native boolean hasAvailableImages(ArrayList<String> drbs);

    public static native boolean hasAvailableFiles(ArrayList<String> drbs);

    public static native boolean hasAvailableVideos(ArrayList<String> drbs);

    public static final class CppProxy extends DynamicResources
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

/*
 * Exposes a native data object in two directions: getters read what the native service currently
 * holds, and setters store values into the same object before it is handed to a command. The
 * getters cover a state changelist, asset readiness and asset lists, feedback groups and
 * categories with their translated labels, survey status and data, and several URLs. The abstract
 * class keeps no state. CppProxy keeps only the native handle and forwards each call, one to one,
 * to a private native method that takes that handle as its first argument. Nothing is cached in
 * Java, so two reads of the same getter each cross into native code.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The data the application service publishes, and the arguments of its commands.
 */
public abstract class ApplicationUIServiceData {
    /**
     * Entries are ApplicationUIServiceState constants, so a reader can test for one kind of change
     * with contains, for example contains(UpdateAssetsReadyStatus), before reading the related
     * getter.
     */
    public abstract ArrayList<ApplicationUIServiceState> getStateChangelist();

    /**
     * Returns a primitive boolean, so unlike the list and String getters it cannot return null.
     */
    public abstract boolean areAssetsReady();

    /**
     * Available assets come back as PMIAssetInfo objects while getActiveAssets returns only
     * Strings, so the two lists differ in element type and cannot be matched element by element
     * with equals.
     */
    public abstract ArrayList<PMIAssetInfo> getAvailableAssets();

    public abstract ArrayList<String> getActiveAssets();

    /**
     * Each group returned here is the argument that getFeedbackGroupTranslation and
     * getFeedbackScreenCategories take, so callers list the groups first and then ask for the
     * categories of one group.
     */
    public abstract ArrayList<FeedbackGroup> getFeedbackScreenGroups();

    public abstract String getFeedbackGroupTranslation(FeedbackGroup group);

    public abstract ArrayList<FeedbackCategory> getFeedbackScreenCategories(FeedbackGroup group);

    /**
     * The label is looked up by a native call for one category at a time; the same
     * FeedbackCategory value is what setBugReportData takes as its third argument.
     */
    public abstract String getFeedbackCategoryTranslation(FeedbackCategory category);

    public abstract boolean getBadAssetPasswordErrorOccured();

    public abstract String getSurveyAction();

    public abstract SurveyRequestStatus getSurveyRequestStatus();

    public abstract String getSurveyData();

    public abstract PlatformManager getPlatformManager();

    /**
     * Takes a ContentStackURLVersion, so one data object can return a different URL for each
     * version; the other URL getters take no argument.
     */
    public abstract String getContentStackURL(ContentStackURLVersion version);

    public abstract String getSiteCoreURL();

    public abstract String getCountryCode();

    public abstract String getCopyrightNoticesURL();

    /**
     * Sets a whole bug report in one call: the free text, a robot id, the chosen category, a log
     * stream, network diagnostic results keyed by NetworkDiagnosticRoutines, the app version, file
     * lists keyed by BugReportFileType, and whether the report is automatic. There is no setter
     * for a single part, so changing one part means passing every argument again.
     */
    public abstract void setBugReportData(String reportDetail, String robotId, FeedbackCategory category, String logStream, HashMap<NetworkDiagnosticRoutines, String> networkDiagnostics, String appVersion, HashMap<BugReportFileType, ArrayList<String>> files, boolean isAutomatic);

    /**
     * backupPersistentMaps is a boxed Boolean, so it alone among the three flags may be null,
     * while reset and remoteResetSupported are primitives that always carry true or false.
     */
    public abstract void setAssetForResetOrRemoval(String assetId, boolean reset, boolean remoteResetSupported, Boolean backupPersistentMaps);

    public abstract void setCountryCode(String countryCode);

    public abstract void setShouldShowNewFeature(boolean shouldShow);

    public abstract void setEnvironmentName(String name);

    public abstract void setContentStackName(String name);

    public abstract void setHelpContentEnvironmentName(String name);

    public abstract void setUpcomingCurrentAssetId(String assetId);

    /**
     * The four survey setters (id, response items, asset id, event id) are separate calls, so
     * every value a command needs must be set before the data object is passed on.
     */
    public abstract void setSurveyId(String surveyId);

    public abstract void setSurveyResponse(ArrayList<SurveyResponseItem> surveyResponse);

    public abstract void setSurveyAssetId(String assetId);

    public abstract void setSurveyEventId(String eventId);

    /**
     * Takes the same PlatformManager type that getPlatformManager returns, so a manager read from
     * one data object can be set onto another.
     */
    public abstract void setPlatformManager(PlatformManager platformManager);

    public abstract void setAppDownloadUrl(String url);

    public abstract void setApplicationVersion(String version);

    public abstract void setConnectAllAssetsEnabled(boolean enabled);

    /**
     * Takes the URL, the method and the body as three separate Strings in that order, and Java
     * passes all three on unchanged.
     */
    public abstract void setHttpsRequest(String url, String method, String body);

    /**
     * Final proxy whose only data is the native handle; it overrides every abstract method above
     * with a call to a matching private native method.
     */
    public static final class CppProxy extends ApplicationUIServiceData
    {
        /**
         * Fixed at construction and passed as the first argument of every forwarding call, so all
         * calls on one proxy reach the same native object.
         */
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * Private, so Java callers never build a proxy; the native side constructs it around its
         * handle through JNI.
         */
        private CppProxy(long nativeRef)
        {
            // A zero handle is refused with a RuntimeException before registration, so no proxy
            // forwards calls with a null native pointer.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            // Registering with NativeObjectManager hands over this proxy and its handle, which
            // ties the release of the native object to the proxy's lifetime rather than to an
            // explicit call.
            NativeObjectManager.register(this, nativeRef);
        }

        /**
         * It is static and takes a raw handle instead of a proxy, so it can run after the proxy
         * itself is gone.
         */
        public static native void nativeDestroy(long nativeRef);

        @Override
        public ArrayList<ApplicationUIServiceState> getStateChangelist()
        {
            // Every override below has this shape: pass nativeRef and the Java arguments
            // unchanged, and return whatever the native call returns.
            return native_getStateChangelist(this.nativeRef);
        }
        private native ArrayList<ApplicationUIServiceState> native_getStateChangelist(long _nativeRef);

        @Override
        public boolean areAssetsReady()
        {
            return native_areAssetsReady(this.nativeRef);
        }
        private native boolean native_areAssetsReady(long _nativeRef);

        @Override
        public ArrayList<PMIAssetInfo> getAvailableAssets()
        {
            return native_getAvailableAssets(this.nativeRef);
        }
        private native ArrayList<PMIAssetInfo> native_getAvailableAssets(long _nativeRef);

        @Override
        public ArrayList<String> getActiveAssets()
        {
            return native_getActiveAssets(this.nativeRef);
        }
        private native ArrayList<String> native_getActiveAssets(long _nativeRef);

        @Override
        public ArrayList<FeedbackGroup> getFeedbackScreenGroups()
        {
            return native_getFeedbackScreenGroups(this.nativeRef);
        }
        private native ArrayList<FeedbackGroup> native_getFeedbackScreenGroups(long _nativeRef);

        @Override
        public String getFeedbackGroupTranslation(FeedbackGroup group)
        {
            return native_getFeedbackGroupTranslation(this.nativeRef, group);
        }
        private native String native_getFeedbackGroupTranslation(long _nativeRef, FeedbackGroup group);

        @Override
        public ArrayList<FeedbackCategory> getFeedbackScreenCategories(FeedbackGroup group)
        {
            return native_getFeedbackScreenCategories(this.nativeRef, group);
        }
        private native ArrayList<FeedbackCategory> native_getFeedbackScreenCategories(long _nativeRef, FeedbackGroup group);

        @Override
        public String getFeedbackCategoryTranslation(FeedbackCategory category)
        {
            return native_getFeedbackCategoryTranslation(this.nativeRef, category);
        }
        private native String native_getFeedbackCategoryTranslation(long _nativeRef, FeedbackCategory category);

        @Override
        public boolean getBadAssetPasswordErrorOccured()
        {
            return native_getBadAssetPasswordErrorOccured(this.nativeRef);
        }
        private native boolean native_getBadAssetPasswordErrorOccured(long _nativeRef);

        @Override
        public String getSurveyAction()
        {
            return native_getSurveyAction(this.nativeRef);
        }
        private native String native_getSurveyAction(long _nativeRef);

        @Override
        public SurveyRequestStatus getSurveyRequestStatus()
        {
            return native_getSurveyRequestStatus(this.nativeRef);
        }
        private native SurveyRequestStatus native_getSurveyRequestStatus(long _nativeRef);

        @Override
        public String getSurveyData()
        {
            return native_getSurveyData(this.nativeRef);
        }
        private native String native_getSurveyData(long _nativeRef);

        @Override
        public PlatformManager getPlatformManager()
        {
            return native_getPlatformManager(this.nativeRef);
        }
        private native PlatformManager native_getPlatformManager(long _nativeRef);

        @Override
        public String getContentStackURL(ContentStackURLVersion version)
        {
            return native_getContentStackURL(this.nativeRef, version);
        }
        private native String native_getContentStackURL(long _nativeRef, ContentStackURLVersion version);

        @Override
        public String getSiteCoreURL()
        {
            return native_getSiteCoreURL(this.nativeRef);
        }
        private native String native_getSiteCoreURL(long _nativeRef);

        @Override
        public String getCountryCode()
        {
            return native_getCountryCode(this.nativeRef);
        }
        private native String native_getCountryCode(long _nativeRef);

        @Override
        public String getCopyrightNoticesURL()
        {
            return native_getCopyrightNoticesURL(this.nativeRef);
        }
        private native String native_getCopyrightNoticesURL(long _nativeRef);

        @Override
        public void setBugReportData(String reportDetail, String robotId, FeedbackCategory category, String logStream, HashMap<NetworkDiagnosticRoutines, String> networkDiagnostics, String appVersion, HashMap<BugReportFileType, ArrayList<String>> files, boolean isAutomatic)
        {
            // All eight arguments are forwarded in declaration order; reordering the parameters
            // here without changing the native signature would send values into the wrong slots.
            native_setBugReportData(this.nativeRef, reportDetail, robotId, category, logStream, networkDiagnostics, appVersion, files, isAutomatic);
        }
        private native void native_setBugReportData(long _nativeRef, String reportDetail, String robotId, FeedbackCategory category, String logStream, HashMap<NetworkDiagnosticRoutines, String> networkDiagnostics, String appVersion, HashMap<BugReportFileType, ArrayList<String>> files, boolean isAutomatic);

        @Override
        public void setAssetForResetOrRemoval(String assetId, boolean reset, boolean remoteResetSupported, Boolean backupPersistentMaps)
        {
            // The boxed backupPersistentMaps is forwarded as an object, so a null here reaches the
            // native method as null.
            native_setAssetForResetOrRemoval(this.nativeRef, assetId, reset, remoteResetSupported, backupPersistentMaps);
        }
        private native void native_setAssetForResetOrRemoval(long _nativeRef, String assetId, boolean reset, boolean remoteResetSupported, Boolean backupPersistentMaps);

        @Override
        public void setCountryCode(String countryCode)
        {
            native_setCountryCode(this.nativeRef, countryCode);
        }
        private native void native_setCountryCode(long _nativeRef, String countryCode);

        @Override
        public void setShouldShowNewFeature(boolean shouldShow)
        {
            native_setShouldShowNewFeature(this.nativeRef, shouldShow);
        }
        private native void native_setShouldShowNewFeature(long _nativeRef, boolean shouldShow);

        @Override
        public void setEnvironmentName(String name)
        {
            native_setEnvironmentName(this.nativeRef, name);
        }
        private native void native_setEnvironmentName(long _nativeRef, String name);

        @Override
        public void setContentStackName(String name)
        {
            native_setContentStackName(this.nativeRef, name);
        }
        private native void native_setContentStackName(long _nativeRef, String name);

        @Override
        public void setHelpContentEnvironmentName(String name)
        {
            native_setHelpContentEnvironmentName(this.nativeRef, name);
        }
        private native void native_setHelpContentEnvironmentName(long _nativeRef, String name);

        @Override
        public void setUpcomingCurrentAssetId(String assetId)
        {
            native_setUpcomingCurrentAssetId(this.nativeRef, assetId);
        }
        private native void native_setUpcomingCurrentAssetId(long _nativeRef, String assetId);

        @Override
        public void setSurveyId(String surveyId)
        {
            native_setSurveyId(this.nativeRef, surveyId);
        }
        private native void native_setSurveyId(long _nativeRef, String surveyId);

        @Override
        public void setSurveyResponse(ArrayList<SurveyResponseItem> surveyResponse)
        {
            native_setSurveyResponse(this.nativeRef, surveyResponse);
        }
        private native void native_setSurveyResponse(long _nativeRef, ArrayList<SurveyResponseItem> surveyResponse);

        @Override
        public void setSurveyAssetId(String assetId)
        {
            native_setSurveyAssetId(this.nativeRef, assetId);
        }
        private native void native_setSurveyAssetId(long _nativeRef, String assetId);

        @Override
        public void setSurveyEventId(String eventId)
        {
            native_setSurveyEventId(this.nativeRef, eventId);
        }
        private native void native_setSurveyEventId(long _nativeRef, String eventId);

        @Override
        public void setPlatformManager(PlatformManager platformManager)
        {
            native_setPlatformManager(this.nativeRef, platformManager);
        }
        private native void native_setPlatformManager(long _nativeRef, PlatformManager platformManager);

        @Override
        public void setAppDownloadUrl(String url)
        {
            native_setAppDownloadUrl(this.nativeRef, url);
        }
        private native void native_setAppDownloadUrl(long _nativeRef, String url);

        @Override
        public void setApplicationVersion(String version)
        {
            native_setApplicationVersion(this.nativeRef, version);
        }
        private native void native_setApplicationVersion(long _nativeRef, String version);

        @Override
        public void setConnectAllAssetsEnabled(boolean enabled)
        {
            native_setConnectAllAssetsEnabled(this.nativeRef, enabled);
        }
        private native void native_setConnectAllAssetsEnabled(long _nativeRef, boolean enabled);

        @Override
        public void setHttpsRequest(String url, String method, String body)
        {
            native_setHttpsRequest(this.nativeRef, url, method, body);
        }
        private native void native_setHttpsRequest(long _nativeRef, String url, String method, String body);
    }
}
